/*
 * Calls the owning form's saveReminderPreset for each action event, without reading the event.
 */
package mellanor;

final class SaveReminderPresetListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    SaveReminderPresetListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
         owner.saveReminderPreset();
     }
}
