/*
 * Forwards each action event, unread, to the owning form's updateCalendarSaveState method.
 */
package mellanor;

final class CalendarSaveStateListener implements java.awt.event.ActionListener {
    
    private EventFormDialog owner;
    CalendarSaveStateListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.updateCalendarSaveState();
    }
}
