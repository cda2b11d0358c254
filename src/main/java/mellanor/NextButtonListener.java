/*
 * Calls the registration dialog's captureInput for the Next button.
 */
package mellanor;

final class NextButtonListener implements java.awt.event.ActionListener {
    private RegistrationDialog dialog;
    NextButtonListener(RegistrationDialog dialog) {this.dialog = dialog;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.captureInput();
    }
}
