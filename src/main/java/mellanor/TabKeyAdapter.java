/*
 * Makes Tab in the attendees area move keyboard focus instead of typing a tab character.
 */
package mellanor;

final class TabKeyAdapter extends java.awt.event.KeyAdapter {
    private EventFormDialog owner;
    TabKeyAdapter(EventFormDialog owner) {this.owner = owner;}
    @Override public final void keyPressed(java.awt.event.KeyEvent event){
        if (event.getKeyCode() == java.awt.event.KeyEvent.VK_TAB) {
            // Any modifier held, not only Shift, moves focus backward; consuming the event keeps
            // the text area from inserting a tab.
            if (event.getModifiersEx() > 0 )
                owner.attendeesArea.transferFocusBackward();
            else
                owner.attendeesArea.transferFocus();
            event.consume();
        }
    }
}
