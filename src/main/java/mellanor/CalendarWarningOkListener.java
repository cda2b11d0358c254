/*
 * Sends OK clicks, including Enter through the default button, to confirm, which closes the
 * calendar warning dialog with result 1.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Register OK button
final class CalendarWarningOkListener implements ActionListener {

    private CalendarWarningDialog dialog;

    CalendarWarningOkListener(final CalendarWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.confirm();
    }
}
