/*
 * Escape-key action that closes the calendar warning dialog with result 0, the same outcome as
 * Cancel or the close box.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Allow to escape the modal dialog
final class CalendarWarningCancelAction extends AbstractAction {

    private CalendarWarningDialog dialog;

    CalendarWarningCancelAction(final CalendarWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.closeWithResult(0);
    }
}
