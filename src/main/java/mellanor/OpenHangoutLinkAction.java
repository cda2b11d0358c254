/*
 * Opens the hangout link of the event in the selected table row in the desktop browser, following
 * the same lookup path as OpenHtmlLinkAction and logging any failure.
 */
package mellanor;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

//Action for opening the selected event's Meet link in the browser
final class OpenHangoutLinkAction implements ActionListener {

	private LogPanel main;

	OpenHangoutLinkAction(LogPanel main) { this.main = main; }

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// Works only when fired from a menu item inside a JPopupMenu whose invoker is a JTable;
		// any other source fails these casts.
		final Component invoker = (Component) e.getSource();
		final JPopupMenu owner = (JPopupMenu) invoker.getParent();
		final JTable table = (JTable) owner.getInvoker();
		final int index = table.getSelectedRow();
		// Row numbers are used directly as indexes into main.events, so the table must list events
		// in that order; with no selection the row is -1.
		final CalendarEvent targetEvent = main.events.get(index);
		final String url = targetEvent.event.getHangoutLink();

		// Events with an empty hangout link are skipped, with no browser call and no log entry.
		if (!url.equals("")) {
			try {
				final URL target = new URL(url);
				Desktop.getDesktop().browse(target.toURI());
			}
			catch (IOException | URISyntaxException ex) {
				main.log.append("Error Opening Meet Online: " + ex + "\n");
			}
		}
	}

}
