// Stand-in for AChartEngine's DefaultRenderer: the settings of a chart; the drawing uses the colours,
// start angle and label text, the rest is kept.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();
	private float startAngle;
	private boolean showLegend = true;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private float scale = 1;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK;
	private boolean displayValues;
	private boolean showLabels = true;
	private int labelsColor = Color.LTGRAY;
	private float labelsTextSize = 10;
	private boolean inScroll;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return seriesRenderers.get(index);
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * The pan, zoom, scale, legend, value display, label and scroll settings are only stored and
	 * nothing here reads them, whereas AChartEngine's charts and views act on them.
	 */
	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setApplyBackgroundColor(boolean applyBackgroundColor) {
		this.applyBackgroundColor = applyBackgroundColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setDisplayValues(boolean displayValues) {
		this.displayValues = displayValues;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}
}
