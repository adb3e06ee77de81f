// Stand-in for AChartEngine's BarChart, stacked type only: per x, one bar per series in order, from the
// y axis minimum up to its value, with grid, axes, x text labels and formatted y labels.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends AbstractChart {

	public enum Type {
		STACKED
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * No legend and no chart or axis titles are drawn, unlike AChartEngine.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		int[] margins = renderer.getMargins();
		float left = x + margins[1];
		float top = y + margins[0];
		float right = x + width - margins[3];
		float bottom = y + height - margins[2] - renderer.getLabelsTextSize() * 1.5f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(renderer.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setColor(renderer.getBackgroundColor());
		canvas.drawRect(left, top, right, bottom, paint);

		double xMin = renderer.getXAxisMin();
		double yMin = renderer.getYAxisMin();
		double xScale = (right - left) / (renderer.getXAxisMax() - xMin);
		double yScale = (bottom - top) / (renderer.getYAxisMax() - yMin);
		paint.setTextSize(renderer.getLabelsTextSize());

		// Grid lines and y labels at even steps of the y range.
		int yLabels = Math.max(renderer.getYLabels(), 1);
		paint.setTextAlign(renderer.getYLabelsAlign());
		for (int i = 0; i <= yLabels; i++) {
			double value = yMin + (renderer.getYAxisMax() - yMin) * i / yLabels;
			float lineY = (float) (bottom - (value - yMin) * yScale);
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getGridColor());
				canvas.drawLine(left, lineY, right, lineY, paint);
			}
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(renderer.getLabelFormat().format(value), left - 4, lineY + paint.getTextSize() / 3, paint);
		}

		// One bar per series at each x, each from the axis minimum; later series are drawn in
		// front of earlier ones.
		float barWidth = (float) (xScale / (1 + renderer.getBarSpacing()));
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			paint.setColor(renderer.getSeriesRendererAt(s).getColor());
			for (int i = 0; i < series.getItemCount(); i++) {
				float centerX = (float) (left + (series.getX(i) - xMin) * xScale);
				float barTop = (float) (bottom - (series.getY(i) - yMin) * yScale);
				canvas.drawRect(centerX - barWidth / 2, barTop, centerX + barWidth / 2, bottom, paint);
			}
		}
		canvas.restore();

		paint.setColor(renderer.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextAlign(renderer.getXLabelsAlign());
		for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
			float labelX = (float) (left + (label.getKey() - xMin) * xScale);
			canvas.drawText(label.getValue(), labelX, bottom + paint.getTextSize() * 1.2f, paint);
		}
	}
}
