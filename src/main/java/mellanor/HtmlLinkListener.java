/*
 * Calls the owning form's openHtmlLink for each action event; the event object is ignored.
 */
package mellanor;

final class HtmlLinkListener implements java.awt.event.ActionListener {
    
    private EventFormDialog owner;
    HtmlLinkListener(EventFormDialog owner) {this.owner = owner;}
    @Override public final void actionPerformed(java.awt.event.ActionEvent e) {owner.openHtmlLink();}
    
}
