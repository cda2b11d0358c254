/*
 * Calls the owning form's close for the Cancel button, which hides the form without saving.
 */
package mellanor;

final class CancelButtonListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    CancelButtonListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.close();
    }
}
