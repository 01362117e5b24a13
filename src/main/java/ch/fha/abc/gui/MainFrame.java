/*
 * Runs a full-screen Swing test in which a subject's name and an input file are chosen, each line
 * of the file is shown briefly, and the user answers whether the text was recognised. Control
 * moves through runStateMachine, driven by the shared integer currentState, and button and timer
 * listeners set that state and call it again, so the test advances by events rather than by a
 * loop. Two Swing timers chain each step: a pause before a line appears, then the time it stays
 * visible, then the yes/no question. Answers gather in a Statistic that can be written out by
 * OutputFileWriter, and font, size and display time are read from and stored back to
 * PropertyHandler.
 */
package ch.fha.abc.gui;

import ch.fha.abc.core.InputFileReader;
import ch.fha.abc.core.OutputFileWriter;
import ch.fha.abc.core.PropertyHandler;
import ch.fha.abc.core.ShellExecuter;
import ch.fha.abc.core.Statistic;
import ch.fha.abc.core.StatisticHandler;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Das ist das Hauptfenster der Anwendung.
 */
public class MainFrame extends JFrame
{

	/**
	 * Workflow state read by runStateMachine: 0 resets to idle, 1 fetches the next line or ends
	 * the test, 2 waits for the timers, 3 waits for save or discard; it only takes effect when
	 * runStateMachine is called after it is set.
	 */
	private int currentState;
	private PropertyHandler ph = new PropertyHandler();
	/**
	 * Built with the same PropertyHandler the frame uses; field initializers run top to bottom, so
	 * ph must stay declared above this line.
	 */
	private StatisticHandler sh = new StatisticHandler(ph);
	/**
	 * Stays null until a file is chosen; the start button refuses to run without it, and state 0
	 * sets it back to null, so a file must be picked again for every test.
	 */
	private InputFileReader inputFileReader = null;
	private JSplitPane mainSplitPane = new JSplitPane();
	private JPanel navigationPanel = new JPanel();
	private JPanel leftPanel = new JPanel();
	private JPanel messagePanel = new JPanel();
	private JPanel displayPanel = new JPanel();
	private JTextPane textPane = new JTextPane();
	private JPanel buttonPanel = new JPanel();
	private JTextPane messagePane = new JTextPane();
	/**
	 * Declared after messagePane so the pane already exists when the handler is built; moving it
	 * above would pass null.
	 */
	private MessageHandler mh = new MessageHandler(messagePane);
	private JButton startButton = new JButton("Test starten");
	private JButton stopButton = new JButton("Test abbrechen");
	private JButton yesButton = new JButton("Ja");
	private JButton noButton = new JButton("nein");
	private JButton saveStatisticButton = new JButton("Speichern");
	private JButton discardStatisticButton = new JButton("Verwerfen");
	/**
	 * The four toolbar buttons have no text; they get icons from property URLs in initComponents
	 * and stay blank if a URL is malformed.
	 */
	private JButton browseStatisticsButton = new JButton("");
	private JButton optionsButton = new JButton("");
	private JButton cancelTestButton = new JButton("");
	private JButton exitButton = new JButton("");
	private JPanel optionsPanel = new JPanel();
	private JPanel standardPanel = new JPanel();
	private JPanel toolbarButtonPanelLeft = new JPanel();
	private JLabel nameTextLabel = new JLabel("Proband: ");
	private JComboBox nameComboBox = new JComboBox();
	private JLabel inputFileLabel = new JLabel("Test Datei: ");
	private JButton browseButton = new JButton("...");
	private JLabel fontLabel = new JLabel("Schriftart: ");
	private JComboBox fontComboBox = new JComboBox();
	private JLabel sizeLabel = new JLabel("Schriftgrösse: ");
	private JSlider sizeSlider = new JSlider();
	private JLabel timeoutLabel = new JLabel("Timeout: ");
	private JSlider timeoutSlider = new JSlider();
	private JFileChooser fileChooser = new JFileChooser();
	private JToolBar toolbar = new JToolBar();
	private JMenuBar menuBar = new JMenuBar();

	// Menu Items
	private JMenu fileMenu = new JMenu("Datei");
	private JMenuItem exitMenuItem = new JMenuItem("Beenden");

	private JMenu extrasMenu = new JMenu("Extras");
	private JMenuItem settingsMenuItem = new JMenuItem("Einstellungen");
	private JMenuItem statisticsMenuItem = new JMenuItem("Statistiken");

	private JMenu helpMenu = new JMenu("Hilfe");
	private JMenuItem handbookMenuItem = new JMenuItem("Handbuch");
	private JMenuItem aboutMenuItem = new JMenuItem("Über");

	/**
	 * name, file and stat are set when a test starts and are read again by the save button to
	 * write the results.
	 */
	private String name = null;
	private File file = null;
	private Statistic stat = null;

	/**
	 * Keeps a line on screen; it fires once because its listener stops it, and its initial delay
	 * is replaced from timeoutSlider before every start, so the property only matters at
	 * construction, where a missing or non-numeric value makes parseInt throw.
	 */
	final Timer textShowTimeout = new Timer(
			Integer.parseInt(ph.getProperty("TextShowTimeOut")), null);

	/**
	 * Pause before each line appears, taken only from the ShowNextTimeOut property; no control in
	 * the window changes it.
	 */
	final Timer showNextTimeout = new Timer(
			Integer.parseInt(ph.getProperty("ShowNextTimeOut")), null);

	/** Standard Constructor */
	public MainFrame()
	{
		name = null;
		// Builds the whole window, loads the saved settings and switches to full screen.
		initComponents();
	}

	/** Initialisiert die ganzen Components */
	private void initComponents()
	{

		// Menu
		// --------------------------------------------------------------------------------
		this.menuBar.add(this.fileMenu);
		this.menuBar.add(this.extrasMenu);
		this.menuBar.add(this.helpMenu);
		this.setJMenuBar(this.menuBar);

		this.fileMenu.setMnemonic('d');
		this.extrasMenu.setMnemonic('e');
		this.helpMenu.setMnemonic('h');

		// Datei
		this.fileMenu.add(this.exitMenuItem);
		this.exitMenuItem.setMnemonic('e');
		// Each menu item calls doClick on the matching toolbar button, so both share one handler.
		this.exitMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				exitButton.doClick();
			}
		});

		// Extras
		this.extrasMenu.add(this.settingsMenuItem);
		this.extrasMenu.add(this.statisticsMenuItem);
		this.settingsMenuItem.setMnemonic('e');
		this.settingsMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				optionsButton.doClick();
			}
		});

		this.statisticsMenuItem.setMnemonic('s');
		this.statisticsMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browseStatisticsButton.doClick();
			}
		});

		// Hilfe
		this.helpMenu.add(this.handbookMenuItem);
		this.helpMenu.add(this.aboutMenuItem);
		this.handbookMenuItem.setMnemonic('h');
		this.handbookMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// The property is parsed as a URL and only its path becomes the File handed to
					// ShellExecuter; any failure is only printed.
					File f =
							new File(new URL(ph.getProperty("DocumentationIndexFile")).getPath());
					new ShellExecuter().executeFile(f);

				} catch (Exception ex)
				{
					ex.printStackTrace();
				}

			}
		});
		this.aboutMenuItem.setMnemonic('b');
		this.aboutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog is owned by the first entry of Frame.getFrames().
				new AboutFrame(Frame.getFrames()[0]);
			}
		});

		// MainSplitPane
		// --------------------------------------------------------------------------------
		this.mainSplitPane.setLeftComponent(this.leftPanel);
		this.mainSplitPane.setRightComponent(this.displayPanel);

		// LeftPanel
		this.leftPanel.setLayout(new BorderLayout());
		this.leftPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 10));
		this.leftPanel.add(this.navigationPanel, BorderLayout.NORTH);
		this.leftPanel.add(this.messagePanel, BorderLayout.CENTER);
		this.leftPanel.add(this.buttonPanel, BorderLayout.SOUTH);

		// NavigationPanel
		this.navigationPanel.setLayout(new GridBagLayout());
		this.navigationPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 10));

		GridBagLayoutHandler.addItem(this.navigationPanel, this.standardPanel, 0, 0, 1, 1, 0, 0);
		GridBagLayoutHandler.addItem(this.navigationPanel, this.optionsPanel, 0, 1, 1, 1, 0, 0);

		// OptionPanel
		this.optionsPanel.setLayout(new GridBagLayout());
		this.optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "Einstellungen"));

		// One constraints object is reused for every cell; GridBagLayout keeps its own copy on
		// add, so later changes do not affect cells already added. Labels get weightx 0 and
		// controls 100000, so the controls take all spare width.
		final GridBagConstraints consts = new GridBagConstraints();
		consts.fill = GridBagConstraints.HORIZONTAL;
		consts.weightx = 100000;
		consts.insets = new Insets(5, 5, 5, 5);
		consts.ipadx = 15;

		consts.gridx = 0;
		consts.gridy = 0;
		consts.weightx = 0;
		this.optionsPanel.add(this.fontLabel, consts);

		consts.gridx = 1;
		consts.gridy = 0;
		consts.weightx = 100000;

		// Get all fonts in graphicsEnvironment and put them into a combobox
		final String[] fonts =
				GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		// Every font family installed on the machine becomes a choice.
		for (int i = 0; i < fonts.length; i++)
		{
			this.fontComboBox.addItem(fonts[i]);
		}

		// Set a customized renderer for displaying the font names
		this.fontComboBox.setRenderer(new FontListCellRenderer());

		// ComboBox does not need to be editable, user must choose a font
		this.fontComboBox.setEditable(false);

		this.fontComboBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Changing the font keeps the text pane's current style and size.
				MainFrame.this.textPane.setFont(new Font(MainFrame.this.fontComboBox
						.getSelectedItem().toString(), MainFrame.this.textPane.getFont().getStyle(),
						MainFrame.this.textPane.getFont().getSize()));
			}
		});

		this.optionsPanel.add(this.fontComboBox, consts);

		consts.gridx = 0;
		consts.gridy = 1;
		consts.weightx = 0;
		this.optionsPanel.add(this.sizeLabel, consts);

		consts.gridx = 1;
		consts.gridy = 1;
		consts.weightx = 100000;
		this.sizeSlider.setMajorTickSpacing(250);
		this.sizeSlider.setPaintLabels(true);
		this.sizeSlider.setMinimum(0);
		this.sizeSlider.setMaximum(1000);
		this.sizeSlider.setValue(8);
		this.textPane.setFont(new Font(this.textPane.getFont().getName(), this.textPane.getFont()
				.getStyle(), this.sizeSlider.getValue()));
		this.sizeSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				MainFrame.this.textPane.setFont(new Font(MainFrame.this.textPane.getFont()
						.getName(), MainFrame.this.textPane.getFont().getStyle(),
						MainFrame.this.sizeSlider.getValue()));
				MainFrame.this.sizeLabel.setText("Schriftgrösse: "
						+ MainFrame.this.sizeSlider.getValue());
			}
		});

		// Attached before the range is set, so setMinimum(100) moves the default value 50 up to
		// 100 and fires the listener, which shows "Timeout: 100 ms" at once.
		this.timeoutSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				MainFrame.this.timeoutLabel.setText("Timeout: "
						+ MainFrame.this.timeoutSlider.getValue() + " ms");
			}
		});
		this.optionsPanel.add(this.sizeSlider, consts);

		consts.gridx = 0;
		consts.gridy = 2;
		consts.weightx = 0;
		this.optionsPanel.add(this.timeoutLabel, consts);

		consts.gridx = 1;
		consts.gridy = 2;
		consts.weightx = 100000;
		// Display time for each line, 100 to 5000 ms; the showNextTimeout listener copies it into
		// textShowTimeout before each line.
		this.timeoutSlider.setMajorTickSpacing(100);
		this.timeoutSlider.setPaintTicks(true);
		this.timeoutSlider.setPaintTrack(true);
		this.timeoutSlider.setPaintLabels(false);
		this.timeoutSlider.setMinimum(100);
		this.timeoutSlider.setMaximum(5000);
		this.optionsPanel.add(this.timeoutSlider, consts);

		// StandardPanel
		this.standardPanel.setLayout(new GridBagLayout());

		consts.fill = GridBagConstraints.HORIZONTAL;
		consts.ipadx = 15;

		consts.gridx = 0;
		consts.gridy = 0;
		consts.weightx = 0;
		this.standardPanel.add(this.nameTextLabel, consts);

		// Get previously saved Names and add them in alphabetical order
		final String[] nameList = this.sh.getNames();
		// The TreeSet sorts the saved names and drops duplicates before they fill the box.
		final TreeSet nameTree = new TreeSet();
		for (int i = 0; i < nameList.length; i++)
		{
			nameTree.add(nameList[i]);
		}
		final Iterator it = nameTree.iterator();
		while (it.hasNext())
		{
			this.nameComboBox.addItem(it.next());
		}
		// Editable so a new subject name can be typed as well as picked.
		this.nameComboBox.setEditable(true);
		consts.gridx = 1;
		consts.gridy = 0;
		consts.weightx = 100000;
		this.standardPanel.add(this.nameComboBox, consts);

		consts.gridx = 0;
		consts.gridy = 1;
		consts.weightx = 0;
		this.standardPanel.add(this.inputFileLabel, consts);

		consts.gridx = 1;
		consts.gridy = 1;
		consts.weightx = 100000;
		this.browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				// Cancelling the dialog leaves any earlier file and reader in place.
				if (MainFrame.this.fileChooser.showOpenDialog(MainFrame.this) != JFileChooser.APPROVE_OPTION)
				{
					return;
				}
				MainFrame.this.file = MainFrame.this.fileChooser.getSelectedFile();
				MainFrame.this.browseButton.setText(MainFrame.this.file.getName());
				// A new reader is made for every chosen file.
				MainFrame.this.inputFileReader = new InputFileReader(MainFrame.this.file);

			}
		});
		this.standardPanel.add(this.browseButton, consts);

		// MessagePanel
		this.messagePanel.setLayout(new BorderLayout());
		this.messagePanel.add(this.messagePane, BorderLayout.SOUTH);

		// ButtonPanel
		this.buttonPanel.setLayout(new GridLayout());
		this.buttonPanel.add(this.startButton);

		// DisplayPanel
		this.displayPanel.setLayout(new BorderLayout());
		this.displayPanel.add(this.textPane, BorderLayout.CENTER);

		// Text Panel Config
		this.textPane.setEditable(false);
		this.textPane.setFocusable(false);
		// The new document gets a justified default style and a first character; an error on
		// insert is ignored.
		final StyledDocument document = new DefaultStyledDocument();
		final Style defaultStyle = document.getStyle(StyleContext.DEFAULT_STYLE);
		StyleConstants.setAlignment(defaultStyle, StyleConstants.ALIGN_JUSTIFIED);
		try
		{
			document.insertString(document.getLength(), "A", defaultStyle);
		} catch (final Exception e1)
		{
		}
		this.textPane.setDocument(document);

		// Button Listeners
		this.startButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Easter egg
				if ((MainFrame.this.nameComboBox.getSelectedItem() != null)
						&& ((String) MainFrame.this.nameComboBox.getSelectedItem()).toLowerCase().trim()
						.equals("fuck"))
				{
					MainFrame.this.getContentPane().removeAll();
					MainFrame.this.getJMenuBar().removeAll();
					final JLabel eLabel = new JLabel();

					eLabel.setIcon(new ImageIcon(MainFrame.class.getResource("easteregg.jpg")));

					MainFrame.this.getContentPane().setLayout(new BorderLayout());
					MainFrame.this.getContentPane().add(eLabel, BorderLayout.CENTER);
					MainFrame.this.getContentPane().paintAll(
							MainFrame.this.getContentPane().getGraphics());
				} else
				{
					// A test needs a reader and a non-empty name; otherwise a red message is shown
					// and nothing changes.
					if ((MainFrame.this.inputFileReader != null)
							&& (MainFrame.this.nameComboBox.getSelectedItem() != null)
							&& (!MainFrame.this.nameComboBox.getSelectedItem()
									.equals("")))
					{
						try
						{
							MainFrame.this.name =
									(String) MainFrame.this.nameComboBox.getSelectedItem();
							MainFrame.this.stat = new Statistic();

							// Everything that could change settings, the name, the file or close
							// the window is disabled for the test; state 0 enables it again.
							MainFrame.this.fileMenu.setEnabled(false);
							MainFrame.this.extrasMenu.setEnabled(false);
							MainFrame.this.browseStatisticsButton.setEnabled(false);
							MainFrame.this.optionsButton.setEnabled(false);
							MainFrame.this.exitButton.setEnabled(false);

							MainFrame.this.timeoutSlider.setEnabled(false);
							MainFrame.this.sizeSlider.setEnabled(false);
							MainFrame.this.fontComboBox.setEnabled(false);

							// Yes and no are added hidden; the textShowTimeout listener shows them
							// once a line has been hidden.
							MainFrame.this.buttonPanel.removeAll();
							MainFrame.this.yesButton.setVisible(false);
							MainFrame.this.noButton.setVisible(false);
							MainFrame.this.buttonPanel.add(MainFrame.this.yesButton);
							MainFrame.this.buttonPanel.add(MainFrame.this.noButton);
							MainFrame.this.buttonPanel.repaint();
							MainFrame.this.nameComboBox.setEnabled(false);
							MainFrame.this.browseButton.setEnabled(false);

							MainFrame.this.mh.clear();
							// State 1 reads and shows the first line.
							MainFrame.this.currentState = 1;
							MainFrame.this.runStateMachine();
						} catch (final Exception ex)
						{
							ex.printStackTrace();
						}
					} else
					{
						MainFrame.this.mh.show(
								"Sie müssen einen Probanden auswählen und eine Inputdatei!",
								MessageHandler.RED);
					}
				}
			}
		});
		this.yesButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Records the answer against getCurrentText, the line just shown, then goes back
				// to state 1 for the next line; no and yes differ only in the flag.
				MainFrame.this.stat.add(MainFrame.this.inputFileReader.getCurrentText(), true);
				MainFrame.this.yesButton.setVisible(false);
				MainFrame.this.noButton.setVisible(false);
				MainFrame.this.mh.clear();
				MainFrame.this.currentState = 1;
				MainFrame.this.runStateMachine();
			}
		});
		this.noButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				MainFrame.this.stat.add(MainFrame.this.inputFileReader.getCurrentText(), false);
				MainFrame.this.yesButton.setVisible(false);
				MainFrame.this.noButton.setVisible(false);
				MainFrame.this.mh.clear();
				MainFrame.this.currentState = 1;
				MainFrame.this.runStateMachine();
			}

		});

		this.saveStatisticButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The writer gets the subject name and the shared properties; write also records
				// the file path, display time, font and size used.
				final OutputFileWriter ofw =
						new OutputFileWriter(MainFrame.this.name, MainFrame.this.ph);

				try
				{
					ofw.write(MainFrame.this.stat, MainFrame.this.file.getAbsolutePath(),
							MainFrame.this.timeoutSlider.getValue(),
							(String) MainFrame.this.fontComboBox.getSelectedItem(),
							MainFrame.this.sizeSlider.getValue());
					ofw.close();
					MainFrame.this.mh.show("Die Statistik wurde erfolgreich gespeichert.");
					// Opens the written file with the system handler. If writing fails, the stack
					// trace is printed, the user is told and the answers stay for another try.
					new ShellExecuter().executeFile(ofw.getCurrentOutputFile());
				} catch (final Exception ex)
				{
					ex.printStackTrace();
					MainFrame.this.mh.show("Die Statistik konnte nicht gespeichert werden.",
							MessageHandler.RED);
					return;
				}

				// Reached only when saving succeeded.
				MainFrame.this.currentState = 0;
				MainFrame.this.runStateMachine();
			}
		});
		this.discardStatisticButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				MainFrame.this.mh.clear();
				MainFrame.this.currentState = 0;
				MainFrame.this.runStateMachine();
			}
		});

		this.browseStatisticsButton.setToolTipText("Statistiken browsen");

		try
		{
			// Icons load from URLs in the properties; a malformed URL is printed and the button
			// keeps no icon.
			this.browseStatisticsButton.setIcon(new ImageIcon(new URL(this.ph
					.getProperty("BrowseStatisticsIcon"))));
		} catch (final MalformedURLException ex)
		{
			ex.printStackTrace();
		}
		this.browseStatisticsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				MainFrame.this.sh.browseStatistics();
			}
		});

		this.exitButton.setToolTipText("Beenden");
		try
		{
			this.exitButton.setIcon(new ImageIcon(new URL(this.ph.getProperty("ExitIcon"))));
		} catch (final MalformedURLException ex)
		{
			ex.printStackTrace();
		}
		this.exitButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				MainFrame.this.saveProperties();
				System.exit(0);
			}
		});

		this.optionsButton.setToolTipText("Einstellugen");
		try
		{
			this.optionsButton.setIcon(new ImageIcon(new URL(this.ph.getProperty("OptionsIcon"))));
		} catch (final MalformedURLException ex)
		{
			ex.printStackTrace();
		}
		this.optionsButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The options dialog gets the same PropertyHandler the frame reads and stores.
				new OptionFrame(MainFrame.this.ph, Frame.getFrames()[0]);
			}
		});

		this.cancelTestButton.setToolTipText("Test abbrechen");
		try
		{
			// Unlike the other icon loads this catches any Exception, so a missing property is
			// printed too.
			this.cancelTestButton.setIcon(new ImageIcon(new URL(this.ph
					.getProperty("CancelTestIcon"))));
		} catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		this.cancelTestButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Aborting goes straight to state 0, so any answers collected so far are dropped
				// unsaved. The show timers are stopped and the text and question cleared.
				MainFrame.this.showNextTimeout.stop();
				MainFrame.this.textShowTimeout.stop();
				MainFrame.this.textPane.setText("");
				MainFrame.this.mh.clear();
				MainFrame.this.currentState = 0;
				MainFrame.this.runStateMachine();
			}
		});

		// Statistics, options and cancel sit at the left of the toolbar; exit sits alone at the
		// right.
		this.toolbarButtonPanelLeft.setLayout(new GridLayout(1, 3));
		this.toolbarButtonPanelLeft.add(this.browseStatisticsButton);
		this.toolbarButtonPanelLeft.add(this.optionsButton);
		this.toolbarButtonPanelLeft.add(this.cancelTestButton);

		this.toolbar.doLayout();
		this.toolbar.setLayout(new BorderLayout());
		this.toolbar.add(this.toolbarButtonPanelLeft, BorderLayout.WEST);
		this.toolbar.add(this.exitButton, BorderLayout.EAST);

		// Timers
		this.textShowTimeout.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Stopping here makes this repeating Swing timer fire once per line; the text is
				// cleared, the question asked and the answer buttons shown.
				MainFrame.this.textShowTimeout.stop();
				MainFrame.this.textPane.setText("");
				MainFrame.this.mh.show("Wurde der Text erkannt?");
				MainFrame.this.yesButton.setVisible(true);
				MainFrame.this.noButton.setVisible(true);
			}
		});

		this.showNextTimeout.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Step chain per line: showNextText starts this timer, after ShowNextTimeOut ms
				// the line appears, and textShowTimeout hides it after the slider value, for
				// example 500 ms, before the question.
				MainFrame.this.showNextTimeout.stop();
				MainFrame.this.textShowTimeout.setInitialDelay(MainFrame.this.timeoutSlider
						.getValue());
				// getCurrentText returns the line that showNextText has just read with
				// getNextLine.
				MainFrame.this.textPane.setText(MainFrame.this.inputFileReader.getCurrentText());
				MainFrame.this.textShowTimeout.start();
			}
		});

		this.addWindowListener(new WindowListener()
		{
			public void windowActivated(WindowEvent e)
			{
			}

			public void windowClosed(WindowEvent e)
			{
			}

			public void windowClosing(WindowEvent e)
			{
				// Closing the window saves settings and exits, as the exit button does.
				MainFrame.this.saveProperties();
				System.exit(0);
			}

			public void windowDeactivated(WindowEvent e)
			{
			}

			public void windowDeiconified(WindowEvent e)
			{
			}

			public void windowIconified(WindowEvent e)
			{
			}

			public void windowOpened(WindowEvent e)
			{
			}
		});

		// Frame configuration
		this.loadProperties();
		final GraphicsDevice device =
				GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// Full screen is entered before the toolbar and split pane are added to the content pane.
		device.setFullScreenWindow(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(this.toolbar, BorderLayout.NORTH);
		getContentPane().add(this.mainSplitPane, BorderLayout.CENTER);

	}

	/** Holt die aktuell angelgten Namen neu und zeigt diese an. */
	private void reInitComponents()
	{
		// The current name, typed or picked, is kept across the rebuild.
		final Object selectedName = this.nameComboBox.getSelectedItem();
		this.nameComboBox.removeAllItems();

		// Unlike the first fill, names go in the order getNames returns, with no sorting and no
		// removal of duplicates.
		final String[] nameList = this.sh.getNames();
		for (int i = 0; i < nameList.length; i++)
		{
			this.nameComboBox.addItem(nameList[i]);
		}
		this.nameComboBox.setSelectedItem(selectedName);

		// The file label is reset because state 0 drops the reader right after this call.
		this.browseButton.setText("...");

	}

	/** Läuft die WorkFlow Statemachine durch */
	public void runStateMachine()
	{
		switch (this.currentState)
		{
		// Idle state: re-enables all controls, restores the start button, refreshes the names and
		// drops the reader and collected answers.
		case 0:
			this.nameComboBox.setEnabled(true);

			this.fileMenu.setEnabled(true);
			this.extrasMenu.setEnabled(true);
			this.browseStatisticsButton.setEnabled(true);
			this.optionsButton.setEnabled(true);
			this.exitButton.setEnabled(true);

			this.timeoutSlider.setEnabled(true);
			this.sizeSlider.setEnabled(true);
			this.fontComboBox.setEnabled(true);
			this.browseButton.setEnabled(true);

			this.buttonPanel.removeAll();
			this.buttonPanel.add(this.startButton);
			this.buttonPanel.repaint();

			this.reInitComponents();

			this.inputFileReader = null;
			this.stat = null;
			System.gc();
			break;
		case 1:
			// When no line is left, the save or discard question is shown and state 3 waits for
			// one of those buttons.
			if (!this.showNextText())
			{
				this.mh.show("Wollen Sie die Statistik speichern?");
				this.buttonPanel.removeAll();
				this.buttonPanel.add(this.saveStatisticButton);
				this.buttonPanel.add(this.discardStatisticButton);
				this.currentState = 3;
			}
			break;
		// States 2 and 3 only wait; the timer and button listeners move the workflow on.
		case 2:
			break;
		case 3:
			break;
		}
	}

	/**
	 * Liest den nächsten Text aus der Datei und startet den Timer show-next. Gibt false
	 * zurück, wenn keine Zeile mehr vorhanden ist.
	 */
	private boolean showNextText()
	{
		// A null line means the file is exhausted.
		final String text = this.inputFileReader.getNextLine();

		if (text == null)
		{
			return false;
		}

		// Sets state 2 and calls runStateMachine, which does nothing there; returning true keeps
		// state 1 from ending the test.
		this.showNextTimeout.start();
		this.currentState = 2;
		this.runStateMachine();

		return true;
	}

	/**
	 * Schreibt die aktuell selektierte Option als Property in das property File.
	 */
	private void saveProperties()
	{
		System.out.println("Save properties...");

		// Stores the slider values as text; TextShowTimeOut is also what builds textShowTimeout at
		// the next start.
		this.ph.setProperty("FontSize", sizeSlider.getValue() + "");
		this.ph.setProperty("TextShowTimeOut", timeoutSlider.getValue() + "");
		this.ph.setProperty("FontFace", (String) fontComboBox.getSelectedItem());

		this.ph.store();
	}

	/**
	 * Lädt die Properties aus dem Property File und setzt sie.
	 */
	private void loadProperties()
	{
		try
		{
			// One try covers every setting, so a failure stops the rest: a non-numeric FontSize
			// leaves the timeout and font face at their defaults.
			this.setTitle(this.ph.getProperty("FrameTitle"));
			this.sizeSlider.setValue(Integer.parseInt(this.ph.getProperty("FontSize")));
			this.timeoutSlider.setValue(Integer.parseInt(this.ph.getProperty("TextShowTimeOut")));
			this.fontComboBox.setSelectedItem(this.ph.getProperty("FontFace"));

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
