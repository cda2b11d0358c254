/*
 * Turns a title-bar close request on the filter warning dialog into dismiss, which hides and
 * disposes it.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FilterWarningCloseListener extends WindowAdapter {
    private FilterWarningDialog dialog;

    FilterWarningCloseListener(final FilterWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        dialog.dismiss();
    }
}
