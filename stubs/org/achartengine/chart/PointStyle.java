// Stand-in for the achartengine chart library: the point styles the charts name.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only two styles here; achartengine's enum also has others, such as TRIANGLE and DIAMOND.
	 */
	CIRCLE, SQUARE
}
