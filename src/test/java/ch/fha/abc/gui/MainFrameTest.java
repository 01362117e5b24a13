/*
 * Drives one running program through whole test runs: a name is typed, the word file with Haus,
 * Baum, Haus is chosen, each shown text is answered, and the result is saved or dropped. The
 * program is started once for the class, so every test shares the frame and the statistics folder
 * and ends with the start button showing again. Only wholeRunIsSavedFromTheTemplate saves a page,
 * and the others compare the page count before and after, so the order of the tests does not
 * change the counts.
 */
package ch.fha.abc.gui;

import static ch.fha.abc.gui.GuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File statistics, words;
    static MainFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        statistics = tmp.newFolder("statistics");
        words = tmp.newFile("woerter.txt");
        Files.write(words.toPath(), Arrays.asList("Haus", "Baum", "Haus"));
        frame = start(statistics);
    }

    /**
     * The split pane holds the message pane on its left and the pane that shows the texts on its
     * right.
     */
    static JTextPane pane(boolean message) throws Exception {
        return onEdt(() -> {
            JSplitPane split = find(frame, JSplitPane.class, null);
            return find((Container) (message ? split.getLeftComponent()
                    : split.getRightComponent()), JTextPane.class, null);
        });
    }

    /** Clicks the "..." button, which shows the name of a file chosen before, and picks words. */
    static void chooseWords() throws Exception {
        AbstractButton browse = onEdt(() -> find(frame, AbstractButton.class, "..."));
        click(browse != null ? browse : onEdt(() -> find(frame, AbstractButton.class, words.getName())));
        choose(words);
    }

    static void startRun(String name) throws Exception {
        typeName(frame, name);
        chooseWords();
        click(frame, "Test starten");
    }

    /** Waits for the text to be shown and hidden again, then answers the question. */
    static void answer(String text, String button) throws Exception {
        JTextPane display = pane(false), message = pane(true);
        waitFor(() -> text.equals(display.getText()));
        waitFor(() -> "Wurde der Text erkannt?".equals(message.getText()) && display.getText().isEmpty());
        click(frame, button);
    }

    static File[] saved() {
        // listFiles gives null while Anna's folder does not exist yet, before the first save, and
        // that counts as no pages.
        File[] files = new File(statistics, "Anna").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void wholeRunIsSavedFromTheTemplate() throws Exception {
        startRun("Anna");
        // One yes and two no give 3 texts shown and 2 not recognised: Haus twice with 1 failure,
        // Baum once with 1 failure.
        answer("Haus", "Ja");
        answer("Baum", "nein");
        answer("Haus", "nein");
        JTextPane message = pane(true);
        waitFor(() -> "Wollen Sie die Statistik speichern?".equals(message.getText()));
        click(frame, "Speichern");
        waitFor(() -> find(frame, AbstractButton.class, "Test starten"));

        assertEquals(1, saved().length);
        File page = saved()[0];
        // The page is named after the person, followed by a date in the form yyyy-MM-dd and four
        // more digits.
        assertTrue(page.getName().matches("Anna\\d{4}-\\d\\d-\\d\\d\\d{4}\\.html"));
        String html = new String(Files.readAllBytes(page.toPath()));
        assertTrue(html.contains("<td>Gezeigte Texte:</td><td>3</td>"));
        assertTrue(html.contains("<td>Nicht erkannt:</td><td>2</td>"));
        assertTrue(html.contains("<td>" + words.getAbsolutePath() + "</td>"));
        assertTrue(html.contains("<tr><td>Baum</td><td>1</td><td>1</td></tr>"
                + "<tr><td>Haus</td><td>2</td><td>1</td></tr>"));
        assertEquals("Die Statistik wurde erfolgreich gespeichert.", message.getText());
        // After the save, the name list offers Anna as its first entry.
        JComboBox names = onEdt(() -> find(frame, JComboBox.class, null));
        assertEquals("Anna", onEdt(() -> names.getItemAt(0)));
        // the saved page is handed to the kfmclient stand-in
        waitFor(() -> kfmclientLog().contains("exec " + page.getAbsolutePath() + "\n"));
    }

    @Test
    public void verwerfenSavesNothing() throws Exception {
        int before = saved().length;
        startRun("Anna");
        answer("Haus", "Ja");
        answer("Baum", "Ja");
        answer("Haus", "Ja");
        click(frame, "Verwerfen");
        waitFor(() -> find(frame, AbstractButton.class, "Test starten"));
        // Verwerfen also clears the message pane.
        assertEquals("", pane(true).getText());
        assertEquals(before, saved().length);
    }

    @Test
    public void cancellingARunReturnsToTheStart() throws Exception {
        int before = saved().length;
        startRun("Anna");
        JTextPane display = pane(false);
        waitFor(() -> "Haus".equals(display.getText()));
        click(toolbarButton(frame, "Test abbrechen"));
        waitFor(() -> find(frame, AbstractButton.class, "Test starten"));
        // past both timeouts nothing of the cancelled run comes back
        Thread.sleep(2000);
        assertEquals("", display.getText());
        assertEquals("", pane(true).getText());
        assertNull(onEdt(() -> find(frame, AbstractButton.class, "Ja")));
        assertEquals(before, saved().length);
    }

    @Test
    public void startWithoutNameOrFileShowsTheRedMessage() throws Exception {
        JTextPane message = pane(true);
        typeName(frame, "Anna");
        click(frame, "Test starten");
        // With only a name typed, the start is refused with a message beginning "Sie müssen",
        // shown in red.
        waitFor(() -> message.getText().startsWith("Sie müssen"));
        assertEquals(MessageHandler.RED, message.getForeground());

        // The message is cleared first so that the next wait cannot pass on the message that is
        // already shown.
        onEdt(() -> { message.setText(""); return null; });
        typeName(frame, "");
        chooseWords();
        click(frame, "Test starten");
        waitFor(() -> message.getText().startsWith("Sie müssen"));
        // The start button still shows and no answer button appears, so no run began.
        assertNotNull(onEdt(() -> find(frame, AbstractButton.class, "Test starten")));
        assertNull(onEdt(() -> find(frame, AbstractButton.class, "Ja")));
    }

    static String kfmclientLog() throws Exception {
        File log = new File(System.getenv("KFMCLIENT_LOG"));
        // A missing log counts as empty, so waitFor keeps polling until an entry appears.
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    @Test
    public void handbookAndStatisticsGoToTheShell() throws Exception {
        click(menuItem(frame, "Handbuch"));
        click(toolbarButton(frame, "Statistiken browsen"));
        // Each path must appear as its own exec line, and both are checked by contains, in either
        // order.
        waitFor(() -> kfmclientLog().contains("exec " + new File(BASEDIR, "doc/handbuch.html") + "\n"));
        waitFor(() -> kfmclientLog().contains("exec " + statistics + "\n"));
    }

    @Test
    public void aboutShowsItsPageUntilOk() throws Exception {
        click(menuItem(frame, "Über"));
        JDialog about = waitFor(() -> find(null, JDialog.class, "Ueber"));
        JEditorPane page = waitFor(() -> find(about, JEditorPane.class, null));
        // The page text is polled until it holds the expected word, as it may not be loaded yet
        // when the pane first shows.
        waitFor(() -> page.getText().contains("Texterkennungstests"));
        click(about, "OK");
        waitFor(() -> !about.isShowing());
    }
}
