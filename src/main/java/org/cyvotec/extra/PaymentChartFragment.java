/*
 * Draws a stacked bar chart of the mortgage's yearly payment breakdown inside a fragment and
 * redraws it on request. Each draw reads the shared application data and turns the yearly schedule
 * into four cumulative series. It then configures an achartengine renderer through the helper
 * methods and replaces whatever chart view the layout held before. onCreateView must inflate the
 * layout before the first draw, because drawing looks up the chart container in that view.
 */
package org.cyvotec.extra;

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
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.UpdateableFragment;
import org.cyvotec.paymentschedule.PaymentScheduleYearly;
import org.cyvotec.util.FormatUtil;

public class PaymentChartFragment extends Fragment implements UpdateableFragment {

	/**
	 * Layout root set by onCreateView; update() relies on it already being set.
	 */
	private View inflatedView;

	private void displayPaymentScheduleChart() {
		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity()
				.getApplication()).getAppData();
		Resources resources = getActivity().getResources();
		String[] titles = new String[] { "Taxes, Insurance & Fees",
				"Extra Payments", "Principal", "Interest" };
		int[] colors = new int[] { resources.getColor(R.color.chart2),
				resources.getColor(R.color.chart1),
				resources.getColor(R.color.chart6),
				resources.getColor(R.color.chart3), };
		ArrayList<PaymentScheduleYearly> paymentScheduleYearly = appData
				.getYearlyPaymentSchedule();

		// Values are cumulative so the stacked bars show each part on top of the previous ones
		double[] extraPaymentsYearly = new double[paymentScheduleYearly.size()];
		double[] taxesInsuranceAndFeesYearly = new double[paymentScheduleYearly
				.size()];
		double[] principalYearly = new double[paymentScheduleYearly.size()];
		double[] interestYearly = new double[paymentScheduleYearly.size()];
		String[] years = new String[paymentScheduleYearly.size()];
		// Each layer adds its own amount onto the layer below. Example: fees 1200, extra 600,
		// principal 5000 and interest 9000 give 1200, 1800, 6800 and 15800, so the interest entry
		// is the whole year's outlay.
		for (int i = 0; i < interestYearly.length; i++) {
			taxesInsuranceAndFeesYearly[i] = paymentScheduleYearly.get(i)
					.getTaxesInsuranceAndFees().getAmount().doubleValue();
			extraPaymentsYearly[i] = taxesInsuranceAndFeesYearly[i]
					+ paymentScheduleYearly.get(i).getExtraPayments()
							.getAmount().doubleValue();
			principalYearly[i] = extraPaymentsYearly[i]
					+ paymentScheduleYearly.get(i).getPrincipal().getAmount()
							.doubleValue();
			interestYearly[i] = principalYearly[i]
					+ paymentScheduleYearly.get(i).getInterest().getAmount()
							.doubleValue();

			years[i] = paymentScheduleYearly.get(i).getYear();
		}

		// Series run from the largest cumulative total to the smallest. buildBarDataset and
		// buildBarRenderer pair titles, values and colors by index.
		List<double[]> values = new ArrayList<double[]>();
		values.add(interestYearly);
		values.add(principalYearly);
		values.add(extraPaymentsYearly);
		values.add(taxesInsuranceAndFeesYearly);
		XYMultipleSeriesRenderer mRenderer = buildBarRenderer(colors);

		// Y axis ceiling is one year of scheduled payments. Example: monthly 1000, yearly 500,
		// half-yearly 200, quarterly 100 and one-time 0 give 12000 + 500 + 400 + 400 = 13300.
		double yearlyPayment = (appData.getMonthlyPayment().getAmount()
				.doubleValue() * 12)
				+ appData.getYearlyExtraPayment().getAmount().doubleValue()
				+ (appData.getHalfYearlyExtraPayment().getAmount()
						.doubleValue() * 2)
				+ (appData.getQuarterlyExtraPayment().getAmount()
						.doubleValue() * 4)
				+ appData.getOneTimeOnlyExtraPayment().getAmount()
						.doubleValue();

		// X spans 0.5 to n + 0.5, so the n bars placed at 1..n each keep half a unit from the
		// edges.
		setChartSettings(mRenderer, resources, 0.5d,
				principalYearly.length + 0.5d, 0d, yearlyPayment);
		// Must follow setChartSettings, which asks for 20 automatic X labels that setXAxisLabels
		// turns off again.
		setXAxisLabels(mRenderer, years.length, years);
	    setYAxisLabels(mRenderer, resources);

		BarChart chart = new BarChart(buildBarDataset(titles, values),
				mRenderer, BarChart.Type.STACKED);

		GraphicalView mChartView = new GraphicalView(getActivity(), chart);
		LinearLayout scheduleChartLayout = (LinearLayout) inflatedView
				.findViewById(R.id.schedule_chart);
		// Drops the chart from an earlier call, so update() replaces it instead of adding a second
		// one.
		scheduleChartLayout.removeAllViews();
		scheduleChartLayout.addView(mChartView);
	}

	private void setXAxisLabels(XYMultipleSeriesRenderer mRenderer,
			int arrayLength, String[] years) {
		// Up to six years, every year gets a label; beyond that the step widens. Example: 30 years
		// gives step 7 and labels at indices 0, 7, 14, 21, 28, while 7 years gives 7 / 4 = 1,
		// every year.
		int yearInterval = 1;
		if (arrayLength > 6) {
			yearInterval = arrayLength / 4;
		}
		// Zero automatic numeric labels, so only the year texts added below appear.
		mRenderer.setXLabels(0);
		for (int i = 0; i < arrayLength; i = i + yearInterval) {
			// Bar i sits at x = i + 1, so the label is shifted by one to line up with it.
			mRenderer.addXTextLabel((i + 1), years[i]);
		}
	}
	
	private void setYAxisLabels(XYMultipleSeriesRenderer mRenderer, Resources resources) { 
  	  // The currency text from resources becomes a literal prefix, followed by grouped thousands
  	  // and at most two decimals; 13300 shows as the prefix plus 13,300.
  	  DecimalFormat dollarFormat = new DecimalFormat(resources.getString(R.string.dollar_text)+"###,###,##0.##");
  	  mRenderer.setLabelFormat(dollarFormat);
    }

	private XYMultipleSeriesDataset buildBarDataset(String[] titles,
			List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			// One series per title, filled from the values array at the same index; values needs
			// at least as many entries as titles.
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
			// Renderers are added in dataset order, so series i is drawn in colors[i], with no
			// value text on the bars.
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			renderer.addSeriesRenderer(r);
			r.setDisplayChartValues(false);
		}
		return renderer;
	}

	private void setChartSettings(XYMultipleSeriesRenderer mRenderer,
			Resources resources, double xMin, double xMax, double yMin,
			double yMax) {
		// Margins in achartengine order top, left, bottom, right, converted to pixels; the wide
		// left margin leaves room for the currency Y labels.
		mRenderer.setMargins(new int[] {
				FormatUtil.translateToDIP(resources, 30),
				FormatUtil.translateToDIP(resources, 70), 0,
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
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflatedView = inflater.inflate(R.layout.fragment_payment_chart_extra,
				container, false);

		displayPaymentScheduleChart();
		return inflatedView;
	}

	@Override
	public void update() {
		displayPaymentScheduleChart();
	}

}
