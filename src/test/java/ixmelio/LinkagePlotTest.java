/*
 * Drives the linkage plot program end to end through its Swing windows. Each test writes a
 * tab-separated data file, starts the program through main and then acts on its frame as a user
 * would. Modal dialogs block the event thread, so option panes, file choosers and the column
 * selector are answered by a daemon thread. That thread is set up before the command that opens
 * the dialog; it polls the showing windows and acts on the event thread once the dialog appears.
 * Results are read back from the panels inside the ChromoSummaryPanel.
 */
package ixmelio;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the program's jobs, run in its windows as a user would (needs a display: see README)
class LinkagePlotTest
{
	/**
	 * JUnit gives each test a fresh folder, which holds the data files and the saved JPEG.
	 */
	@TempDir
	File dir;

	/**
	 * The frame found by start; menu, plots and chooseColumns all work on it.
	 */
	LinkagePlot plot;

	@AfterEach
	void closeWindows()
	{
		// Disposing every window, dialogs included, leaves no earlier frame showing, so the next
		// start finds only its own LinkagePlot.
		for (Window window : Window.getWindows())
			window.dispose();
	}

	// chromosomes 1 to 3 of 120, 40 and 80 cM, a marker every 10 cM, the given number of score columns
	File data(int intColumns) throws Exception
	{
		StringBuilder sb = new StringBuilder("chromosome\tposition");
		for (int c = 0; c < intColumns; c++)
			sb.append("\tscore" + c);
		int[] arLengths = { 120, 40, 80 };
		for (int chromo = 1; chromo <= 3; chromo++) {
			// The bound is inclusive, so 120 cM gives 13 markers (0 to 120), 40 gives 5 and 80
			// gives 9: 27 rows in all, the count the first test checks. Column c at position 80
			// holds c + 2.0.
			for (int pos = 0; pos <= arLengths[chromo - 1]; pos += 10) {
				sb.append("\n" + chromo + "\t" + pos);
				for (int c = 0; c < intColumns; c++)
					sb.append("\t" + (c + pos / 40.0));
			}
		}
		// The name carries the column count, so data(3) and data(12) in one test write separate
		// files.
		File file = new File(dir, "linkage" + intColumns + ".txt");
		Files.writeString(file.toPath(), sb + "\n");
		return file;
	}

	void start(File file) throws Exception
	{
		// With a null file main gets no arguments, so the program starts with nothing to plot.
		LinkagePlot.main(file == null ? new String[0] : new String[] { file.getPath() });
		for (Frame frame : Frame.getFrames()) {
			// Frame.getFrames still lists disposed frames from earlier tests, so only a showing
			// LinkagePlot is taken.
			if (frame instanceof LinkagePlot && frame.isShowing())
				plot = (LinkagePlot) frame;
		}
		settle();
	}

	// lets the event thread finish what is queued (layout, invokeLater)
	static void settle() throws Exception
	{
		// Each invokeAndWait returns only after everything queued before it has run, so work
		// queued during one pass is run by the next.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(() -> {});
	}

	/**
	 * Searches depth first in child order and tests the component itself first; returns null when
	 * nothing matches.
	 */
	static Component find(Component component, Predicate<Component> test)
	{
		if (test.test(component))
			return component;
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				Component found = find(child, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static Component shown(Predicate<Component> test)
	{
		for (Window window : Window.getWindows()) {
			// Hidden and disposed windows are skipped, so a dialog that has closed is never
			// matched again.
			Component found = window.isShowing() ? find(window, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	// once a showing window holds a matching component, hands it to the action on the event thread
	static void whenShown(Predicate<Component> test, Consumer<Component> action)
	{
		Thread thread = new Thread(() -> {
			// Polls up to 100 times, 100 ms apart, for about ten seconds; if nothing appears it
			// stops without acting.
			for (int tries = 0; tries < 100; tries++) {
				Component found = shown(test);
				if (found != null) {
					// Swing components are touched only on the event thread, and the return makes
					// the action run once.
					SwingUtilities.invokeLater(() -> action.accept(found));
					return;
				}
				try {
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread keeps a poller that never finds its dialog from holding the JVM open.
		thread.setDaemon(true);
		thread.start();
	}

	// answers the next option pane: null cancels; the message shown is added to the list
	static void answer(String strValue, List<Object> messages)
	{
		// Must be called before the command that opens the pane, because the modal pane keeps
		// menu's invokeAndWait from returning until it is answered.
		whenShown(c -> c instanceof JOptionPane, c -> {
			JOptionPane pane = (JOptionPane) c;
			messages.add(pane.getMessage());
			if (strValue != null)
				pane.setInputValue(strValue);
			// Setting the value closes the pane; the input value set above is used only by input
			// panes.
			pane.setValue(strValue == null ? JOptionPane.CANCEL_OPTION : JOptionPane.OK_OPTION);
		});
	}

	// picks the file in the next file chooser
	static void chooseFile(File file)
	{
		// Approving the selection closes the chooser as if its approve button had been pressed.
		whenShown(c -> c instanceof JFileChooser, c -> {
			((JFileChooser) c).setSelectedFile(file);
			((JFileChooser) c).approveSelection();
		});
	}

	// a menu command, on the event thread as the menu runs it
	void menu(String strCommand) throws Exception
	{
		// The command runs synchronously, so any dialog it opens must already have its answer set
		// up.
		SwingUtilities.invokeAndWait(() -> plot.actionPerformed(new ActionEvent(plot, 0, strCommand)));
	}

	CombinedChromoPanel[] plots()
	{
		ArrayList<CombinedChromoPanel> list = new ArrayList<>();
		// The plots are the summary panel's children; before any file is opened there is no
		// summary, and the result is empty.
		Container summary = (Container) find(plot, c -> c instanceof ChromoSummaryPanel);
		for (Component component : summary == null ? new Component[0] : summary.getComponents())
			list.add((CombinedChromoPanel) component);
		return list.toArray(new CombinedChromoPanel[0]);
	}

	static void click(Component component, int intX, int intButton)
	{
		// The click is at (intX, 20) with a count of 1, delivered straight to the component's
		// mouse listeners.
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, 0, 0, intX, 20, 1,
				false, intButton));
	}

	// runs a column selection: the selector's list gets the indices, then OK or Cancel
	void chooseColumns(int[] arIndices, String strButton) throws Exception
	{
		whenShown(c -> c instanceof ColumnSelector, c -> {
			ColumnSelector selector = (ColumnSelector) c;
			JList list = (JList) find(selector, x -> x instanceof JList);
			list.setSelectedIndices(arIndices);
			// The click makes the list's mouse listener count the selection; eleven indices bring
			// up its warning pane.
			click(list, 5, MouseEvent.BUTTON1);
			selector.actionPerformed(new ActionEvent(selector, ActionEvent.ACTION_PERFORMED, strButton));
		});
		AbstractButton columns = (AbstractButton) find(plot, c -> c instanceof AbstractButton
				&& "Columns".equals(((AbstractButton) c).getText()));
		// doClick opens the modal selector, so this returns only after the poller above presses OK
		// or Cancel.
		SwingUtilities.invokeAndWait(columns::doClick);
		settle();
	}

	@Test
	void opensAFileOnTheCommandLineAndKeepsItWhenAnotherCantBeRead() throws Exception
	{
		start(data(3));
		assertEquals(1, plots().length);
		assertEquals(List.of(0), plots()[0].arSelectedColumns);
		// Each test opens one plot on the first column and loads all 27 marker rows.
		assertEquals(27, plots()[0].arData.size());

		File broken = new File(dir, "broken.txt");
		// The position "ten" is not a number, so reading this file fails.
		Files.writeString(broken.toPath(), "chromosome\tposition\tlod\n1\tten\t2.5\n");
		List<Object> messages = new ArrayList<>();
		chooseFile(broken);
		answer(null, messages);
		menu("OPEN");
		assertTrue(messages.get(0).toString().startsWith("Error - can't read"), messages.toString());
		// The failed open leaves the earlier data in place.
		assertEquals(27, plots()[0].arData.size());
	}

	@Test
	void columnSelectorAppliesOnOkKeepsOnCancelAndWarnsOverTen() throws Exception
	{
		start(data(3));
		// Each chosen column gets its own plot: indices 0 and 2 give two plots.
		chooseColumns(new int[] { 0, 2 }, "OK");
		assertEquals(List.of(0), plots()[0].arSelectedColumns);
		assertEquals(List.of(2), plots()[1].arSelectedColumns);
		chooseColumns(new int[] { 1 }, "CANCEL");
		assertEquals(2, plots().length);
		assertEquals(List.of(2), plots()[1].arSelectedColumns);
		// OK with nothing chosen removes every plot.
		chooseColumns(new int[0], "OK");
		assertEquals(0, plots().length);
		ChromoSummaryPanel summary = (ChromoSummaryPanel) find(plot, c -> c instanceof ChromoSummaryPanel);
		// The summary is laid out with no children; the test fails if that throws.
		SwingUtilities.invokeAndWait(summary::doLayout);

		plot.openFile(data(12));
		List<Object> messages = new ArrayList<>();
		answer(null, messages);
		// Eleven indices exceed the limit of 10, so the warning is recorded and only ten plots are
		// made.
		chooseColumns(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, "OK");
		assertEquals(List.of("Error - you have selected 11 items - max is 10 - extras will be ignored"), messages);
		assertEquals(10, plots().length);
	}

	@Test
	void summaryNumbersTheFirstPlotScalesTheLastAndColoursEachColumn() throws Exception
	{
		start(data(3));
		chooseColumns(new int[] { 0, 1, 2 }, "OK");
		CombinedChromoPanel[] plots = plots();
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 0, plots[i].blnShowChromoNos);
			assertEquals(i == 2, plots[i].blnShowXAxisScale);
			// The image is the panel's own size, so the whole plot is drawn into it.
			BufferedImage image = new BufferedImage(plots[i].getWidth(), plots[i].getHeight(), BufferedImage.TYPE_INT_RGB);
			plots[i].paint(image.getGraphics());
			for (int c = 0; c < 3; c++) {
				int intColour = ((Color) plots[i].htPlotLineAttributes.get("score" + c)).getRGB();
				// Column c's line colour appears in plot i only when c equals i.
				assertEquals(c == i, countPixels(image, intColour) > 0, "plot " + i + " column " + c);
			}
		}
	}

	static int countPixels(BufferedImage image, int intColour)
	{
		int intCount = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++)
				intCount += (image.getRGB(x, y) == intColour) ? 1 : 0;
		}
		return intCount;
	}

	@Test
	void clickSelectsThePlotAndShowsTheChromosomeAlone() throws Exception
	{
		start(data(3));
		chooseColumns(new int[] { 0, 1 }, "OK");
		CombinedChromoPanel[] plots = plots();
		// Selecting plot 0 first lets the test see the click on plot 1 deselect it.
		plots[0].setSelected(true);
		// six tenths along the x axis lies in chromosome 2 (120, 40 and 80 cM long)
		click(plots[1], plots[1].getWidth() * 6 / 10, MouseEvent.BUTTON1);
		settle();
		// The cut-off is 6/10 of 240 cM, which is 144 cM: past chromosome 1's 0–120 and within
		// chromosome 2's 120–160.
		assertFalse(plots[0].blnSelected);
		assertTrue(plots[1].blnSelected);
		ChromosomeTitleField title = (ChromosomeTitleField) shown(c -> c instanceof ChromosomeTitleField);
		assertEquals("Chromosome 2", title.getText());
		GraphPanel shown = (GraphPanel) find(title.getParent(), c -> c instanceof GraphPanel);
		assertEquals(2, shown.intChromosome);
		// The single-chromosome view shows the clicked plot's column, index 1.
		assertEquals(List.of(1), shown.arSelectedColumns);
	}

	@Test
	void removeTakesThePlotAwayButNotTheLastOne() throws Exception
	{
		start(data(3));
		chooseColumns(new int[] { 0, 1 }, "OK");
		CombinedChromoPanel[] plots = plots();
		int intHeight = plots[1].getHeight();
		// A right click (BUTTON3) opens the plot's popup menu.
		click(plots[0], 50, MouseEvent.BUTTON3);
		assertTrue(remove().isEnabled());
		remove().doClick();
		settle();
		assertArrayEquals(new CombinedChromoPanel[] { plots[1] }, plots());
		// The remaining plot takes the height freed by the removed one.
		assertTrue(plots[1].getHeight() > intHeight);

		click(plots[1], 50, MouseEvent.BUTTON3);
		// With one plot left, Remove is disabled.
		assertFalse(remove().isEnabled());
	}

	static JMenuItem remove()
	{
		return (JMenuItem) shown(c -> c instanceof JMenuItem && c.isShowing()
				&& "Remove".equals(((JMenuItem) c).getText()));
	}

	@Test
	void fixedXAxisGivesEveryChromosomeTheLongestLength() throws Exception
	{
		start(data(3));
		CombinedChromoPanel graph = plots()[0];
		// The first check box in the frame is the fixed x axis toggle.
		JCheckBox fixed = (JCheckBox) find(plot, c -> c instanceof JCheckBox);
		// 0.45 along the x axis: chromosome 1 (120 of 240 cM), or 2 when all are 120 cM long
		int intX = graph.getWidth() * 45 / 100;
		// The click point is 0.45 of 240 cM, which is 108 cM, inside chromosome 1. With each
		// chromosome taken as 120 cM it is 0.45 of 360, which is 162 cM, inside chromosome 2
		// (120–240).
		assertEquals(1, graph.getChromosomeAt(intX));
		SwingUtilities.invokeAndWait(fixed::doClick);
		assertTrue(graph.blnFixedXAxis);
		assertEquals(2, graph.getChromosomeAt(intX));
		SwingUtilities.invokeAndWait(fixed::doClick);
		// A second click restores the real lengths.
		assertEquals(1, graph.getChromosomeAt(intX));
	}

	@Test
	void optionsAreAskedForAndKeptOnCancel() throws Exception
	{
		start(data(3));
		List<Object> messages = new ArrayList<>();
		// Each answer is set up just before its command, because the poller answers the first pane
		// that shows.
		answer("4.5", messages);
		menu("SIGNIFICANCE");
		// Cancelling leaves the significance at 4.5.
		answer(null, messages);
		menu("SIGNIFICANCE");
		answer("2.5", messages);
		menu("SUGGESTIVE");
		answer("Point", messages);
		menu("PLOT_TYPE");
		answer("16", messages);
		menu("FONT_SIZE");
		// The empty answer leaves the main y label at "LOD", as checked below.
		answer("", messages);
		menu("MAIN_Y_LABEL");
		answer("Score", messages);
		menu("POPUP_Y_LABEL");
		GraphPanel graph = plots()[0];
		assertEquals(4.5f, graph.fltSignificance);
		assertEquals(2.5f, graph.fltSuggestive);
		assertEquals(GraphPanel.PLOT_TYPE_POINT, graph.intPlotType);
		assertEquals(16, graph.intBaseFontSize);
		assertEquals("LOD", graph.strMainYAxisLabel);
		assertEquals("Score", graph.strPopupYAxisLabel);
	}

	@Test
	void saveBitmapWritesAJpegOnWhiteOnceAPlotIsShown() throws Exception
	{
		// With no file there is no plot, so both commands only show a message.
		start(null);
		List<Object> messages = new ArrayList<>();
		for (String strCommand : new String[] { "SAVE_BITMAP", "PRINT" }) {
			answer(null, messages);
			menu(strCommand);
		}
		assertEquals(List.of("There is no plot to save", "There is no plot to print"), messages);

		// settle lets the opened file's plots lay out before the save.
		plot.openFile(data(3));
		settle();
		File jpeg = new File(dir, "plot.jpg");
		chooseFile(jpeg);
		menu("SAVE_BITMAP");
		BufferedImage image = ImageIO.read(jpeg);
		CombinedChromoPanel graph = plots()[0];
		// The image is as wide as the summary panel holding the plots.
		assertEquals(graph.getParent().getWidth(), image.getWidth());
		// JPEG is lossy, so the corner is compared with a near-white bound rather than exact
		// white.
		assertTrue((image.getRGB(3, 3) & 0xffffff) > 0xfafafa, Integer.toHexString(image.getRGB(3, 3)));
		// The bitmap flag is cleared again after saving.
		assertFalse(graph.isBitMapRequest);
	}

	@Test
	void printDrawsThePlotsOnOnePage() throws Exception
	{
		start(data(3));
		Printable summary = (Printable) plots()[0].getParent();
		BufferedImage page = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		// Page 0 draws every plot with some red pixels, and page 1 does not exist.
		assertEquals(Printable.PAGE_EXISTS, summary.print(page.getGraphics(), new PageFormat(), 0));
		assertTrue(countPixels(page, Color.red.getRGB()) > 0);
		assertEquals(Printable.NO_SUCH_PAGE, summary.print(page.getGraphics(), new PageFormat(), 1));
	}

	@Test
	void resizingTheWindowRedrawsThePlots() throws Exception
	{
		start(data(3));
		Component resultPanel = plots()[0].getParent().getParent();
		// The listener sits on the result panel, two levels above the plots.
		assertTrue(resultPanel.getComponentListeners()[0] instanceof ResultPanelResizeListener);
		int intWidth = plots()[0].getWidth();
		plot.setSize(plot.getWidth() + 100, plot.getHeight());
		plot.validate();
		settle();
		// Widening the frame by 100 widens the plots by the same 100.
		assertEquals(intWidth + 100, plots()[0].getWidth());
	}

	@Test
	void exitsFromTheMenuAndTheCloseButton() throws Exception
	{
		start(null);
		SecurityManager securityManager = System.getSecurityManager();
		// With this manager, System.exit throws instead of ending the JVM. checkPermission allows
		// everything else, including restoring the old manager.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission)
			{
			}

			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, () -> plot.actionPerformed(new ActionEvent(plot, 0, "EXIT")));
			// Closing the window exits as the menu's EXIT does.
			assertThrows(SecurityException.class,
					() -> plot.dispatchEvent(new WindowEvent(plot, WindowEvent.WINDOW_CLOSING)));
		}
		finally {
			// The old manager is put back even when an assertion fails.
			System.setSecurityManager(securityManager);
		}
	}
}
