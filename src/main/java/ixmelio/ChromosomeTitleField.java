/*
 * A text field tied to a GraphPanel, whose print override draws a fixed string instead of its own
 * text.
 */
package ixmelio;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JTextField;

class ChromosomeTitleField extends JTextField
{
	final GraphPanel graphPanel;

	public void print(Graphics g)
	{
		Point p = getLocation();

		Component parent = getParent();
		// Climbs the parents to the enclosing JDialog; the field's original location is restored
		// after drawing.
		while (!(parent instanceof JDialog)) {
			parent = parent.getParent();
		}

		setLocation(parent.getLocation());

		g.drawString("Here I am", 100, 100);

		setLocation(p);
	}

	ChromosomeTitleField(GraphPanel graphpanel)
	{
		graphPanel = graphpanel;
	}
}
