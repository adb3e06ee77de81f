// Stand-in for AChartEngine's DoughnutChart: one ring per category, one arc per value, sized by value.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class DoughnutChart extends AbstractChart {

	private final MultipleCategorySeries dataset;
	private final DefaultRenderer renderer;

	public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * Draws arcs only, with no titles, labels or legend, unlike AChartEngine.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		int categories = dataset.getCategoriesCount();
		float radius = Math.min(width, height) * 0.45f;
		float ringWidth = radius / 2 / Math.max(categories, 1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		for (int category = 0; category < categories; category++) {
			double[] values = dataset.getValues(category);
			double total = 0;
			for (double value : values) {
				total += value;
			}
			float ringRadius = radius - ringWidth * (category + 0.5f);
			RectF oval = new RectF(x + width / 2f - ringRadius, y + height / 2f - ringRadius,
					x + width / 2f + ringRadius, y + height / 2f + ringRadius);
			float angle = renderer.getStartAngle();
			for (int i = 0; i < values.length; i++) {
				float sweep = total > 0 ? (float) (values[i] / total * 360) : 0;
				paint.setColor(renderer.getSeriesRendererAt(i % renderer.getSeriesRendererCount()).getColor());
				canvas.drawArc(oval, angle, sweep, false, paint);
				angle += sweep;
			}
		}
	}
}
