package ixmelio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A dialog for picking columns from a JList the caller supplies, kept in step with a caller-owned
 * list of Integer indices. On construction it highlights the indices already in that list. OK
 * replaces the list's contents with the current selection and closes the dialog, while Cancel
 * closes it and leaves the list untouched. A mouse listener on the JList warns when more items are
 * selected than LinkagePlot.getMaxSelections allows.
 */
public class ColumnSelector extends JDialog implements ActionListener
{
	private JList columnList;

	private ArrayList selectedList;

	public ColumnSelector(Frame owner, boolean modal, JList list, ArrayList selectedList)
	{
		super(owner, modal);
		this.columnList = list;
		this.columnList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Only the reference is stored, so the changes OK makes are seen through the list the
		// caller passed in.
		this.selectedList = selectedList;

		// Only warns: the selection is left as it is, so an over-limit choice still reaches OK.
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int intSelectionCount = ((JList) e.getSource()).getSelectedValues().length;
				int intMaxSelections = LinkagePlot.getMaxSelections();
				if (intSelectionCount > intMaxSelections) {
					String strMsg = "Error - you have selected " + intSelectionCount
							+ " items - max is " + intMaxSelections + " - extras will be ignored";
					JOptionPane.showMessageDialog((Component) e.getSource(), strMsg, "Error",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		init();
	}

	private void init()
	{
		// set the dialog title
		this.setTitle("Select columns to Plot (max " + LinkagePlot.getMaxSelections() + ")");

		// set previously selected columns to be highlighted
		int[] arSelectedIndices = new int[selectedList.size()];
		for (int i = 0; i < arSelectedIndices.length; i++) {
			// Each element must be an Integer, the same type that actionPerformed writes back.
			arSelectedIndices[i] = ((Integer) selectedList.get(i)).intValue();
		}
		columnList.setSelectedIndices(arSelectedIndices);

		// create scrollable panel for list
		JScrollPane sp = new JScrollPane(columnList);

		// button for OK'ing the selections
		JButton btnOK = new JButton("OK");
		btnOK.setActionCommand("OK");
		btnOK.addActionListener(this);

		// button for cancelling the selections
		JButton btnCancel = new JButton("Cancel");
		btnCancel.setActionCommand("CANCEL");
		btnCancel.addActionListener(this);

		JPanel jp = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
		jp.add(btnOK);
		jp.add(btnCancel);

		this.getContentPane().add(sp, BorderLayout.CENTER);
		this.getContentPane().add(jp, BorderLayout.SOUTH);

	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if (command.equals("OK")) {
			// get the selected columns and add the indices to the list
			int[] arSelectedIndices = this.columnList.getSelectedIndices();

			// clear any previous selections
			this.selectedList.clear();

			// Because the list is cleared first, it holds exactly the current selection, in the
			// ascending order that getSelectedIndices returns.
			for (int i = 0; i < arSelectedIndices.length; i++) {
				this.selectedList.add(new Integer(arSelectedIndices[i]));
			}

			this.dispose();
		}

		// Any other action command is ignored and the dialog stays open.
		if (command.equals("CANCEL")) {
			this.dispose();
		}
	}
}
