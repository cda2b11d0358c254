package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Allow to escape the modal dialog
final class MessageDialogCancelAction extends AbstractAction {

    private MessageDialog dialog;

    MessageDialogCancelAction(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.closeWithResult(0);
    }
}
