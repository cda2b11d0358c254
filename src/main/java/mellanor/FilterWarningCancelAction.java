/*
 * Escape-key action that closes the filter warning dialog through closeWithResult, the same way as
 * OK or the close box.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Allow to escape the modal dialog
final class FilterWarningCancelAction extends AbstractAction {

    private FilterWarningDialog dialog;

    FilterWarningCancelAction(final FilterWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.closeWithResult(0);
    }
}
