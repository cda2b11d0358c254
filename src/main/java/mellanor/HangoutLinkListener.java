/*
 * Calls the owning form's openHangoutLink for each action event; the event object is ignored.
 */
package mellanor;

final class HangoutLinkListener implements java.awt.event.ActionListener {
    
    private EventFormDialog owner;
    HangoutLinkListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {owner.openHangoutLink();}
}
