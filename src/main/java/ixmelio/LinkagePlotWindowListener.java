package ixmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// called when windows close button is clicked
public final class LinkagePlotWindowListener extends WindowAdapter
{
	final LinkagePlot linkagePlot;

	/**
	 * Routes window closing through fileExit_actionPerformed, so closing behaves as that exit
	 * handler does.
	 */
	public void windowClosing(WindowEvent e)
	{
		LinkagePlot.fileExit_actionPerformed(linkagePlot);
	}

	public LinkagePlotWindowListener(LinkagePlot plot)
	{
		super();
		this.linkagePlot = plot;
	}
}
