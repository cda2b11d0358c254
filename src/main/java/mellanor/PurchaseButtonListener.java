/*
 * Calls the registration dialog's openPurchasePage for the purchase button. Where this desktop
 * cannot open a browser, the failure is shown in a message rather than thrown.
 */
package mellanor;

final class PurchaseButtonListener implements java.awt.event.ActionListener {
    private RegistrationDialog dialog;
    PurchaseButtonListener(RegistrationDialog dialog) {this.dialog = dialog;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        try {
            RegistrationDialog.openPurchasePage();
        } catch (RuntimeException ex) {
            MessageDialog messageDialog = new MessageDialog(dialog, true, "The purchase page could not be opened.\n\n" + ex);
            messageDialog.setLocationRelativeTo(dialog);
            messageDialog.setVisible(true);
        }
    }
}
