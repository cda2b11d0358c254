/*
 * Calls the owning form's updateAllDayState when the All day box is ticked or cleared.
 */
package mellanor;

final class AllDayListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    AllDayListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.updateAllDayState();
    }
}
