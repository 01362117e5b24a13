/*
 * Shows a modal, fixed-size About dialog centred on the screen, displaying the about.html resource
 * stored beside this class, with an OK button that closes it.
 */
package ch.fha.abc.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AboutFrame extends JDialog {
    final int
        width = 500,
        height = 500;
    private JEditorPane
        mainPane = new JEditorPane();
    private JScrollPane
        scrollPane = new JScrollPane(mainPane);
    private JButton
        okButton = new JButton("OK");
    private JPanel
        buttonPanel = new JPanel();

    public AboutFrame(Frame owner) {
        super(owner, "Ueber", true);
        this.setResizable(false);
        Dimension
            screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring subtracts half the dialog size from the screen centre, so on a 1280x1024 screen
        // the dialog sits at (390,262).
        this.setBounds((screenSize.width/2)-(width/2), (screenSize.height/2)-(height/2), width, height);
        initComponents();
        // Because the dialog is modal, showing it here blocks the constructor until the dialog is
        // closed, so all setup has to come before this call.
        this.show();
    }

    private void initComponents(){
        try {
            // If loading fails, the error is printed and the dialog opens without the page.
            mainPane.setPage(AboutFrame.class.getResource("about.html"));
            mainPane.setEditable(false);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AboutFrame.this.dispose();
            }
        });

        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add(okButton, BorderLayout.EAST);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().paintAll(getContentPane().getGraphics());
    }
}
