/*
 * Ctrl+S action that, whenever it fires, calls the owning form's saveEvent with true, whatever the
 * event.
 */
package mellanor;

final class SaveAndCloseAction extends javax.swing.AbstractAction {
    private EventFormDialog owner;
    SaveAndCloseAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override public final void actionPerformed(java.awt.event.ActionEvent event) {
        owner.saveEvent(true);
   }
}
