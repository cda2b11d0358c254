/*
 * Calls the owning form's updateRepeatPanel when another repeat choice is picked.
 */
package mellanor;

final class RepeatListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    RepeatListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.updateRepeatPanel();
    }
}
