package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MessageDialogCloseListener extends WindowAdapter {
    private MessageDialog dialog;

    MessageDialogCloseListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        dialog.dismiss();
    }
}
