package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Register OK button
final class MessageDialogOkListener implements ActionListener {

    private MessageDialog dialog;

    MessageDialogOkListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.confirm();
    }
}
