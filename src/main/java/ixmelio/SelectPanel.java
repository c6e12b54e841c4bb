package ixmelio;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// the controls above the plots: column selection and fixed x axis
public class SelectPanel extends JPanel
{
	private ConfigChangeListener configChangeListener;

	private JList columnList;

	private ArrayList selectedList;

	/**
	 * columnList holds the score column names; selectedList the Integer indices of the selected
	 * ones, shared with the listener and rewritten by ColumnSelector.
	 */
	public SelectPanel(ConfigChangeListener listener, JList columnList, ArrayList selectedList)
	{
		super(new FlowLayout(FlowLayout.LEFT));
		this.configChangeListener = listener;
		this.columnList = columnList;
		this.selectedList = selectedList;

		JButton btnColumns = new JButton("Columns");
		btnColumns.setActionCommand("COLUMNS");
		btnColumns.addActionListener(new ColumnsButtonListener(this));
		this.add(btnColumns);

		JCheckBox chkFixedXAxis = new JCheckBox("Fixed X Axis");
		chkFixedXAxis.setActionCommand("FIXED_X_AXIS");
		chkFixedXAxis.addActionListener(new FixedXAxisListener(this));
		this.add(chkFixedXAxis);
	}

	// columns button: choose the columns to plot, then tell the listener
	static void btnColumns_actionPerformed(SelectPanel selectPanel, ActionEvent e)
	{
		// a new list on the same names, since ColumnSelector adds its own listener to the list
		ColumnSelector selector = new ColumnSelector((Frame) SwingUtilities.getWindowAncestor(selectPanel),
				true, new JList(selectPanel.columnList.getModel()), selectPanel.selectedList);
		selector.setSize(300, 350);
		selector.setLocationRelativeTo(selectPanel);
		selector.setVisible(true);
		selectPanel.configChangeListener.ConfigChanged(e);
	}

	// fixed x axis check box: the listener reads the box from the event's source
	static void chkFixedXAxis_actionPerformed(SelectPanel selectPanel, ActionEvent e)
	{
		selectPanel.configChangeListener.ConfigChanged(e);
	}
}
