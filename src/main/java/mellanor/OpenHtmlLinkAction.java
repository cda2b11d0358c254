/*
 * Opens the HTML link of the event in the selected table row in the desktop browser, writing any
 * failure to the panel's log.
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

//Action for opening the selected event's web link in the browser
final class OpenHtmlLinkAction implements ActionListener {

	private LogPanel main;

	OpenHtmlLinkAction(LogPanel main) { this.main = main; }

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The source must be a menu item whose parent is a JPopupMenu opened on a JTable, or these
		// casts throw ClassCastException.
		final Component invoker = (Component) e.getSource();
		final JPopupMenu owner = (JPopupMenu) invoker.getParent();
		final JTable table = (JTable) owner.getInvoker();
		final int index = table.getSelectedRow();
		// Table rows are taken to be in the same order as main.events; getSelectedRow is -1 when
		// no row is selected.
		final CalendarEvent targetEvent = main.events.get(index);
		final String url = targetEvent.event.getHtmlLink();

		// An empty link skips the browser call entirely, so nothing is opened or logged.
		if (!url.equals("")) {
			try {
				final URL target = new URL(url);
				Desktop.getDesktop().browse(target.toURI());
			}
			catch (IOException | URISyntaxException ex) {
				main.log.append("Error Opening Event Online: " + ex + "\n");
			}
		}
	}

}
