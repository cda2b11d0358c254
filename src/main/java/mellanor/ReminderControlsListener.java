/*
 * Forwards each action event, unread, to the owning form's updateReminderControls method.
 */
package mellanor;

final class ReminderControlsListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    ReminderControlsListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.updateReminderControls();
    }
}
