package ixmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectPanel$2 implements ActionListener
{
	final SelectPanel selectPanel;

	public void actionPerformed(ActionEvent e)
	{
		// Forwards the event to SelectPanel.access$5000171 together with the owning panel.
		SelectPanel.access$5000171(selectPanel, e);
	}

	SelectPanel$2(SelectPanel selectpanel)
	{
		selectPanel = selectpanel;
	}
}
