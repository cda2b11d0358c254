/*
 * Draws the entries of the form's colour combo: "default" in the normal colours, every other entry
 * (a colour's hex value) filled with that colour, as updateColorPreview shows the selection.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

final class ColorRenderer extends DefaultListCellRenderer {
    private EventFormDialog owner;
    ColorRenderer(EventFormDialog owner) {this.owner = owner;}
    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component renderer = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null && !"default".equals(value.toString())) {
            setBackground(Color.decode(value.toString()));
            setForeground(Color.decode(value.toString()));
        }
        return renderer;
    }
}
