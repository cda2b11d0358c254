/*
 * Passes list selection changes on to LogPanel.onSelectionChanged without the event itself, so the
 * panel must read the current selection on its own.
 */
package mellanor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionListener implements ListSelectionListener {

	private LogPanel main;

	SelectionListener(LogPanel main) { this.main = main; }

	@Override
	public final void valueChanged(final ListSelectionEvent e) {
		//Only react once the selection has settled
		if (e.getValueIsAdjusting()) {
			return;
		}

		// Reached once per finished change, after any drag-in-progress events have been dropped.
		main.onSelectionChanged();
	}

}
