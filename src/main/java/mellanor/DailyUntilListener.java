/*
 * Calls the owning form's selectDailyOn when a daily end date is picked.
 */
package mellanor;

final class DailyUntilListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    DailyUntilListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.selectDailyOn();
    }
}
