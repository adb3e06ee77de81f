/*
 * Fills a summary screen with the mortgage's monthly breakdown, lifetime totals and each total's
 * share of the total payment. It then draws those shares as a single-ring doughnut chart. The
 * display method reads the shared application data, writes formatted texts into views found in the
 * inflated layout and passes the same data to the chart method, which replaces any chart drawn
 * before. onCreateView inflates the layout before the first display, and update() repeats the
 * whole pass so every field reflects the current data.
 */
package org.cyvotec.extra;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.UpdateableFragment;
import org.cyvotec.util.FormatUtil;

public class PaymentSummaryFragment extends Fragment implements
		UpdateableFragment {

	/**
	 * Layout root set in onCreateView; every view lookup in the display methods goes through it.
	 */
	private View inflatedView;

	private void displayPaymentSummary() {
		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity()
				.getApplication()).getAppData();

		TextView monthlyPrincipalAndInterestTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyPrincipalAndInterestTextView);
		monthlyPrincipalAndInterestTextView.setText(appData
				.getMonthlyPrincipalAndInterestCurrencyText());

		TextView monthlyExtraPaymentTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyExtraPaymentTextView);
		monthlyExtraPaymentTextView.setText(appData
				.getMonthlyExtraPaymentCurrencyText());

		TextView monthlyExtraPaymentStartDateTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyExtraPaymentStartDateTextView);
		// The start date only matters when a monthly extra payment is set, so for zero or less the
		// line is hidden; GONE also frees its space in the layout.
		if (appData.getMonthlyExtraPayment().isGreaterThan(
				MortgageCalculatorData.ZERO_DOLLARS)) {
			monthlyExtraPaymentStartDateTextView.setText("from "
					+ appData.getMonthlyExtraPaymentStartDateText());
			monthlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
		} else {
			monthlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
		}

		TextView monthlyPropertyTaxesTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyPropertyTaxesTextView);
		monthlyPropertyTaxesTextView.setText(appData
				.getMonthlyPropertyTaxesCurrencyText());

		TextView monthlyHomeInsuranceTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyHomeInsuranceTextView);
		monthlyHomeInsuranceTextView.setText(appData
				.getMonthlyHomeInsuranceCurrencyText());

		TextView monthlyPmiTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyPmiTextView);
		monthlyPmiTextView.setText(appData.getMonthlyPmiCurrencyText());

		final TextView pmiPayOffDateTextView = (TextView) inflatedView
				.findViewById(R.id.pmiPayOffDateTextView);
		// A null payoff date hides the PMI end line; otherwise the line shows "till" followed by
		// the date.
		if (appData.getPmiPayOffDate() != null) {
			pmiPayOffDateTextView.setText("till " + appData.getPmiPayOffDateText());
			pmiPayOffDateTextView.setVisibility(View.VISIBLE);
		} else {
			pmiPayOffDateTextView.setVisibility(View.GONE);
		}

		TextView hoaFeesTextView = (TextView) inflatedView
				.findViewById(R.id.hoaFeesTextView);
		hoaFeesTextView.setText(appData.getHoaFeesCurrencyText());

		TextView monthlyPaymentTextView = (TextView) inflatedView
				.findViewById(R.id.monthlyPaymentTextView);
		monthlyPaymentTextView.setText(appData.getMonthlyPaymentCurrencyText());

		TextView downPaymentTextView = (TextView) inflatedView
				.findViewById(R.id.downPaymentTextView);
		downPaymentTextView.setText(appData.getDownPaymentCurrencyText());

		TextView totalPrincipalTextView = (TextView) inflatedView
				.findViewById(R.id.totalPrincipalTextView);
		totalPrincipalTextView.setText(appData.getTotalPrincipalCurrencyText());

		TextView totalExtraPaymentsTextView = (TextView) inflatedView
				.findViewById(R.id.totalExtraPaymentsTextView);
		totalExtraPaymentsTextView
				.setText(appData.getTotalExtraPaymentCurrencyText());

		TextView totalInterestTextView = (TextView) inflatedView
				.findViewById(R.id.totalInterestTextView);
		totalInterestTextView.setText(appData.getTotalInterestCurrencyText());

		TextView totalTaxesInsuranceFeesTextView = (TextView) inflatedView
				.findViewById(R.id.totalTaxesInsuranceFeesTextView);
		totalTaxesInsuranceFeesTextView.setText(appData
				.getTotalTaxesInsuranceFeesCurrencyText());

		TextView totalPaymentTextView = (TextView) inflatedView
				.findViewById(R.id.totalPaymentTextView);
		totalPaymentTextView.setText(appData.getTotalPaymentCurrencyText());

		// Each share is its total divided by the total payment, times 100, rounded to one decimal
		// and suffixed with "%". Example: a down payment of 50000 out of 400000 gives 12.5%. A
		// total payment of zero makes the quotient infinite, or NaN when the part is also zero,
		// before it reaches the rounding.
		String downPaymentPercentage = FormatUtil.round(appData
				.getDownPayment().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String principalPercentage = FormatUtil.round(appData
				.getTotalPrincipal().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String extraPaymentsPercentage = FormatUtil.round(appData
				.getTotalExtraPayment().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String interestPercentage = FormatUtil.round(appData
				.getTotalInterest().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String taxesInsuranceFeesPercentage = FormatUtil
				.round(appData.getTotalTaxesInsuranceFees().getAmount()
						.doubleValue()
						/ appData.getTotalPayment().getAmount().doubleValue()
						* 100d, 1) + "%";

		TextView downPaymentPercentageTextView = (TextView) inflatedView
				.findViewById(R.id.downPaymentPercentageTextView);
		downPaymentPercentageTextView.setText(downPaymentPercentage);

		TextView principalPercentageTV = (TextView) inflatedView
				.findViewById(R.id.principalPercentageTextView);
		principalPercentageTV.setText(principalPercentage);

		TextView extraPaymentsPercentageTextView = (TextView) inflatedView
				.findViewById(R.id.extraPaymentsPercentageTextView);
		extraPaymentsPercentageTextView.setText(extraPaymentsPercentage);

		TextView interestPercentageTV = (TextView) inflatedView
				.findViewById(R.id.interestPercentageTextView);
		interestPercentageTV.setText(interestPercentage);

		TextView taxesInsuranceFeesPercentageTextView = (TextView) inflatedView
				.findViewById(R.id.taxesInsuranceFeesPercentageTextView);
		taxesInsuranceFeesPercentageTextView
				.setText(taxesInsuranceFeesPercentage);

		// Draws the doughnut from the same data object that filled the text fields.
		showPaymentSummaryChart(appData);
	}

	private void showPaymentSummaryChart(MortgageCalculatorData appData) {
		Resources resources = getActivity().getResources();
		// Colors pair by position with the five slices below: down payment, principal, extra
		// payments, interest, and taxes, insurance and fees.
		int[] colors = new int[] { resources.getColor(R.color.chart5),
				resources.getColor(R.color.chart1),
				resources.getColor(R.color.chart6),
				resources.getColor(R.color.chart2),
				resources.getColor(R.color.chart3) };
		List<double[]> values = new ArrayList<double[]>();

		// One values array, so the doughnut has a single ring of five slices.
		values.add(new double[] { appData.getDownPayment().getAmount().doubleValue(),
				appData.getTotalPrincipal().getAmount().doubleValue(),
				appData.getTotalExtraPayment().getAmount().doubleValue(),
				appData.getTotalInterest().getAmount().doubleValue(),
				appData.getTotalTaxesInsuranceFees().getAmount().doubleValue() });

		// Slice titles reuse the percentage strings shown in the text fields, at matching
		// positions; setShowLabels(false) below keeps them from being drawn.
		List<String[]> titles = new ArrayList<String[]>();
		String downPaymentPercentage = FormatUtil.round(appData
				.getDownPayment().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String principalPercentage = FormatUtil.round(appData
				.getTotalPrincipal().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String extraPaymentsPercentage = FormatUtil.round(appData
				.getTotalExtraPayment().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String interestPercentage = FormatUtil.round(appData
				.getTotalInterest().getAmount().doubleValue()
				/ appData.getTotalPayment().getAmount().doubleValue() * 100d, 1)
				+ "%";
		String taxesInsuranceFeesPercentage = FormatUtil
				.round(appData.getTotalTaxesInsuranceFees().getAmount()
						.doubleValue()
						/ appData.getTotalPayment().getAmount().doubleValue()
						* 100d, 1) + "%";
		titles.add(new String[] { downPaymentPercentage, principalPercentage,
				extraPaymentsPercentage, interestPercentage,
				taxesInsuranceFeesPercentage });

		DefaultRenderer renderer = new DefaultRenderer();
		// Canvas angles run clockwise from three o'clock, so 270 starts the first slice at twelve
		// o'clock.
		renderer.setStartAngle(270f);
		renderer.setShowLegend(false);
		renderer.setPanEnabled(false);
		// Enlarges the drawn chart by 30 percent within its view.
		renderer.setScale(1.3f);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(resources
				.getColor(R.color.chartBackground));
		renderer.setDisplayValues(false);
		renderer.setZoomEnabled(false);
		renderer.setShowLabels(false);
		renderer.setLabelsColor(resources.getColor(R.color.chartTextColor));
		renderer.setLabelsTextSize(FormatUtil.translateToSP(resources, 18));
		renderer.setInScroll(true);

		// One series renderer per slice color, added in slice order.
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}

		DoughnutChart chart = new DoughnutChart(
				buildMultipleCategoryDataset("Total Payment", titles, values),
				renderer);

		GraphicalView aChartView = new GraphicalView(getActivity(), chart);
		LinearLayout pieChartLayout = (LinearLayout) inflatedView
				.findViewById(R.id.pie_chart);
		// Removes the chart from an earlier call, so update() swaps it instead of stacking a
		// second chart.
		pieChartLayout.removeAllViews();
		pieChartLayout.addView(aChartView);
	}

	private MultipleCategorySeries buildMultipleCategoryDataset(String title,
			List<String[]> titles, List<double[]> values) {
		// Each values entry becomes one ring, with an empty category name and labels taken from
		// the titles entry at the same index; titles must have at least as many entries as values.
		MultipleCategorySeries series = new MultipleCategorySeries(title);
		int k = 0;
		for (double[] value : values) {
			series.add("", titles.get(k), value);
			k++;
		}
		return series;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflatedView = inflater.inflate(
				R.layout.fragment_payment_summary_extra, container, false);

		// Runs only after inflation, because the display looks up all its views in inflatedView.
		displayPaymentSummary();
		return inflatedView;
	}

	@Override
	public void update() {
		// Rebuilds every text field and the chart from the current application data.
		displayPaymentSummary();
	}

}
