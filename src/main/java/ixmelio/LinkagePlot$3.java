package ixmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// called when windows close button is clicked
public final class LinkagePlot$3 extends WindowAdapter
{
	final LinkagePlot linkagePlot;

	/**
	 * Routes window closing through mav$fileExit_actionPerformed, so closing behaves as that exit
	 * handler does.
	 */
	public void windowClosing(WindowEvent e)
	{
		LinkagePlot.mav$fileExit_actionPerformed(linkagePlot);
	}

	public LinkagePlot$3(LinkagePlot plot)
	{
		super();
		this.linkagePlot = plot;
	}
}
