/*
 * Escape-key action that closes the guests warning dialog through closeWithResult, the same way as
 * OK or the close box.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Allow to escape the modal dialog
final class GuestsWarningCancelAction extends AbstractAction {

    private GuestsWarningDialog dialog;

    GuestsWarningCancelAction(final GuestsWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.closeWithResult(0);
    }
}
