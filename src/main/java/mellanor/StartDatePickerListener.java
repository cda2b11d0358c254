/*
 * Calls the owning form's refreshRepeatControls when the start date changes, so the monthly options and the weekday follow it.
 */
package mellanor;

final class StartDatePickerListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    StartDatePickerListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.refreshRepeatControls();
    }
}
