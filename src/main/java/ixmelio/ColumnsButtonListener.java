package ixmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnsButtonListener implements ActionListener
{
	final SelectPanel selectPanel;

	public void actionPerformed(ActionEvent e)
	{
		// Forwards the event to SelectPanel.btnColumns_actionPerformed together with the owning
		// panel.
		SelectPanel.btnColumns_actionPerformed(selectPanel, e);
	}

	ColumnsButtonListener(SelectPanel selectpanel)
	{
		selectPanel = selectpanel;
	}
}
