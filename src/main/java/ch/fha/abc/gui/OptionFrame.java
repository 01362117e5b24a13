/*
 * Modal settings dialog for two stored properties: the folder where statistics are written and the
 * template file they are based on. On opening, it reads both properties as URLs and shows their
 * paths in read-only fields. Each browse button opens a chooser, and an approved choice is held in
 * a field. OK writes those choices back as file URLs and then reruns the owner's state machine,
 * while Abbrechen discards them. The owner passed in must be a MainFrame, because OK casts it to
 * that type.
 */
package ch.fha.abc.gui;

import ch.fha.abc.core.PropertyHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OptionFrame extends JDialog {
    
    private PropertyHandler ph            = null;
    
    private JLabel  statisticsLocationLabel   = new JLabel("Pfad zur Statistik: ");
    private JTextField statisticsLocationTextField  = new JTextField();
    private JButton statisticsLocationButton  = new JButton("...");
    
    private JLabel  statisticTemplateLabel  = new JLabel("Pfad zur Statistikvorlages: ");
    private JTextField statisticTemplateTextField   = new JTextField();
    private JButton statisticTemplateButton = new JButton("...");
    
    private JPanel optionsPanel             = new JPanel();
    private JPanel mainPanel                = new JPanel();
    private JPanel buttonPanel              = new JPanel();
    
    private JFileChooser fileChooser        = new JFileChooser();
    private JFileChooser dirChooser        = new JFileChooser();
    
    private JButton cancelButton            = new JButton("Abbrechen");
    private JButton okButton                = new JButton("OK");
    
    /**
     * These stay null until the user approves a chooser, so saveProps rewrites only the settings
     * that were actually changed; the others keep their stored URL.
     */
    private String StatisticsLocationFileName = null;
    private String StatisticTemplateFileName = null;
    
    /**
     * Holds the owner cast to JFrame; OK later casts it to MainFrame, so any other owner type
     * throws ClassCastException there.
     */
    private JFrame ownerFrame                   = null;
    
    public OptionFrame(PropertyHandler ph, Frame owner) {
        super(owner, "Einstellungen", true);
        // The dialog keeps a 300 px margin on every side, so on a 1920x1080 screen it is 1320x480
        // and placed at (300,300).
        int iInset = 300;
        ownerFrame = (JFrame)owner;
        this.ph = ph;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(iInset, iInset, screenSize.width  - iInset * 2, screenSize.height - iInset * 2);
        initComponents();
        // Because the dialog is modal, show() blocks and the constructor returns only after the
        // dialog is disposed.
        show();
    }
    
    private void initComponents() {
        try {
            // The property holds a URL, and getPath drops the scheme, so "file:/data/stats" is
            // shown as "/data/stats". A malformed value only prints a stack trace and leaves the
            // field empty.
            statisticsLocationTextField.setText(new URL(ph.getProperty("StatisticsLocation")).getPath());
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        // The field is disabled so that the path can change only through the chooser.
        statisticsLocationTextField.setEnabled(false);
        
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        
        try {
            // The folder chooser opens in the currently stored statistics folder.
            dirChooser.setCurrentDirectory(new File(new URL(ph.getProperty("StatisticsLocation")).getPath()));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        
        try {
            statisticsLocationButton.setIcon( new ImageIcon(new URL(ph.getProperty("BrowseIcon"))));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        statisticsLocationButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A cancelled dialog leaves the previous choice unchanged, even if a folder was
                // highlighted.
                if (dirChooser.showDialog(OptionFrame.this, null) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File selected = dirChooser.getSelectedFile();
                if (selected != null) {
                    StatisticsLocationFileName = selected.getPath();
                    statisticsLocationTextField.setText(StatisticsLocationFileName);
                }
            }
        });
        
        try {
            // getFile returns the path plus any query part; for a plain file URL this is the same
            // text that getPath gives.
            statisticTemplateTextField.setText(new URL(ph.getProperty("StatisticTemplate")).getFile());
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        statisticTemplateTextField.setEnabled(false);
        
        try {
            // This passes the template file itself rather than a folder; JFileChooser uses the
            // parent of a non-directory, so the chooser opens in the template's folder.
            fileChooser.setCurrentDirectory(new File(new URL(ph.getProperty("StatisticTemplate")).getFile()));
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        try {
            statisticTemplateButton.setIcon( new ImageIcon(new URL(ph.getProperty("BrowseIcon")))
            );
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        statisticTemplateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // As with the folder chooser, cancelling keeps the previous template choice.
                if (fileChooser.showOpenDialog(OptionFrame.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File selected = fileChooser.getSelectedFile();
                if (selected != null) {
                    StatisticTemplateFileName = selected.getAbsolutePath();
                    statisticTemplateTextField.setText(StatisticTemplateFileName);
                }
            }
        });
        
        
        cancelButton.setMnemonic('a');
        okButton.setMnemonic('o');
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Properties are saved before the owner's state machine runs again, so the
                // reloaded name list comes from the new statistics folder.
                saveProps();
                // Restores the owner if it was minimised, before its state machine runs again.
                ownerFrame.setState(Frame.NORMAL);
                ((MainFrame)ownerFrame).runStateMachine();
                dispose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        
        optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),"Einstellungen"));
        optionsPanel.setLayout(new GridBagLayout());
        
        GridBagLayoutHandler.setFillMethod(GridBagConstraints.HORIZONTAL);
        
        // Each row places a label, a path field and a browse button in grid columns 0, 1 and 2.
        GridBagLayoutHandler.addItem(optionsPanel,statisticsLocationLabel,0,0,1,1,1,1);
        GridBagLayoutHandler.addItem(optionsPanel, statisticsLocationTextField,1,0,1,1,10000,1);
        GridBagLayoutHandler.addItem(optionsPanel, statisticsLocationButton,2,0,1,1,1,1);
        
        GridBagLayoutHandler.addItem(optionsPanel, statisticTemplateLabel,0,1,1,1,1,1);
        GridBagLayoutHandler.addItem(optionsPanel, statisticTemplateTextField,1,1,1,1,10000,1);
        GridBagLayoutHandler.addItem(optionsPanel, statisticTemplateButton,2,1,1,1,1,1);
        
        // The two empty labels fill the first two of four equal cells, so Abbrechen and OK sit in
        // the right half.
        buttonPanel.setLayout(new GridLayout(1,4));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(new JLabel(""));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
        
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(optionsPanel, BorderLayout.NORTH);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
    }
    
    private void saveProps() {
        try {
            if (StatisticsLocationFileName != null) {
                // new URL("file", null, path) turns "/data/stats" into "file:/data/stats", the
                // form that initComponents reads back with getPath.
                ph.setProperty("StatisticsLocation", new URL("file", null, StatisticsLocationFileName).toString());
            }
            if (StatisticTemplateFileName != null) {
                ph.setProperty("StatisticTemplate", new URL("file", null, StatisticTemplateFileName).toString());
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
    }
    
    
}
