/*
 * Draws linkage scores against position in cM, either with every chromosome side by side or with
 * one chromosome alone. The setters only store values, and nothing is drawn until Swing calls
 * paintComponent. getChromosomeLayout turns the rows into a start and a length per chromosome, in
 * order. paintComponent and getChromosomeAt both use that layout with the same left edge, so a
 * click maps onto the chromosome drawn under it. showChromosome copies the settings into a new
 * panel limited to one chromosome and shows it in a dialog.
 */
package ixmelio;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// plots the selected score columns against position (cM) along the chromosomes
public class GraphPanel extends JPanel implements InterfaceLinkagePlotDisplay
{
	/**
	 * These are the values of intPlotType; any value other than PLOT_TYPE_POINT draws lines.
	 */
	public static final int PLOT_TYPE_LINE = 0, PLOT_TYPE_POINT = 1;

	private static final int MARGIN = 10;

	// rows of floats: chromosome, position, then one score per column of the column list
	ArrayList arData;

	// Integer indices into the column list
	ArrayList arSelectedColumns;

	JList columnList;

	boolean blnSelected;

	int intPlotType;

	/**
	 * Height of the solid horizontal line; like fltSuggestive for the dashed line, it also raises
	 * the y-axis maximum.
	 */
	float fltSignificance;

	String strMainYAxisLabel;

	/**
	 * This label is used when intChromosome is not 0, as it is in showChromosome's dialog.
	 */
	String strPopupYAxisLabel;

	boolean blnFixedXAxis;

	float fltSuggestive;

	// 0 is every chromosome side by side
	int intChromosome;

	Color colAxis;

	Color colBackground;

	// column name to Color
	Hashtable htPlotLineAttributes;

	int intBaseFontSize;

	/**
	 * Each flag reserves text rows when true: one row above the plot for the chromosome numbers,
	 * and two below for the scale and its cM caption.
	 */
	boolean blnShowChromoNos = true;

	boolean blnShowXAxisScale = true;

	// length along the x axis (cM) of the chromosomes shown
	private float fltTotalLength;

	public void setDataArray(ArrayList dataArray)
	{
		arData = dataArray;
	}

	public void setSelectedColumnArray(ArrayList selectedColumnArray)
	{
		arSelectedColumns = selectedColumnArray;
	}

	public void setColumnList(JList columnList)
	{
		this.columnList = columnList;
	}

	public void setSelected(boolean selected)
	{
		blnSelected = selected;
	}

	public void setPlotType(int plotType)
	{
		intPlotType = plotType;
	}

	public void setSignificanceValue(float significanceValue)
	{
		fltSignificance = significanceValue;
	}

	public void setMainYAxisLabel(String mainYAxisLabel)
	{
		strMainYAxisLabel = mainYAxisLabel;
	}

	public void setPopupYAxisLabel(String popupYAxisLabel)
	{
		strPopupYAxisLabel = popupYAxisLabel;
	}

	public void setFixedXAxis(boolean fixedXAxis)
	{
		blnFixedXAxis = fixedXAxis;
	}

	public void setSuggestiveValue(float suggestiveValue)
	{
		fltSuggestive = suggestiveValue;
	}

	public void setChromosome(int chromosome)
	{
		intChromosome = chromosome;
	}

	public void setAxisColour(Color axisColour)
	{
		colAxis = axisColour;
	}

	public void setBackgroundColour(Color backgroundColour)
	{
		colBackground = backgroundColour;
	}

	public void setPlotLineAtributes(Hashtable plotLineAttributes)
	{
		htPlotLineAttributes = plotLineAttributes;
	}

	public void setBaseFontSize(int baseFontSize)
	{
		intBaseFontSize = baseFontSize;
	}

	private Font getBaseFont()
	{
		return new Font("SansSerif", Font.PLAIN, intBaseFontSize);
	}

	// left edge of the plot area: room for the y-axis label and scale
	private int getPlotLeft()
	{
		FontMetrics fm = getFontMetrics(getBaseFont());
		// Takes two text heights plus the width of "000". For example, a height of 15 and a width
		// of 21 give 10 + 30 + 21 = 61.
		return MARGIN + 2 * fm.getHeight() + fm.stringWidth("000");
	}

	/**
	 * The chromosomes shown, in file order, each with its start and length along the x axis (cM).
	 * A chromosome's length is its last position, or the longest chromosome's with a fixed x axis.
	 */
	private LinkedHashMap getChromosomeLayout()
	{
		LinkedHashMap lhmLayout = new LinkedHashMap();
		// fltLongest covers every row, including chromosomes not shown, so with a fixed axis a
		// lone chromosome gets the longest length in the data.
		float fltLongest = 0;
		for (int i = 0; i < arData.size(); i++) {
			float[] arRow = (float[]) arData.get(i);
			fltLongest = Math.max(fltLongest, arRow[1]);
			if (intChromosome == 0 || intChromosome == (int) arRow[0]) {
				float[] arLayout = (float[]) lhmLayout.get(new Integer((int) arRow[0]));
				// A chromosome's first row creates its entry, so the entries keep the order in
				// which chromosomes first appear in arData.
				if (arLayout == null) {
					arLayout = new float[2];
					lhmLayout.put(new Integer((int) arRow[0]), arLayout);
				}
				arLayout[1] = Math.max(arLayout[1], arRow[1]);
			}
		}

		// fltTotalLength is set here as a side effect, so callers must call this method before
		// they read it. For example, chromosome 1 ending at 120 and chromosome 2 ending at 80 give
		// starts 0 and 120 and a total of 200; with a fixed axis both lengths become 120 and the
		// total 240.
		fltTotalLength = 0;
		for (Iterator it = lhmLayout.values().iterator(); it.hasNext();) {
			float[] arLayout = (float[]) it.next();
			if (blnFixedXAxis)
				arLayout[1] = fltLongest;
			arLayout[0] = fltTotalLength;
			fltTotalLength = fltTotalLength + arLayout[1];
		}
		return lhmLayout;
	}

	/**
	 * Returns the chromosome drawn at x, or 0 where there is none.
	 */
	public int getChromosomeAt(int intX)
	{
		LinkedHashMap lhmLayout = getChromosomeLayout();
		int intLeft = getPlotLeft();
		// Maps the pixel back to cM across the plot width. For example, with width 600, left edge
		// 60 and total 200, x 325 gives 265 * 200 / 530 = 100, inside chromosome 1 (0 to 120), and
		// x 400 gives about 128, which is chromosome 2.
		float fltCM = (intX - intLeft) * fltTotalLength / (getWidth() - intLeft - MARGIN);
		for (Iterator it = lhmLayout.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			float[] arLayout = (float[]) entry.getValue();
			// Starts are inclusive and ends exclusive, so a click exactly on a boundary belongs to
			// the next chromosome; a negative cM matches nothing.
			if (fltCM >= arLayout[0] && fltCM < arLayout[0] + arLayout[1])
				return ((Integer) entry.getKey()).intValue();
		}
		return 0;
	}

	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(colBackground);
		g2.fillRect(0, 0, getWidth(), getHeight());

		g2.setColor(colAxis);
		// a selected display is framed
		if (blnSelected) {
			g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			g2.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
		}

		g2.setFont(getBaseFont());
		FontMetrics fm = g2.getFontMetrics();
		int intLeft = getPlotLeft();
		int intRight = getWidth() - MARGIN;
		int intTop = MARGIN + (blnShowChromoNos ? fm.getHeight() : 0);
		int intBottom = getHeight() - MARGIN - (blnShowXAxisScale ? 2 * fm.getHeight() : 0);

		LinkedHashMap lhmLayout = getChromosomeLayout();
		// Pixels per cM, using the fltTotalLength that getChromosomeLayout set on the line before.
		float fltXScale = (intRight - intLeft) / fltTotalLength;

		// the y axis runs from 0 to the highest score or line shown, rounded up
		float fltMaxY = Math.max(1, Math.max(fltSignificance, fltSuggestive));
		// Only the selected columns of the chromosomes shown count, and the +2 skips the
		// chromosome and position fields. For example, a significance of 3.3 and a top score of
		// 4.2 give a maximum of 4.2, which rounds up to 5.
		for (int i = 0; i < arData.size(); i++) {
			float[] arRow = (float[]) arData.get(i);
			if (lhmLayout.containsKey(new Integer((int) arRow[0]))) {
				for (int c = 0; c < arSelectedColumns.size(); c++)
					fltMaxY = Math.max(fltMaxY, arRow[((Integer) arSelectedColumns.get(c)).intValue() + 2]);
			}
		}
		int intMaxY = (int) Math.ceil(fltMaxY);
		float fltYScale = (intBottom - intTop) / (float) intMaxY;

		// axes and y-axis scale
		g2.drawLine(intLeft, intTop, intLeft, intBottom);
		g2.drawLine(intLeft, intBottom, intRight, intBottom);
		// The tick step is intMaxY / 5 + 1, which keeps the count of ticks small. A maximum of 5
		// gives step 2 and ticks 0, 2 and 4; a maximum of 12 gives step 3 and ticks 0 to 12.
		for (int intValue = 0; intValue <= intMaxY; intValue += intMaxY / 5 + 1) {
			int intY = intBottom - Math.round(intValue * fltYScale);
			g2.drawLine(intLeft - 4, intY, intLeft, intY);
			g2.drawString("" + intValue, intLeft - 6 - fm.stringWidth("" + intValue), intY + fm.getAscent() / 2);
		}

		// y-axis label, reading upwards
		String strLabel = (intChromosome == 0) ? strMainYAxisLabel : strPopupYAxisLabel;
		AffineTransform transform = g2.getTransform();
		// Moves the origin to where the label starts, half the label's width below the middle of
		// the plot. After the quarter turn the text reads upwards, centred along the axis, and the
		// saved transform is put back afterwards.
		g2.translate(MARGIN + fm.getAscent(), (intTop + intBottom + fm.stringWidth(strLabel)) / 2);
		g2.rotate(-Math.PI / 2);
		g2.drawString(strLabel, 0, 0);
		g2.setTransform(transform);

		// per chromosome: a separator before it, its number above, its scale below
		int intXStep = Math.max(10, 10 * (int) Math.ceil(fm.stringWidth("0000") / (10 * fltXScale)));
		for (Iterator it = lhmLayout.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			float[] arLayout = (float[]) entry.getValue();
			int intStart = intLeft + Math.round(arLayout[0] * fltXScale);
			if (arLayout[0] > 0)
				g2.drawLine(intStart, intTop, intStart, intBottom);
			if (blnShowChromoNos) {
				String strChromo = entry.getKey().toString();
				g2.drawString(strChromo, intStart + (Math.round(arLayout[1] * fltXScale) - fm.stringWidth(strChromo)) / 2,
						MARGIN + fm.getAscent());
			}
			// Each chromosome's scale restarts at 0 and stops before that chromosome's own length.
			for (int intCM = 0; blnShowXAxisScale && intCM < arLayout[1]; intCM += intXStep) {
				int intX = intStart + Math.round(intCM * fltXScale);
				g2.drawLine(intX, intBottom, intX, intBottom + 4);
				g2.drawString("" + intCM, intX - fm.stringWidth("" + intCM) / 2, intBottom + 4 + fm.getAscent());
			}
		}
		if (blnShowXAxisScale)
			g2.drawString("cM", (intLeft + intRight - fm.stringWidth("cM")) / 2, intBottom + 4 + fm.getHeight() + fm.getAscent());

		// significance line solid, suggestive line dashed
		int intY = intBottom - Math.round(fltSignificance * fltYScale);
		g2.drawLine(intLeft, intY, intRight, intY);
		Stroke stroke = g2.getStroke();
		// The dash pattern draws 5 pixels and skips 5; the previous stroke is restored after the
		// line.
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 5, 5 }, 0));
		intY = intBottom - Math.round(fltSuggestive * fltYScale);
		g2.drawLine(intLeft, intY, intRight, intY);
		g2.setStroke(stroke);

		// the scores, each column in its colour, lines joined within a chromosome
		g2.clipRect(intLeft, intTop, intRight - intLeft + 1, intBottom - intTop + 1);
		// The clip set just before keeps the marks inside the axes box; a negative score would
		// otherwise fall below the x axis.
		for (int c = 0; c < arSelectedColumns.size(); c++) {
			int intColumn = ((Integer) arSelectedColumns.get(c)).intValue();
			// The colour is looked up by the column's name in the column list, so both
			// setPlotLineAtributes and setColumnList must have been called.
			g2.setColor((Color) htPlotLineAttributes.get(columnList.getModel().getElementAt(intColumn)));
			float[] arLastLayout = null;
			int intLastX = 0, intLastY = 0;
			for (int i = 0; i < arData.size(); i++) {
				float[] arRow = (float[]) arData.get(i);
				float[] arLayout = (float[]) lhmLayout.get(new Integer((int) arRow[0]));
				// Rows of chromosomes not shown are skipped without resetting the last point.
				if (arLayout == null)
					continue;
				int intX = intLeft + Math.round((arLayout[0] + arRow[1]) * fltXScale);
				intY = intBottom - Math.round(arRow[intColumn + 2] * fltYScale);
				if (intPlotType == PLOT_TYPE_POINT)
					g2.fillOval(intX - 2, intY - 2, 5, 5);
				else if (arLayout == arLastLayout)
					g2.drawLine(intLastX, intLastY, intX, intY);
				arLastLayout = arLayout;
				intLastX = intX;
				intLastY = intY;
			}
		}
	}

	/**
	 * Opens a dialog showing one chromosome alone, with this display's settings.
	 */
	public void showChromosome(int intChromo)
	{
		// The new panel shares the same data, column list and colour table rather than copies of
		// them. Its frame flag and both show flags keep their defaults, so the dialog's plot is
		// unframed and shows the numbers and the scale.
		GraphPanel graphPanel = new GraphPanel();
		graphPanel.arData = arData;
		graphPanel.arSelectedColumns = arSelectedColumns;
		graphPanel.columnList = columnList;
		graphPanel.intPlotType = intPlotType;
		graphPanel.fltSignificance = fltSignificance;
		graphPanel.fltSuggestive = fltSuggestive;
		graphPanel.strMainYAxisLabel = strMainYAxisLabel;
		graphPanel.strPopupYAxisLabel = strPopupYAxisLabel;
		graphPanel.blnFixedXAxis = blnFixedXAxis;
		graphPanel.colAxis = colAxis;
		graphPanel.colBackground = colBackground;
		graphPanel.htPlotLineAttributes = htPlotLineAttributes;
		graphPanel.intBaseFontSize = intBaseFontSize;
		// A non-zero chromosome limits the layout to that chromosome and selects the popup y-axis
		// label.
		graphPanel.intChromosome = intChromo;

		JTextField txtTitle = new ChromosomeTitleField(graphPanel);
		txtTitle.setText("Chromosome " + intChromo);
		txtTitle.setEditable(false);
		txtTitle.setHorizontalAlignment(JTextField.CENTER);

		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), "Chromosome " + intChromo);
		dialog.getContentPane().add(txtTitle, BorderLayout.NORTH);
		dialog.getContentPane().add(graphPanel, BorderLayout.CENTER);
		dialog.setSize(500, 350);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}
}
