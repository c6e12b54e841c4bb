package ixmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectPanel$1 implements ActionListener
{
	final SelectPanel selectPanel;

	public void actionPerformed(ActionEvent e)
	{
		// Forwards the event to SelectPanel.access$5000071 together with the owning panel.
		SelectPanel.access$5000071(selectPanel, e);
	}

	SelectPanel$1(SelectPanel selectpanel)
	{
		selectPanel = selectpanel;
	}
}
