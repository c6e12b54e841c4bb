package ixmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JTextField;

class ChromosomeTitleField extends JTextField
{
	final GraphPanel graphPanel;

	/**
	 * Draws at the dialog's location, then restores the field's own location so printing leaves it
	 * where it was.
	 */
	public void print(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		Point p = getLocation();

		Component parent = getParent();
		while (!(parent instanceof JDialog)) {
			parent = parent.getParent();
		}

		Point now = ((JDialog) parent).getLocation();

		setLocation(now);

		g2d.drawString("Here I am", 100, 100);

		setLocation(p);
	}

	ChromosomeTitleField(GraphPanel graphpanel)
	{
		graphPanel = graphpanel;
	}
}
