// Stand-in for the achartengine chart library: how one series is drawn. Only the colour is used;
// the other styling setters do nothing.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setFillBelowLineColor(int color) {}

	public void setPointStyle(PointStyle style) {}

	public void setFillPoints(boolean fill) {}

	public void setLineWidth(float width) {}

	public void setDisplayChartValues(boolean display) {}

	public void setChartValuesTextSize(float size) {}

	public void setFillBelowLine(boolean fill) {}

	public void setChartValuesSpacing(float spacing) {}
}
