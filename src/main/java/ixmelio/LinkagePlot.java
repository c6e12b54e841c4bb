/*
 * Runs the main window: it reads a tab-separated linkage file into rows of floats, lists the score
 * column names, and builds one plot per selected column, stacked top to bottom. The rows, column
 * list, selection list and colour table are passed by reference to the plots and to SelectPanel.
 * Menu commands arrive through actionPerformed and SelectPanel changes through ConfigChanged. A
 * column change rebuilds the plots, while a setting change is copied into the existing plots by
 * updateDisplays, which then repaints them.
 */
package ixmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import wellavex.General;
import wellavex.Input;

/**
 * The main window: the select panel on top, below it the plots of a linkage result file, one per
 * selected score column. The file is tab-separated: a header (chromosome, position in cM, then one
 * name per score column) and one line per marker.
 */
public class LinkagePlot extends JFrame implements ActionListener, ConfigChangeListener
{
	// one colour per score column, in turn
	private static final Color[] arPlotColours = { Color.red, Color.blue, new Color(0, 128, 0),
			Color.magenta, Color.orange, Color.cyan, Color.darkGray, Color.pink, new Color(128, 0, 128),
			new Color(128, 64, 0) };

	/**
	 * The positions match GraphPanel.PLOT_TYPE_LINE (0) and PLOT_TYPE_POINT (1), so an index into
	 * this array is a plot type.
	 */
	private static final String[] arPlotTypes = { "Line", "Point" };

	/**
	 * openFile replaces this list as a whole; each plot keeps the list it was given by
	 * applySettings.
	 */
	private ArrayList arData = new ArrayList();

	// score column names
	private JList columnList = new JList();

	// Integer indices into columnList, rewritten by ColumnSelector
	private ArrayList selectedList = new ArrayList();

	/**
	 * Maps column name to colour; when a header repeats a name, both columns share the colour of
	 * the later one.
	 */
	private Hashtable htPlotLineAttributes = new Hashtable();

	/**
	 * Defaults until changed from the Options menu, which passes 0 and 100 as the limits for both
	 * values.
	 */
	private float fltSignificance = 3.3f;

	private float fltSuggestive = 1.9f;

	private int intPlotType = GraphPanel.PLOT_TYPE_LINE;

	private int intBaseFontSize = 12;

	private String strMainYAxisLabel = "LOD";

	private String strPopupYAxisLabel = "LOD";

	private boolean blnFixedXAxis = false;

	private Color colAxis = Color.black;

	private Color colBackground = UIManager.getColor("Panel.background");

	/**
	 * Holds the plots, and is what Print hands to the printer job and what Save Bitmap asks for a
	 * bitmap.
	 */
	private ChromoSummaryPanel chromoSummaryPanel = new ChromoSummaryPanel();

	private ResultPanel resultPanel = new ResultPanel();

	public LinkagePlot()
	{
		super("Linkage Plot");
		// rebuildPlots adds each plot with GridBagConstraints, so the layout is set once here.
		chromoSummaryPanel.setLayout(new GridBagLayout());

		JMenuBar menuBar = new JMenuBar();
		JMenu mnuFile = new JMenu("File");
		addMenuItem(mnuFile, "Open...", "OPEN");
		addMenuItem(mnuFile, "Save Bitmap...", "SAVE_BITMAP");
		addMenuItem(mnuFile, "Print...", "PRINT");
		addMenuItem(mnuFile, "Exit", "EXIT");
		menuBar.add(mnuFile);
		JMenu mnuOptions = new JMenu("Options");
		addMenuItem(mnuOptions, "Significance Value...", "SIGNIFICANCE");
		addMenuItem(mnuOptions, "Suggestive Value...", "SUGGESTIVE");
		addMenuItem(mnuOptions, "Plot Type...", "PLOT_TYPE");
		addMenuItem(mnuOptions, "Font Size...", "FONT_SIZE");
		addMenuItem(mnuOptions, "Main Y Axis Label...", "MAIN_Y_LABEL");
		addMenuItem(mnuOptions, "Popup Y Axis Label...", "POPUP_Y_LABEL");
		menuBar.add(mnuOptions);
		this.setJMenuBar(menuBar);

		this.getContentPane().add(new SelectPanel(this, columnList, selectedList), BorderLayout.NORTH);
		this.getContentPane().add(resultPanel, BorderLayout.CENTER);

		// The window closes only through LinkagePlotWindowListener, which calls
		// fileExit_actionPerformed and ends the program.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new LinkagePlotWindowListener(this));
		this.setSize(800, 600);
	}

	private void addMenuItem(JMenu menu, String strText, String strCommand)
	{
		JMenuItem menuItem = new JMenuItem(strText);
		menuItem.setActionCommand(strCommand);
		menuItem.addActionListener(this);
		menu.add(menuItem);
	}

	/**
	 * Starts the main window; args[0], when given, is a file to open.
	 */
	public static void main(String[] args)
	{
		LinkagePlot linkagePlot = new LinkagePlot();
		linkagePlot.setVisible(true);
		if (args.length > 0)
			linkagePlot.openFile(new File(args[0]));
	}

	// the most columns plotted at once
	static int getMaxSelections()
	{
		// Caps the number of plots that rebuildPlots builds; selections beyond the cap are not
		// plotted.
		return 10;
	}

	// exit, from the File menu or the window's close button
	static void fileExit_actionPerformed(LinkagePlot linkagePlot)
	{
		linkagePlot.dispose();
		System.exit(0);
	}

	/**
	 * Reads a linkage result file and plots its first score column. A file that can't be read or
	 * parsed shows an error and leaves what is shown as it was.
	 */
	void openFile(File file)
	{
		ArrayList arRows = new ArrayList();
		String[] arHeader;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			// For an empty file readLine returns null and the split throws, which the catch below
			// reports like any other read error.
			arHeader = reader.readLine().split("\t");
			// Chromosome and position come before the score columns, so fewer than three fields
			// leaves no score column.
			if (arHeader.length < 3)
				throw new IOException("no score column in the header");
			String strLine;
			while ((strLine = reader.readLine()) != null) {
				if (strLine.trim().length() == 0)
					continue;
				String[] arFields = strLine.split("\t");
				if (arFields.length != arHeader.length)
					throw new IOException("line " + (arRows.size() + 2) + " has " + arFields.length
							+ " fields, the header " + arHeader.length);
				float[] arRow = new float[arFields.length];
				for (int i = 0; i < arFields.length; i++)
					arRow[i] = Float.parseFloat(arFields[i]);
				arRows.add(arRow);
			}
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Error - can't read " + file + ": " + e, "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		arData = arRows;
		// Column names are the header fields from index 2 on, so list index i is row field i + 2,
		// the offset that GraphPanel adds.
		String[] arColumns = Arrays.copyOfRange(arHeader, 2, arHeader.length);
		columnList.setListData(arColumns);
		htPlotLineAttributes = new Hashtable();
		for (int i = 0; i < arColumns.length; i++)
			htPlotLineAttributes.put(arColumns[i], arPlotColours[i % arPlotColours.length]);
		// The list is cleared and refilled rather than replaced, since SelectPanel and
		// ColumnSelector hold this same object; the first score column is selected.
		selectedList.clear();
		selectedList.add(new Integer(0));
		this.setTitle("Linkage Plot - " + file.getName());
		rebuildPlots();
	}

	// one plot per selected column, top to bottom, up to the selection limit
	private void rebuildPlots()
	{
		resultPanel.removeAll();
		chromoSummaryPanel.removeAll();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		// Each plot gets its own one-element column list. gridx 0 with the default relative gridy
		// places each plot below the last, and equal weights share out the height.
		for (int i = 0; i < selectedList.size() && i < getMaxSelections(); i++) {
			CombinedChromoPanel combinedChromoPanel = new CombinedChromoPanel();
			ArrayList arColumn = new ArrayList();
			arColumn.add(selectedList.get(i));
			combinedChromoPanel.setSelectedColumnArray(arColumn);
			applySettings(combinedChromoPanel);
			chromoSummaryPanel.add(combinedChromoPanel, gbc);
		}
		resultPanel.add(chromoSummaryPanel, BorderLayout.CENTER);
		resultPanel.revalidate();
		resultPanel.repaint();
	}

	// hands the current settings to a display
	private void applySettings(InterfaceLinkagePlotDisplay display)
	{
		display.setDataArray(arData);
		display.setColumnList(columnList);
		display.setPlotLineAtributes(htPlotLineAttributes);
		// Chromosome 0 shows every chromosome side by side with the main y-axis label.
		display.setChromosome(0);
		display.setSignificanceValue(fltSignificance);
		display.setSuggestiveValue(fltSuggestive);
		display.setPlotType(intPlotType);
		display.setBaseFontSize(intBaseFontSize);
		display.setMainYAxisLabel(strMainYAxisLabel);
		display.setPopupYAxisLabel(strPopupYAxisLabel);
		display.setFixedXAxis(blnFixedXAxis);
		display.setAxisColour(colAxis);
		display.setBackgroundColour(colBackground);
	}

	// a changed setting reaches the plots shown
	private void updateDisplays()
	{
		// Existing plots keep their own column and selection; only the shared settings are applied
		// again.
		Component[] components = chromoSummaryPanel.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof InterfaceLinkagePlotDisplay) {
				applySettings((InterfaceLinkagePlotDisplay) components[i]);
				((InterfaceLinkagePlotDisplay) components[i]).repaint();
			}
		}
	}

	public void ConfigChanged(ActionEvent e)
	{
		// Only the fixed x axis check box changes a setting here, read from the event's source.
		// Any other command, such as the Columns button after its dialog closes, rebuilds the
		// plots from the selection.
		if (e.getActionCommand().equals("FIXED_X_AXIS")) {
			blnFixedXAxis = ((AbstractButton) e.getSource()).isSelected();
			updateDisplays();
		}
		else
			rebuildPlots();
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		// This check comes first, so with no plot shown neither Save Bitmap nor Print opens a
		// dialog.
		if ((command.equals("SAVE_BITMAP") || command.equals("PRINT"))
				&& chromoSummaryPanel.getComponentCount() == 0) {
			JOptionPane.showMessageDialog(this, "There is no plot to "
					+ (command.equals("PRINT") ? "print" : "save"), "Nothing Shown",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else if (command.equals("OPEN")) {
			// The chooser starts in the working directory, and a null result opens nothing.
			File file = Input.chooseFile(Input.FILE_OPEN_DIALOG, "Open Linkage Results",
					System.getProperty("user.dir"), "", null, this);
			if (file != null)
				openFile(file);
		}
		else if (command.equals("SAVE_BITMAP")) {
			File file = Input.chooseFile(Input.FILE_SAVE_DIALOG, "Save Bitmap",
					System.getProperty("user.dir"), "linkage.jpg", null, this);
			if (file != null)
				chromoSummaryPanel.produceBitMap(file.getPath());
		}
		else if (command.equals("PRINT")) {
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setPrintable(chromoSummaryPanel);
			try {
				// print runs only when the print dialog returns true; a PrinterException is shown
				// as an error.
				if (printerJob.printDialog())
					printerJob.print();
			}
			catch (PrinterException ex) {
				JOptionPane.showMessageDialog(this, "Error - " + ex.getMessage(), "Print",
						JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (command.equals("EXIT")) {
			fileExit_actionPerformed(this);
		}
		else {
			// options: each is kept as it was on cancel
			if (command.equals("SIGNIFICANCE"))
				fltSignificance = Input.getUserInputFloat("Significance value", fltSignificance, 0, 100, this);
			if (command.equals("SUGGESTIVE"))
				fltSuggestive = Input.getUserInputFloat("Suggestive value", fltSuggestive, 0, 100, this);
			if (command.equals("PLOT_TYPE")) {
				String strType = Input.getUserStringInput("Plot type (Line or Point)",
						arPlotTypes[intPlotType], arPlotTypes, this);
				// An empty answer keeps the plot type; otherwise the answer's position in
				// arPlotTypes becomes the type.
				if (strType.length() > 0)
					intPlotType = General.searchArray(arPlotTypes, strType);
			}
			if (command.equals("FONT_SIZE"))
				intBaseFontSize = Input.getUserInputInteger("Font size", intBaseFontSize, 6, 48, this);
			if (command.equals("MAIN_Y_LABEL"))
				strMainYAxisLabel = getLabel("Main y-axis label", strMainYAxisLabel);
			if (command.equals("POPUP_Y_LABEL"))
				strPopupYAxisLabel = getLabel("Popup y-axis label", strPopupYAxisLabel);
			// Every option ends here, so the plots are redrawn with the settings even when nothing
			// changed.
			updateDisplays();
		}
	}

	// an empty answer keeps the label
	private String getLabel(String strMsg, String strLabel)
	{
		String strInput = Input.getUserStringInput(strMsg, strLabel, null, this);
		return (strInput.length() > 0) ? strInput : strLabel;
	}
}
