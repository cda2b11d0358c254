/*
 * Deletes a reminder row by taking the clicked component's parent off the owning form's reminder
 * list panel.
 */
package mellanor;

final class RemoveRowActionListener implements java.awt.event.ActionListener {
    private EventFormDialog owner;
    RemoveRowActionListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {
        // This works only when the source sits directly inside a row that is itself a direct child
        // of the panel.
        owner.reminderListPanel.remove(((java.awt.Component) e.getSource()).getParent());
        // lay the panel out again and repaint it after removing the row
        owner.reminderListPanel.revalidate();
        owner.reminderListPanel.repaint();
    }
}
