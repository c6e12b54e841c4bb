package ixmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FixedXAxisListener implements ActionListener
{
	final SelectPanel selectPanel;

	public void actionPerformed(ActionEvent e)
	{
		// Forwards the event to SelectPanel.chkFixedXAxis_actionPerformed together with the owning
		// panel.
		SelectPanel.chkFixedXAxis_actionPerformed(selectPanel, e);
	}

	FixedXAxisListener(SelectPanel selectpanel)
	{
		selectPanel = selectpanel;
	}
}
