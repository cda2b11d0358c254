/*
 * Hands every action event to LogPanel.onRefreshEvents and discards the event object; the
 * panel is set only by the constructor.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//Simple forwarding class that passes the action on to the panel
final class RefreshEventsAction implements ActionListener {

	private LogPanel main;

	RefreshEventsAction(LogPanel main) { this.main = main; }

	@Override
	public final void actionPerformed(final ActionEvent e) { main.onRefreshEvents(); }

}
