/*
 * Keeps the end date from falling before the start date by copying the start date into the end
 * picker.
 */
package mellanor;

final class EndDateSyncListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    EndDateSyncListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        // Does nothing while either picker is empty; equal dates are left as they are.
        if (owner.endDatePicker.getDate() != null && owner.startDatePicker.getDate() != null)
            if (owner.startDatePicker.getDate().after(owner.endDatePicker.getDate()))
                owner.endDatePicker.setDate(owner.startDatePicker.getDate());
    }
}
