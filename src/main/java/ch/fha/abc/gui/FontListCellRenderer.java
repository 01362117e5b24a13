package ch.fha.abc.gui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each font name of a list in its own font, at the size of the list's font.
 */
public class FontListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // The superclass sets the text, colours and selection look; only the font is replaced
        // afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value != null) {
            // A name that is no installed font family gives Java's default logical font.
            setFont(new Font(value.toString(), Font.PLAIN, list.getFont().getSize()));
        }
        return this;
    }
}
