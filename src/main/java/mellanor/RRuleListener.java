/*
 * Calls the owning form's saveAndClose when Enter is pressed in the RRULE field.
 */
package mellanor;

final class RRuleListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    RRuleListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.saveAndClose();
    }
}
