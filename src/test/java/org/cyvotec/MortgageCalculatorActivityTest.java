/*
 * Drives the launcher activity the way a user would. It covers the pages and their first figures,
 * an edit screen feeding back into the details page, and the extra payments switch swapping the
 * page classes. It also covers the schedule's year-to-month drill-down and footer, rating, and
 * saved data surviving a restart. Each test starts from the activity that AppUser sets up.
 */
package org.cyvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import org.cyvotec.mortgagedetails.HomeValueEditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MortgageCalculatorActivityTest extends AppUser {

	@Test
	public void startShowsTitledPagesWithCalculatedFigures() {
		// There are five pages while the app is not rated, and the rate page is the last, at index
		// 4.
		assertEquals(5, pager().getAdapter().getCount());
		assertEquals("Mortgage Details", pager().getAdapter().getPageTitle(0));
		assertEquals("Rate the App", pager().getAdapter().getPageTitle(4));
		View details = page(MortgageDetailsFragment.class);
		assertEquals("$350,000", text(details, R.id.homeValueTextView));
		// 12% of the $350,000 home value is a $42,000 down payment, leaving $308,000 to borrow.
		assertEquals("12%", text(details, R.id.downPaymentTextView));
		assertEquals("30 years", text(details, R.id.amortizationPeriodTextView));
		assertEquals("$1,653.41", text(page(PaymentSummaryFragment.class), R.id.monthlyPrincipalAndInterestTextView));
	}

	@Test
	public void detailsPageShowsTheValueEditedInItsRow() {
		HomeValueEditActivity screen = openRow(MortgageDetailsFragment.class, R.id.homeValueTableRow, HomeValueEditActivity.class);
		EditText field = (EditText) screen.findViewById(R.id.homeValueEditText);
		field.setText("400000");
		// The typed value is expected to reach the data when the screen is left with back.
		// comeBack then pauses and resumes the launcher so that its onResume refreshes the pages.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		comeBack();
		View details = page(MortgageDetailsFragment.class);
		assertEquals("$400,000", text(details, R.id.homeValueTextView));
		// The down payment keeps its 12% share of the new value, so 400,000 less 48,000 is
		// 352,000.
		assertEquals("$352,000", text(details, R.id.mortgageAmountTextView));
	}

	@Test
	public void extraPaymentsSwitchChangesThePagesAndResetsTheExtras() throws Exception {
		((CompoundButton) page(MortgageDetailsFragment.class).findViewById(R.id.onOffswitch)).setChecked(true);
		// The switch reaches onCheckedChanged, which rebuilds the pager with the extra page
		// classes. page() throws when no page of that exact class exists, so each bare call also
		// asserts which pages are shown.
		ShadowLooper.idleMainLooper();
		assertTrue(appData().hasExtraPayments());
		View details = page(org.cyvotec.extra.MortgageDetailsFragment.class);
		assertEquals("$0", text(details, R.id.monthlyExtraPaymentTextView));
		page(org.cyvotec.extra.PaymentSummaryFragment.class);

		// A nonzero extra is set directly on the data, so switching off can be seen to clear it.
		appData().setMonthlyExtraPayment("500");
		((CompoundButton) details.findViewById(R.id.onOffswitch)).setChecked(false);
		ShadowLooper.idleMainLooper();
		assertFalse(appData().hasExtraPayments());
		assertTrue(appData().getMonthlyExtraPayment().isZero());
		page(MortgageDetailsFragment.class);
		page(PaymentSummaryFragment.class);
	}

	@Test
	public void scheduleShowsAYearsMonthsAndTheFooterMovesToTheRatePage() {
		// Page 3 is the schedule page, and idling lets its child yearly list attach.
		showPage(3);
		ListView years = (ListView) page(PaymentScheduleFragment.class).findViewById(R.id.yearlyScheduleListView);
		String secondYear = appData().getYearlyPaymentSchedule().get(1).getYear();
		// The adapter builds a fresh row for the second year, and clicking it asks the schedule
		// page to replace the yearly list with that year's months.
		View row = years.getAdapter().getView(1, null, years);
		row.findViewById(R.id.yearlyPaymentScheduleRow).performClick();
		ShadowLooper.idleMainLooper();

		View schedule = page(PaymentScheduleFragment.class);
		assertEquals(secondYear, text(schedule, R.id.yearTextView));
		ListView months = (ListView) schedule.findViewById(R.id.monthlyScheduleListView);
		assertEquals(12, months.getAdapter().getCount());
		assertEquals("Jan", text(months.getAdapter().getView(0, null, months), R.id.monthYearTextView));

		// Tapping the year header pops the monthly list off the child back stack, which brings
		// back the yearly list and its footer.
		schedule.findViewById(R.id.paymentScheduleYear).performClick();
		ShadowLooper.idleMainLooper();
		years = (ListView) page(PaymentScheduleFragment.class).findViewById(R.id.yearlyScheduleListView);
		years.findViewById(R.id.nextImageButton).performClick();
		// The footer's next button moved the pager from the schedule page to the rate page.
		assertEquals(4, pager().getCurrentItem());
	}

	@Test
	public void aMonthlyScheduleRebuiltByTheSystemKeepsItsYear() {
		String secondYear = appData().getYearlyPaymentSchedule().get(1).getYear();
		// Runs once on the plain schedule page and once on the extra one; onCheckedChanged
		// rebuilds the pager each time.
		for (boolean extra : new boolean[] { false, true }) {
			activity.onCheckedChanged(extra);
			showPage(3);
			PaymentScheduleFragment schedule = (PaymentScheduleFragment) fragment(
					extra ? org.cyvotec.extra.PaymentScheduleFragment.class : PaymentScheduleFragment.class);
			schedule.replaceWithMonthlyPaymentScheduleFragment(secondYear);
			// Runs the queued replace now so the monthly fragment can be found in the container.
			schedule.getChildFragmentManager().executePendingTransactions();
			Fragment monthly = schedule.getChildFragmentManager().findFragmentById(R.id.paymentScheduleContainer);
			// The system rebuilds a fragment from its class name and arguments alone.
			Fragment rebuilt = Fragment.instantiate(activity, monthly.getClass().getName(), monthly.getArguments());
			// commitNow creates the rebuilt fragment's view at once. Because the fragment was made
			// only from its class name and arguments, the year it shows must have travelled in
			// those arguments.
			schedule.getChildFragmentManager().beginTransaction().replace(R.id.paymentScheduleContainer, rebuilt).commitNow();
			assertEquals(secondYear, text(rebuilt.getView(), R.id.yearTextView));
			ListView months = (ListView) rebuilt.getView().findViewById(R.id.monthlyScheduleListView);
			assertEquals(12, months.getAdapter().getCount());
		}
	}

	@Test
	public void rateOpensTheStorePageAndDropsTheRatePage() {
		showPage(4);
		page(RateTheAppFragment.class).findViewById(R.id.rateButton).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=org.cyvotec", store.getDataString());
		assertTrue(appData().isRated());
		// Once rated, the pager has four pages, and the schedule footer hides its next button
		// because no page follows.
		assertEquals(4, pager().getAdapter().getCount());

		ListView years = (ListView) page(PaymentScheduleFragment.class).findViewById(R.id.yearlyScheduleListView);
		assertEquals(View.GONE, years.findViewById(R.id.nextImageButton).getVisibility());
	}

	@Test
	public void savedDataIsRestoredAtTheNextStart() throws Exception {
		appData().setHomeValue("500000");
		appData().setExtraPayments(true);
		appData().setQuarterlyExtraPayment("2000");
		appData().setRated(true);
		// Pausing saves the data to the activity's preferences. The application's data are then
		// replaced with fresh defaults, so the new activity can show the saved values only by
		// loading them.
		controller.pause().stop().destroy();

		MortgageCalculatorData fresh = new MortgageCalculatorData();
		fresh.setContext(activity.getApplication());
		fresh.setDefaults();
		((MortgageCalculatorApplication) activity.getApplication()).setAppData(fresh);
		activity = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup().get();

		View details = page(org.cyvotec.extra.MortgageDetailsFragment.class);
		assertEquals("$500,000", text(details, R.id.homeValueTextView));
		assertEquals("$2,000", text(details, R.id.quarterlyExtraPaymentTextView));
		// Four pages because the rated flag was saved too; the extra details page appears because
		// extras were saved as on.
		assertEquals(4, pager().getAdapter().getCount());
	}
}
