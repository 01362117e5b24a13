/*
 * Installs the Swing look and feel named in the settings: no value means Metal, Plastic means the
 * JGoodies Plastic 3D look with the ExperienceBlue theme, and any other value is used as a
 * look-and-feel class name. Failures are printed and the previous look stays. Components made
 * before the call keep their old look, so Abc runs it before creating the main frame.
 */
package ch.fha.abc.gui;

import com.jgoodies.plaf.FontSizeHints;
import com.jgoodies.plaf.Options;
import com.jgoodies.plaf.plastic.Plastic3DLookAndFeel;
import com.jgoodies.plaf.plastic.theme.ExperienceBlue;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class LookAndFeelHandler {
    public LookAndFeelHandler(String lookAndFeelString){
        setLookAndFeel(lookAndFeelString);
    }

    public void setLookAndFeel(String lookAndFeelString){
        // Windows keep their platform decorations rather than ones drawn by the look and feel.
        JFrame.setDefaultLookAndFeelDecorated(false);
        JDialog.setDefaultLookAndFeelDecorated(false);
        UIManager.put("Application.useSystemFontSettings", Boolean.TRUE);

        try {
            if(lookAndFeelString == null) UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            else if(lookAndFeelString.equals("Plastic")){
                try {
                    UIManager.put("Application.useSystemFontSettings", Boolean.TRUE);

                    Options.setGlobalFontSizeHints(FontSizeHints.MIXED);
                    Plastic3DLookAndFeel.setFontSizeHints(FontSizeHints.SYSTEM);

                    Plastic3DLookAndFeel.setMyCurrentTheme(new ExperienceBlue());
                    UIManager.setLookAndFeel(new Plastic3DLookAndFeel());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                UIManager.setLookAndFeel(lookAndFeelString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
