/*
 * Forwards each action event, unread, to the owning form's updateColorPreview method.
 */
package mellanor;

final class ColorPreviewListener implements java.awt.event.ActionListener {
    
    private EventFormDialog owner;
    ColorPreviewListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        owner.updateColorPreview();
    }
    
}
