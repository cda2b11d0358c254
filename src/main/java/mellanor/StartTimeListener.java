/*
 * Calls the owning form's validateStartTime for each edit or pick in the start-time combo.
 */
package mellanor;

final class StartTimeListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    StartTimeListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.validateStartTime();
    }
}
