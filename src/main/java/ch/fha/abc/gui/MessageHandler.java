/*
 * Shows one status message at a time in a text pane that it makes read-only; each show replaces
 * all earlier text and recolours the whole pane, and clear empties it.
 */
package ch.fha.abc.gui;

import java.awt.Color;

import javax.swing.JTextPane;

public class MessageHandler {
    
    private JTextPane textPane = null;
    static final Color RED = Color.RED;

    public MessageHandler(JTextPane textPane) {
        textPane.setEditable(false);
        this.textPane=textPane;
    }
    
    public void show(String message, Color color) {
        textPane.setText(message);
        textPane.setForeground(color);
    }
    
    public void show(String message) {
        show(message, Color.BLACK);
    }
    
    public void clear() {
        textPane.setText("");
    }
}
