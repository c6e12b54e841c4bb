/*
 * Draws one score column's plot across all chromosomes and adds mouse handling. A left click
 * selects this plot alone and, over a chromosome, opens that chromosome in a dialog. A right click
 * offers Remove, which hands the removal to ComponentRemover through invokeLater. A bitmap request
 * swaps in a white background for a single paint.
 */
package ixmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

// the plot of every chromosome for one score column, stacked with the others in ChromoSummaryPanel
public class CombinedChromoPanel extends GraphPanel implements ActionListener
{
	// set by ChromoSummaryPanel.produceBitMap: the next paint uses a white background
	public boolean isBitMapRequest = false;

	private JPopupMenu popupMenu = new JPopupMenu();

	private JMenuItem mniRemove = new JMenuItem("Remove");

	public CombinedChromoPanel()
	{
		super();
		mniRemove.setActionCommand("REMOVE");
		mniRemove.addActionListener(this);
		popupMenu.add(mniRemove);

		this.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (SwingUtilities.isRightMouseButton(e)) {
					// the only plot left is not removed
					mniRemove.setEnabled(getParent().getComponentCount() > 1);
					popupMenu.show(e.getComponent(), e.getX(), e.getY());
					return;
				}

				// select this plot alone, then show the clicked chromosome
				Component[] components = getParent().getComponents();
				for (int i = 0; i < components.length; i++) {
					if (components[i] instanceof InterfaceLinkagePlotDisplay)
						((InterfaceLinkagePlotDisplay) components[i]).setSelected(false);
				}
				setSelected(true);
				// The parent repaints as a whole, so the frames of the plots just deselected are
				// cleared as well.
				getParent().repaint();

				// getChromosomeAt gives 0 left of the plot or past the last chromosome, so such a
				// click only selects the plot.
				int intChromo = getChromosomeAt(e.getX());
				if (intChromo != 0)
					showChromosome(intChromo);
			}
		});
	}

	public void SetShowChromoNos(boolean showChromoNos)
	{
		blnShowChromoNos = showChromoNos;
	}

	public void SetShowXAxisScale(boolean showXAxisScale)
	{
		blnShowXAxisScale = showXAxisScale;
	}

	protected void paintComponent(Graphics g)
	{
		Color colScreen = colBackground;
		// The flag lasts for one paint: the screen colour is restored and the flag is cleared
		// afterwards, so later paints use the normal background.
		if (isBitMapRequest)
			colBackground = Color.white;
		super.paintComponent(g);
		colBackground = colScreen;
		isBitMapRequest = false;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("REMOVE")) {
			// The removal runs after the current event has been handled; this panel is passed both
			// as the component to remove and as the owning panel.
			SwingUtilities.invokeLater(new ComponentRemover(getParent(), this, this));
		}
	}
}
