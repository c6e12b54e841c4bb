package ixmelio;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;

// warns when more columns are chosen than are plotted; ColumnSelector warns from its own listener
class SelectionLimitListener extends MouseAdapter
{
	final ColumnSelector columnSelector;

	public void mouseClicked(MouseEvent e)
	{
		int intSelectionCount = ((JList) e.getSource()).getSelectedValues().length;
		// Exceeding the limit only shows a warning; this handler never changes the selection.
		int intMaxSelections = LinkagePlot.getMaxSelections();
		if (intSelectionCount > intMaxSelections) {
			String strMsg = "Error - you have selected " + intSelectionCount + " items - max is "
					+ intMaxSelections + " - extras will be ignored";
			JOptionPane.showMessageDialog((Component) e.getSource(), strMsg, "Error",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	SelectionLimitListener(ColumnSelector columnselector)
	{
		columnSelector = columnselector;
	}
}
