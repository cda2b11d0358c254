/*
 * Escape-key action that calls the owning form's close.
 */
package mellanor;

final class CancelAction extends javax.swing.AbstractAction {
    private EventFormDialog owner;
    CancelAction(EventFormDialog owner) {
        super();
        this.owner = owner;
    }

    @Override public final void actionPerformed(java.awt.event.ActionEvent event) {
        owner.close();
    }
}
