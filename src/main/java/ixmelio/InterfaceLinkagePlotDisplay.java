/*
 * Setter contract for a linkage plot display: callers push the data list, selected column indices,
 * the column JList, plot type, threshold values, axis labels, colours, line attributes and font
 * size.
 */
package ixmelio;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JList;

public interface InterfaceLinkagePlotDisplay
{
	public void setDataArray(ArrayList dataArray);

	public void setSelectedColumnArray(ArrayList selectedColumnArray);

	public void setColumnList(JList columnList);

	public void setSelected(boolean selected);

	public void setPlotType(int plotType);

	public void setSignificanceValue(float significanceValue);

	public void setMainYAxisLabel(String mainYAxisLabel);

	public void setPopupYAxisLabel(String popupYAxisLabel);

	public void setFixedXAxis(boolean fixedXAxis);

	public void setSuggestiveValue(float suggestiveValue);

	public void setChromosome(int chromosome);

	public void setAxisColour(Color axisColour);

	public void setBackgroundColour(Color backgroundColour);

	public void setPlotLineAtributes(Hashtable plotLineAttributes);

	public void setBaseFontSize(int baseFontSize);

	/**
	 * Lets callers that hold only this interface redraw after changing settings.
	 */
	public void repaint();

}
