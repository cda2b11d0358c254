/*
 * Calls the owning form's addReminder for each action event, without reading the event.
 */
package mellanor;

final class AddReminderListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    AddReminderListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.addReminder();
    }
}
