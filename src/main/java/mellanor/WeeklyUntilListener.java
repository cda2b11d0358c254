/*
 * Calls the owning form's selectWeeklyOn when a weekly end date is picked.
 */
package mellanor;

final class WeeklyUntilListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    WeeklyUntilListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.selectWeeklyOn();
    }
}
