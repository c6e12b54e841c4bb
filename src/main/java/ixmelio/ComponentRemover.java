package ixmelio;

import java.awt.Component;
import java.awt.Container;

// removes the component from its parent and refreshes the parent's layout
class ComponentRemover implements Runnable
{
	final Container parent;

	final Component me;

	final CombinedChromoPanel combinedChromoPanel;

	/**
	 * Relays out after removal so the remaining components take up the freed space, then repaints
	 * to show it.
	 */
	public void run()
	{
		parent.remove(me);
		parent.doLayout();
		parent.repaint();
	}

	ComponentRemover(Container container, Component component, CombinedChromoPanel combinedchromopanel)
	{
		parent = container;
		me = component;
		combinedChromoPanel = combinedchromopanel;
	}
}
