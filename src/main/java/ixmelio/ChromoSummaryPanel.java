package ixmelio;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.swing.JPanel;

public class ChromoSummaryPanel extends JPanel implements Printable, BitMapProducer
{

	Dimension windowSize;

	public ChromoSummaryPanel()
	{
		super();
	}

	// bitmap method
	// save top-level panel image to jpeg file
	public void produceBitMap(String filename)
	{
		// force a white background for the image, restoring the prior colour at the end
		windowSize = this.getSize();
		Color bkColor = this.getBackground();
		this.setBackground(Color.white);

		BufferedImage image = new BufferedImage(windowSize.width, windowSize.height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();

		// loop through components looking for graph panels
		// if we find one set bitmap capture on for it
		Component[] components = this.getComponents();

		for (int i = 0; i < components.length; i++) {
			// Flags each chart child before painting so it can draw for bitmap output.
			if (components[i] instanceof CombinedChromoPanel)
				((CombinedChromoPanel) components[i]).isBitMapRequest = true;
		}

		this.paint(g2);

		try (OutputStream out = new FileOutputStream(filename)) {
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			encoder.encode(image);
		}
		catch (Exception e) {
			System.out.println(e);
		}

		// Restores the colour saved above, so the on-screen panel keeps its own background.
		this.setBackground(bkColor);
	}

	// need to implement the print method for printing
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		if (pageIndex >= 1) {
			return NO_SUCH_PAGE;
		}

		windowSize = this.getSize();

		int printerImageableOriginX = (int) pageFormat.getImageableX() + 1;
		int printerImageableOriginY = (int) pageFormat.getImageableY();
		int printerImageableWidth = (int) pageFormat.getImageableWidth() - 1;
		int printerImageableHeight = (int) pageFormat.getImageableHeight();

		Graphics2D graphics2D = (Graphics2D) graphics;
		graphics2D.translate(printerImageableOriginX, printerImageableOriginY);

		// Uses one factor for both axes so the aspect ratio is kept. For example, a 500x250 panel
		// on a 450x700 area scales by min(0.9, 2.8) = 0.9.
		double dblScalingFactor = Math.min((double) printerImageableWidth / windowSize.width,
				(double) printerImageableHeight / windowSize.height);
		graphics2D.scale(dblScalingFactor, dblScalingFactor);

		Point currentWindow = new Point(0, 0);
		Point lastWindow = new Point(0, 0);

		Component[] components = this.getComponents();

		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof CombinedChromoPanel) {
				currentWindow = components[i].getLocation();
				// Translations accumulate, so each step moves by the difference from the previous
				// child's location. Panels at y=0 and y=200 need translate(0, 200).
				graphics2D.translate(currentWindow.x - lastWindow.x, currentWindow.y - lastWindow.y);
				components[i].print(graphics2D);
				lastWindow = currentWindow;
			}
		}
		return Printable.PAGE_EXISTS;
	}

	public void doLayout()
	{
		Component[] components = this.getComponents();

		// want to show chromo nos on first plot panel (only)

		// want to show x-axis on last panel (only)
		boolean blnChromoNosSet = false;
		int intLastPanel = 0;

		GridBagConstraints gbc;
		// GridBagLayout.getConstraints returns a copy, so every change must be written back with
		// setConstraints.
		GridBagLayout gbl = (GridBagLayout) getLayout();

		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof CombinedChromoPanel) {

				if (!blnChromoNosSet) {
					((CombinedChromoPanel) components[i]).SetShowChromoNos(true);
					blnChromoNosSet = true;
				}
				else
					((CombinedChromoPanel) components[i]).SetShowChromoNos(false);

				// default to not showing x axis labels
				((CombinedChromoPanel) components[i]).SetShowXAxisScale(false);

				gbc = gbl.getConstraints(components[i]);
				gbc.ipady = 0;
				intLastPanel = i;
				gbl.setConstraints(components[i], gbc);
			}
		}

		// show labels on last panel, once there is one
		if (blnChromoNosSet) {
			gbc = gbl.getConstraints(components[intLastPanel]);
			// Extra height on the last panel leaves room for the x-axis labels.
			gbc.ipady = 50;
			((CombinedChromoPanel) components[intLastPanel]).SetShowXAxisScale(true);
			gbl.setConstraints(components[intLastPanel], gbc);
		}

		// Constraints must be set before the superclass lays out, or the new settings take effect
		// only on the next layout.
		super.doLayout();
	}
}
