/*
 * Ctrl+Shift+S action that calls the owning form's saveWithoutClosing.
 */
package mellanor;

final class SaveNewAction extends javax.swing.AbstractAction {
    private EventFormDialog owner;
    SaveNewAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override public final void actionPerformed(java.awt.event.ActionEvent event) {
        owner.saveWithoutClosing();
    }
}
