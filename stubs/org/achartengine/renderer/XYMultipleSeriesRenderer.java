// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the settings of an XY chart; the drawing uses
// the margins, axis ranges, colours, grid, labels and bar spacing, the rest is kept.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds an XY chart's settings as plain fields with getters and setters, computing or checking
 * nothing on its own.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private int[] margins = new int[] { 20, 30, 10, 20 };
	/**
	 * The four axis bounds start at 0.0 in this stub, whereas in AChartEngine an unset bound is a
	 * marker value that lets the chart take that bound from the series data.
	 */
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int xLabels = 5;
	private int yLabels = 5;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private NumberFormat labelFormat = NumberFormat.getNumberInstance();
	private int axesColor = Color.LTGRAY;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private boolean xPanEnabled = true;
	private boolean yPanEnabled = true;
	private boolean xZoomEnabled = true;
	private boolean yZoomEnabled = true;
	private double barSpacing;
	private int marginsColor = Color.BLACK;
	private boolean showGrid;
	private int gridColor = Color.argb(75, 200, 200, 200);

	public int[] getMargins() {
		return margins;
	}

	/**
	 * Top, left, bottom and right, in pixels.
	 */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public NumberFormat getLabelFormat() {
		return labelFormat;
	}

	public void setLabelFormat(NumberFormat labelFormat) {
		this.labelFormat = labelFormat;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public Paint.Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	public void setXLabelsAlign(Paint.Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align yLabelsAlign) {
		this.yLabelsAlign = yLabelsAlign;
	}

	public void setPanEnabled(boolean xPanEnabled, boolean yPanEnabled) {
		this.xPanEnabled = xPanEnabled;
		this.yPanEnabled = yPanEnabled;
	}

	public void setZoomEnabled(boolean xZoomEnabled, boolean yZoomEnabled) {
		this.xZoomEnabled = xZoomEnabled;
		this.yZoomEnabled = yZoomEnabled;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setMarginsColor(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public int getGridColor() {
		return gridColor;
	}

	public void setGridColor(int gridColor) {
		this.gridColor = gridColor;
	}
}
