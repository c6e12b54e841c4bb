/*
 * Holds an attribute name alongside a Color in two public fields.
 */
package utils.seq_utils;

import java.awt.Color;

public class AttributeColor
{
	public String attribName;
	public Color attribColor;
  public AttributeColor()
  {
  }
}
