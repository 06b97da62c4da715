// Stand-in for the achartengine chart library: how the whole chart is drawn. The title, its size,
// the background and labels colours, the y-axis range and the series renderers are used; the other
// styling setters do nothing.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private String chartTitle = "";
	private float chartTitleTextSize = 15;
	private int backgroundColor;
	private int labelsColor;
	/**
	 * Both y bounds default to 0 here, whereas achartengine treats unset bounds as unset and fits
	 * them to the data.
	 */
	private double yAxisMin;
	private double yAxisMax;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setXLabels(int labels) {}

	public void setXTitle(String title) {}

	public void setYTitle(String title) {}

	public void setZoomButtonsVisible(boolean visible) {}

	public void setAxisTitleTextSize(float size) {}

	public void setLegendTextSize(float size) {}

	public void setApplyBackgroundColor(boolean apply) {}

	public void setShowGrid(boolean show) {}

	public void setGridColor(int color) {}

	public void setAxesColor(int color) {}

	public void setMarginsColor(int color) {}

	public void setPointSize(float size) {}

	public void setMargins(int[] margins) {}
}
