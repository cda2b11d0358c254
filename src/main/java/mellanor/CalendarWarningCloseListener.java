/*
 * Turns a title-bar close request on the calendar warning dialog into dismiss, so result ends at
 * 0.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CalendarWarningCloseListener extends WindowAdapter {
    private CalendarWarningDialog dialog;

    CalendarWarningCloseListener(final CalendarWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        dialog.dismiss();
    }
}
