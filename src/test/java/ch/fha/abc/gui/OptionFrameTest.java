/*
 * Changes the statistics folder and the page template in the options dialog. It then checks that
 * the next saved run goes to the new folder and is filled from the new template.
 */
package ch.fha.abc.gui;

import static ch.fha.abc.gui.GuiDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OptionFrameTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void okSavesTheNextStatisticInTheNewFolderFromTheNewTemplate() throws Exception {
        File otherFolder = tmp.newFolder("andere");
        new File(otherFolder, "Berta").mkdir();
        File otherTemplate = tmp.newFile("vorlage.html");
        Files.write(otherTemplate.toPath(), Arrays.asList("Neue Vorlage #Name #Total #Failures"));
        File words = tmp.newFile("woerter.txt");
        Files.write(words.toPath(), Arrays.asList("Haus"));
        MainFrame frame = start(tmp.newFolder("statistics"));

        click(toolbarButton(frame, "Einstellugen"));
        JDialog options = waitFor(() -> find(null, JDialog.class, "Einstellungen"));
        // The dialog holds two "..." buttons: the first picks the statistics folder, the second
        // the template.
        List<AbstractButton> browse = onEdt(() -> findAll(options, AbstractButton.class, "..."));
        click(browse.get(0));
        choose(otherFolder);
        // a folder or file highlighted and then cancelled is not taken
        click(browse.get(0));
        choose(tmp.getRoot(), false);
        click(browse.get(1));
        choose(otherTemplate);
        click(browse.get(1));
        choose(words, false);
        click(options, "OK");
        waitFor(() -> !options.isShowing());
        JComboBox names = onEdt(() -> find(frame, JComboBox.class, null));
        // The new folder holds the Berta folder, which the name list now offers first.
        assertEquals("Berta", onEdt(() -> names.getItemAt(0)));

        typeName(frame, "Carla");
        click(frame, "...");
        choose(words);
        click(frame, "Test starten");
        // click waits for the button, so this answers the single text Haus with no as soon as the
        // question appears.
        click(frame, "nein");
        click(frame, "Speichern");
        waitFor(() -> find(frame, AbstractButton.class, "Test starten"));
        File[] saved = new File(otherFolder, "Carla").listFiles();
        assertEquals(1, saved.length);
        // #Name, #Total and #Failures are filled with Carla, 1 text shown and 1 failure. The line
        // separator written with the template stays at the end.
        assertEquals("Neue Vorlage Carla 1 1" + System.lineSeparator(),
                new String(Files.readAllBytes(saved[0].toPath())));
    }
}
