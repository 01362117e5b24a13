package ch.fha.abc.gui;

import ch.fha.abc.Abc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its users do and drives its windows: components are found by their
 * text, clicks and the file chooser go through the event thread.
 */
class GuiDriver {
    /**
     * The build has to set basedir; without it the File constructor throws on null.
     */
    static final File BASEDIR = new File(System.getProperty("basedir"));

    /**
     * Writes the project's Abc.cnf into the working folder, its relative file: URLs resolved
     * against the project, with the statistics in the given folder, then starts the program.
     */
    static MainFrame start(File statistics) throws Exception {
        Properties props = new Properties();
        try (FileInputStream in = new FileInputStream(new File(BASEDIR, "Abc.cnf"))) {
            props.load(in);
        }
        for (String key : props.stringPropertyNames()) {
            String value = props.getProperty(key);
            // Only relative file: values are rewritten. For example, "file:doc/x.html" becomes the
            // URL of doc/x.html in the project; absolute URLs and other values stay as they are.
            if (value.startsWith("file:") && !value.startsWith("file:/")) {
                props.setProperty(key, new File(BASEDIR, value.substring(5)).toURI().toString());
            }
        }
        // This overrides the project's value so that runs save into the test's own folder.
        props.setProperty("StatisticsLocation", statistics.toURI().toString());
        // A relative name, so the file is written into the working folder.
        try (FileOutputStream out = new FileOutputStream("Abc.cnf")) {
            props.store(out, null);
        }
        // KFMCLIENT_LOG must be set. Old lines are deleted so that the tests see only this run's
        // calls.
        new File(System.getenv("KFMCLIENT_LOG")).delete();
        Abc.main(new String[0]);
        // Abc.main may return before the frame shows, so it is polled for.
        return (MainFrame) waitFor(() -> find(null, MainFrame.class, null));
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // invokeAndWait would wrap an exception thrown inside; catching it here lets the original
        // exception reach the caller. Must not be called on the event thread itself.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception ex) {
                failure.set(ex);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Polls until the call gives a value other than null or false, for ten seconds at most. */
    static <T> T waitFor(Callable<T> call) throws Exception {
        // 200 polls of 50 ms make the ten seconds.
        for (int i = 0; i < 200; i++) {
            T value = onEdt(call);
            // Boolean.FALSE counts as not ready, so plain conditions can be waited on too.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** All showing components of the type below root (all windows when null) with the text. */
    static <T extends Component> List<T> findAll(Container root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        if (root == null) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) collect(w, type, text, found);
            }
        } else {
            collect(root, type, text, found);
        }
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, String text,
            List<T> found) {
        // A text matches only a button's text or a dialog's title; other types are found only with
        // text null.
        if (type.isInstance(c) && c.isShowing() && (text == null
                || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                || (c instanceof JDialog && text.equals(((JDialog) c).getTitle())))) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) collect(child, type, text, found);
        }
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        List<T> found = findAll(root, type, text);
        // The first match in depth-first order wins when several components match.
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits for the showing button with the text and clicks it; a modal dialog may follow. */
    static void click(Container root, String text) throws Exception {
        click(waitFor(() -> find(root, AbstractButton.class, text)));
    }

    static void click(AbstractButton button) {
        // invokeLater, not onEdt: doClick may open a modal dialog that keeps the event thread busy
        // until it closes, and waiting for it would hang the test.
        SwingUtilities.invokeLater(button::doClick);
    }

    static AbstractButton toolbarButton(MainFrame frame, String toolTip) throws Exception {
        return onEdt(() -> {
            for (AbstractButton b : findAll(frame, AbstractButton.class, null)) {
                // Toolbar buttons are matched by their tool tip, not their text.
                if (toolTip.equals(b.getToolTipText())) return b;
            }
            return null;
        });
    }

    /** The menu item with the text, in any of the frame's menus. */
    static JMenuItem menuItem(MainFrame frame, String text) throws Exception {
        return onEdt(() -> {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                for (Component c : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                    if (text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
                }
            }
            return null;
        });
    }

    /** Picks the file in the file chooser that the program shows next. */
    static void choose(File file) throws Exception {
        choose(file, true);
    }

    /** Highlights the file in the next file chooser, then approves or cancels it. */
    static void choose(File file, boolean approve) throws Exception {
        JFileChooser chooser = waitFor(() -> find(null, JFileChooser.class, null));
        onEdt(() -> {
            chooser.setSelectedFile(file);
            if (approve) chooser.approveSelection(); else chooser.cancelSelection();
            return null;
        });
        // Waiting until the chooser is hidden keeps the next choose from finding this same
        // chooser.
        waitFor(() -> !chooser.isShowing());
    }

    /** Types the name into the Proband field and presses Enter. */
    static void typeName(MainFrame frame, String name) throws Exception {
        onEdt(() -> {
            JComboBox combo = find(frame, JComboBox.class, null);
            // The combo is editable; the text goes into its editor field, and postActionEvent
            // fires its action listeners as Enter would.
            JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
            editor.setText(name);
            editor.postActionEvent();
            return null;
        });
    }
}
