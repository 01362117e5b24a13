/*
 * Sets the look and feel through the handler four times in a row and reads the result from
 * UIManager. The look is global and carries over, so each step depends on the one before.
 */
package ch.fha.abc.gui;

import static org.junit.Assert.*;

import com.jgoodies.plaf.plastic.Plastic3DLookAndFeel;
import com.jgoodies.plaf.plastic.PlasticLookAndFeel;
import com.jgoodies.plaf.plastic.theme.ExperienceBlue;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

public class LookAndFeelHandlerTest {
    @Test
    public void plasticAClassNameOrNoneGiveTheirLook() throws Exception {
        new LookAndFeelHandler("Plastic");
        assertEquals(Plastic3DLookAndFeel.class, UIManager.getLookAndFeel().getClass());
        assertTrue(PlasticLookAndFeel.getMyCurrentTheme() instanceof ExperienceBlue);

        // an unknown class name keeps the look that is set
        new LookAndFeelHandler("no.such.LookAndFeel");
        assertEquals(Plastic3DLookAndFeel.class, UIManager.getLookAndFeel().getClass());

        // A full class name of an installed look is set as given.
        new LookAndFeelHandler("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());

        // With null the Metal look is set.
        new LookAndFeelHandler(null);
        assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
    }
}
