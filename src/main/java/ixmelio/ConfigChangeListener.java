/*
 * Declares one callback, ConfigChanged, which receives an ActionEvent.
 */
package ixmelio;

import java.awt.event.ActionEvent;

public interface ConfigChangeListener
{
	public void ConfigChanged(ActionEvent e);
}
