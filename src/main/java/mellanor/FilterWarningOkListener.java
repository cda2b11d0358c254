/*
 * Sends OK clicks, including Enter through the default button, to confirm, which hides and
 * disposes the filter warning dialog.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Register OK button
final class FilterWarningOkListener implements ActionListener {

    private FilterWarningDialog dialog;

    FilterWarningOkListener(final FilterWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.confirm();
    }
}
