/*
 * Renders list entries as color swatches: each row after the first is filled with the color its
 * text names, while the first row takes the panel's header color and the default text color.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class ColorListCellRenderer extends DefaultListCellRenderer {

	private LogPanel logPanel;

	ColorListCellRenderer(LogPanel logPanel) { this.logPanel = logPanel; }

	@Override
	public final Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
		final Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		// Index 0 is the header row, and index -1 also lands in the else branch; any other value's
		// text must be a form Color.decode accepts, such as "#FF0000", or it throws
		// NumberFormatException.
		if (index > 0) {
			setBackground(Color.decode(value.toString()));
			setForeground(Color.black);
		}
		else {
			setBackground((logPanel.headerColor));
			setForeground(null);
		}
		return renderer;
	}

}
