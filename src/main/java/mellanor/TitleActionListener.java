/*
 * Calls the owning form's saveAndClose when Enter is pressed in the title field.
 */
package mellanor;

final class TitleActionListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    TitleActionListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.saveAndClose();
    }
}
