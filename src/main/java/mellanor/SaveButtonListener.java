/*
 * Calls the owning form's saveAndClose for the Save / Create & Close button.
 */
package mellanor;

final class SaveButtonListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    SaveButtonListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.saveAndClose();
    }
}
