/*
 * Calls the owning form's selectYearlyOn when a yearly end date is picked.
 */
package mellanor;

final class YearlyUntilListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    YearlyUntilListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.selectYearlyOn();
    }
}
