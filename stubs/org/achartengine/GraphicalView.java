// Stand-in for the achartengine chart library: a View that draws each series as a line in its
// renderer's colour over the background colour, scaled between the y-axis minimum and maximum,
// under the chart title.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(renderer.getBackgroundColor());
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getChartTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, renderer.getChartTitleTextSize(), paint);

		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				minX = Math.min(minX, series.getX(i));
				maxX = Math.max(maxX, series.getX(i));
			}
		}
		float margin = 20, top = renderer.getChartTitleTextSize() * 2;
		float width = getWidth() - 2 * margin, height = getHeight() - top - margin;
		double spanX = maxX > minX ? maxX - minX : 1;
		// Unlike achartengine, which fits an unset y range to the data, this stub uses 0 to 1 when
		// the renderer's range is unset, so larger values plot above the top.
		double spanY = renderer.getYAxisMax() > renderer.getYAxisMin() ? renderer.getYAxisMax() - renderer.getYAxisMin() : 1;
		paint.setStrokeWidth(3);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = margin + (float) ((series.getX(i) - minX) / spanX * width);
				float y = top + height - (float) ((series.getY(i) - renderer.getYAxisMin()) / spanY * height);
				canvas.drawCircle(x, y, 4, paint);
				if (i > 0)
					canvas.drawLine(lastX, lastY, x, y, paint);
				lastX = x;
				lastY = y;
			}
		}
	}
}
