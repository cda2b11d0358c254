/*
 * Turns a title-bar close request on the guests warning dialog into dismiss, which hides and
 * disposes it.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class GuestsWarningCloseListener extends WindowAdapter {
    private GuestsWarningDialog dialog;

    GuestsWarningCloseListener(final GuestsWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        dialog.dismiss();
    }
}
