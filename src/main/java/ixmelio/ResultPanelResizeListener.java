/*
 * On every resize of the listened component, repaints the held ResultPanel so its drawing follows
 * the new size.
 */
package ixmelio;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public final class ResultPanelResizeListener extends ComponentAdapter
{
	final ResultPanel resultPanel;

	public void componentResized(ComponentEvent e)
	{
		super.componentResized(e);
		resultPanel.repaint();
	}

	public ResultPanelResizeListener(ResultPanel resultpanel)
	{
		super();
		resultPanel = resultpanel;
	}
}
