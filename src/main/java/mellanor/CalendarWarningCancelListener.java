/*
 * Sends Cancel clicks to cancel, which closes the calendar warning dialog with result 0, as Escape
 * and the close box do.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Register Cancel button
final class CalendarWarningCancelListener implements ActionListener {

    private CalendarWarningDialog dialog;

    CalendarWarningCancelListener(final CalendarWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.cancel();
    }
}
