/*
 * Calls the owning form's validateEndTime for each edit or pick in the end-time combo.
 */
package mellanor;

final class EndTimeListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    EndTimeListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.validateEndTime();
    }
}
