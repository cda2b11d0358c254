/*
 * Calls the owning form's saveWithoutClosing for the Create & New button, so the form stays open for the next event.
 */
package mellanor;

final class CreateNewListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    CreateNewListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.saveWithoutClosing();
    }
}
