// Stand-in for the achartengine chart library, which no registry reached here serves:
// only the members that Payment_Graph and Principal_Graph call.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Skips achartengine's check that dataset and renderer series counts match.
		return new GraphicalView(context, dataset, renderer);
	}
}
