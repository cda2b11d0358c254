/*
 * Calls the owning form's selectMonthlyOn when a monthly end date is picked.
 */
package mellanor;

final class MonthlyUntilListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    MonthlyUntilListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.selectMonthlyOn();
    }
}
