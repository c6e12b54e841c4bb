package ixmelio;

import java.awt.BorderLayout;

import javax.swing.JPanel;

// the area under the select panel that holds the plots
public class ResultPanel extends JPanel
{
	public ResultPanel()
	{
		super(new BorderLayout());
		// redraw the plots whenever the panel is resized
		this.addComponentListener(new ResultPanelResizeListener(this));
	}
}
