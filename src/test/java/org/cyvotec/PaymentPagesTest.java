/*
 * Checks the summary and chart pages as shown in the pager. It covers the default figures and
 * doughnut chart, the extra summary's extra lines, the PMI pay-off line appearing and hiding, and
 * that a redrawn chart page still holds a single chart.
 */
package org.cyvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class PaymentPagesTest extends AppUser {

	/**
	 * Flips the details page switch and idles so the pager is rebuilt with the extra pages.
	 */
	private void switchExtraPaymentsOn() {
		((CompoundButton) page(MortgageDetailsFragment.class).findViewById(R.id.onOffswitch)).setChecked(true);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Requires exactly one child, a chart view, so a redraw that adds a second chart fails.
	 */
	private static void assertHasChart(View page, int chartLayoutId) {
		ViewGroup chartLayout = (ViewGroup) page.findViewById(chartLayoutId);
		assertEquals(1, chartLayout.getChildCount());
		assertTrue(chartLayout.getChildAt(0) instanceof GraphicalView);
	}

	@Test
	public void summaryShowsTheMonthlyBreakdownTotalsSharesAndDoughnut() {
		View summary = page(PaymentSummaryFragment.class);
		assertEquals("$1,653.41", text(summary, R.id.monthlyPrincipalAndInterestTextView));
		assertEquals("$160.42", text(summary, R.id.monthlyPmiTextView));
		assertEquals("till " + appData().getPmiPayOffDateText(), text(summary, R.id.pmiPayOffDateTextView));
		assertEquals("$2,280.49", text(summary, R.id.monthlyPaymentTextView));
		// 12% of the $350,000 home value; the $308,000 is the remaining loan.
		assertEquals("$42,000", text(summary, R.id.downPaymentTextView));
		assertEquals("$308,000", text(summary, R.id.totalPrincipalTextView));
		assertEquals(appData().getTotalPaymentCurrencyText(), text(summary, R.id.totalPaymentTextView));
		assertEquals("5.1%", text(summary, R.id.downPaymentPercentageTextView));
		assertHasChart(summary, R.id.pie_chart);
	}

	@Test
	public void extraSummaryShowsTheExtraPaymentsAndHidesAnOldPmiPayOffLine() throws Exception {
		switchExtraPaymentsOn();
		appData().setMonthlyExtraPayment("500");
		// comeBack lets onResume refresh the pages with the extra set directly on the data.
		comeBack();
		View summary = page(org.cyvotec.extra.PaymentSummaryFragment.class);
		assertEquals("$500", text(summary, R.id.monthlyExtraPaymentTextView));
		assertEquals("from " + appData().getMonthlyExtraPaymentStartDateText(), text(summary, R.id.monthlyExtraPaymentStartDateTextView));
		assertEquals(appData().getTotalExtraPaymentCurrencyText(), text(summary, R.id.totalExtraPaymentsTextView));
		assertEquals(View.VISIBLE, summary.findViewById(R.id.pmiPayOffDateTextView).getVisibility());
		assertHasChart(summary, R.id.pie_chart);

		// A one-month loan has no PMI pay-off date, so the extra summary hides that line.
		appData().setAmortizationPeriod("1", activity.getString(R.string.amortization_months));
		comeBack();
		assertEquals(View.GONE, page(org.cyvotec.extra.PaymentSummaryFragment.class).findViewById(R.id.pmiPayOffDateTextView).getVisibility());
	}

	@Test
	public void chartPagesDrawOneChartEachTime() {
		showPage(2);
		// Resuming after the chart page was shown redraws it, and it must still hold one chart.
		// The plain chart page is checked here and the extra one below.
		comeBack();
		assertHasChart(page(PaymentChartFragment.class), R.id.schedule_chart);
		showPage(0);
		switchExtraPaymentsOn();
		showPage(2);
		comeBack();
		assertHasChart(page(org.cyvotec.extra.PaymentChartFragment.class), R.id.schedule_chart);
	}
}
