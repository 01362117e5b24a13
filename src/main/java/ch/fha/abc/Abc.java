/*
 * Starts the application: loads the settings, applies the configured look and feel before any
 * window exists, then shows the main frame 50 pixels in from every screen edge.
 */
package ch.fha.abc;

import ch.fha.abc.core.PropertyHandler;
import ch.fha.abc.gui.LookAndFeelHandler;
import ch.fha.abc.gui.MainFrame;

import java.awt.Dimension;
import java.awt.Toolkit;

public class Abc {
    public static void main(String[] args) {
        int
            iInset = 50;
        PropertyHandler
            ph = new PropertyHandler();
        new LookAndFeelHandler(ph.getProperty("LookAndFeelString"));
        MainFrame
            mainFrame = new MainFrame();
        Dimension
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1024x768 screen this gives a 924x668 frame at (50,50).
        mainFrame.setBounds(iInset, iInset, screenSize.width-(iInset*2), screenSize.height-(iInset*2));
        mainFrame.setVisible(true);
    }
}
