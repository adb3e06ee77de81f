/*
 * Draws a stacked yearly bar chart of the amounts paid each year with AChartEngine, split into
 * taxes, insurance and fees, principal, and interest. displayPaymentScheduleChart reads the yearly
 * schedule from the application-wide data and turns it into three running totals per year. It
 * builds the renderer and dataset with the helpers below and swaps the resulting chart view into
 * the layout. onCreateView and update both call it, so a data change redraws the whole chart.
 */
package org.cyvotec;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.cyvotec.paymentschedule.PaymentScheduleYearly;
import org.cyvotec.util.FormatUtil;

public class PaymentChartFragment extends Fragment implements UpdateableFragment {

	private View inflatedView;

	private void displayPaymentScheduleChart() {
        MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();
		Resources resources = getActivity().getResources();

		// Titles, colors and values are matched by index when the dataset and renderer are built,
		// so the three lists must stay the same length.
		String[] titles = new String[] { "Taxes, Insurance & Fees", "Principal", "Interest" };
		int colors[] = new int[] { resources.getColor(R.color.chart2), resources.getColor(R.color.chart1), resources.getColor(R.color.chart3) };
		ArrayList<PaymentScheduleYearly> paymentScheduleYearly = appData.getYearlyPaymentSchedule();
		double[] taxesInsuranceAndFeesYearly = new double[paymentScheduleYearly.size()];
		double[] principalYearly = new double[paymentScheduleYearly.size()];
		double[] interestYearly = new double[paymentScheduleYearly.size()];
		String[] years = new String[paymentScheduleYearly.size()];
		// Values are cumulative so the bars stack
		for (int i=0; i<principalYearly.length; i++) {
			taxesInsuranceAndFeesYearly[i] = paymentScheduleYearly.get(i).getTaxesInsuranceAndFees().getAmount().doubleValue();
			// Each array holds a running total: a year with 2000 in taxes and fees, 5000 principal
			// and 8000 interest stores 2000, 7000 and 15000.
			principalYearly[i] = taxesInsuranceAndFeesYearly[i] + paymentScheduleYearly.get(i).getPrincipal().getAmount().doubleValue();
			interestYearly[i] = principalYearly[i] + paymentScheduleYearly.get(i).getInterest().getAmount().doubleValue();
			years[i] = paymentScheduleYearly.get(i).getYear();
		}
		List<double[]> values = new ArrayList<double[]>();
		// The largest totals are added first, so the shorter principal bar and the shorter
		// taxes-and-fees bar sit over the lower part of each interest bar.
		values.add(interestYearly);
		values.add(principalYearly);
		values.add(taxesInsuranceAndFeesYearly);
		XYMultipleSeriesRenderer mRenderer = buildBarRenderer(colors);
		// Bars sit at x 1 to n, so half a unit of padding on each side frames them. The y axis
		// tops out at twelve monthly payments; for example, 1500 a month gives 18000.
		setChartSettings(mRenderer, resources, 0.5, principalYearly.length+0.5, 0, appData.getMonthlyPayment().getAmount().doubleValue()*12);
		// Must follow setChartSettings, which sets 20 numeric x labels that setXAxisLabels then
		// switches off.
		setXAxisLabels(mRenderer, years.length, years);
		setYAxisLabels(mRenderer, resources);
		BarChart chart = new BarChart(buildBarDataset(titles, values), mRenderer, BarChart.Type.STACKED);
		GraphicalView mChartView = new GraphicalView(getActivity(), chart);
		LinearLayout scheduleChartLayout = (LinearLayout) inflatedView.findViewById(R.id.schedule_chart);
		// Clearing first makes update replace the old chart instead of adding a second one.
		scheduleChartLayout.removeAllViews();
		scheduleChartLayout.addView(mChartView);
	}

	private void setXAxisLabels(XYMultipleSeriesRenderer mRenderer, int arrayLength, String[] years) {
		int yearInterval = 1;
		// Up to six years, every year is labelled; beyond that the integer step n/4 is at least 1.
		// For example, 30 years gives a step of 7 and labels at x 1, 8, 15, 22 and 29.
		if (arrayLength > 6) {
			yearInterval = arrayLength/4;
		}
		mRenderer.setXLabels(0);
		for(int i=0; i<arrayLength; i+=yearInterval) {
			// Labels are placed at i+1 to line up with the x positions the category series gives
			// its bars.
			mRenderer.addXTextLabel(i+1, years[i]);
		}
	}

	private void setYAxisLabels(XYMultipleSeriesRenderer mRenderer, Resources resources) {
		// The pattern prefixes the currency text, groups thousands and shows at most two decimals.
		DecimalFormat dollarFormat = new DecimalFormat(resources.getString(R.string.dollar_text) + "###,###,##0.##");
		mRenderer.setLabelFormat(dollarFormat);
	}

	private XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(v[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	private XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
			r.setDisplayChartValues(false);
		}
		return renderer;
	}

	private void setChartSettings(XYMultipleSeriesRenderer mRenderer, Resources resources, double xMin, double xMax, double yMin, double yMax) {
		// Margins are given as top, left, bottom and right in density-independent pixels; the wide
		// left margin leaves room for the dollar labels on the axis.
		mRenderer.setMargins(new int[] { FormatUtil.translateToDIP(resources, 30), FormatUtil.translateToDIP(resources, 70), 0,
				FormatUtil.translateToDIP(resources, 10) });
		mRenderer.setLabelsTextSize(FormatUtil.translateToSP(resources, 14));
		mRenderer.setShowLegend(false);
		mRenderer.setXAxisMin(xMin);
		mRenderer.setXAxisMax(xMax);
		mRenderer.setYAxisMin(yMin);
		mRenderer.setYAxisMax(yMax);
		mRenderer.setAxesColor(resources.getColor(R.color.chartTextColor));
		mRenderer.setLabelsColor(resources.getColor(R.color.chartTextColor));
		mRenderer.setXLabels(20);
		mRenderer.setYLabels(10);
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setBarSpacing(0.5);
		mRenderer.setBackgroundColor(resources.getColor(R.color.chartBackground));
		mRenderer.setMarginsColor(resources.getColor(R.color.chartBackground));
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(resources.getColor(R.color.chartGridColor));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		super.onCreateView(inflater, container, savedInstanceState);
		inflatedView = inflater.inflate(R.layout.fragment_payment_chart, container, false);

		displayPaymentScheduleChart();

		return inflatedView;
	}

	@Override
	public void update() {
		displayPaymentScheduleChart();
	}

}
