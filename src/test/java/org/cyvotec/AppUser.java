package org.cyvotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.analytics.Tracker;

/**
 * Drives the app from its launcher activity, as a person uses it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppUser {

	protected ActivityController<MortgageCalculatorActivity> controller;
	protected MortgageCalculatorActivity activity;

	@Before
	public void startApp() {
		// setup runs create, start and resume, so the pages are built and the figures calculated
		// before each test.
		controller = Robolectric.buildActivity(MortgageCalculatorActivity.class).setup();
		activity = controller.get();
	}

	protected MortgageCalculatorData appData() {
		return ((MortgageCalculatorApplication) activity.getApplication()).getAppData();
	}

	protected ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	protected void showPage(int page) {
		pager().setCurrentItem(page, false);
		// Page changes and fragment transactions are posted to the main looper; idling runs them
		// before views are read.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The pager's page of exactly this fragment class.
	 */
	protected Fragment fragment(Class<? extends Fragment> type) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			// An exact class match, since the extra pages subclass the plain ones; getFragments
			// can hold null entries.
			if (fragment != null && fragment.getClass() == type) {
				return fragment;
			}
		}
		throw new AssertionError("no page " + type.getName());
	}

	/**
	 * The view of the pager's page of exactly this fragment class.
	 */
	protected View page(Class<? extends Fragment> type) {
		return fragment(type).getView();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Taps a row of the details page and starts the edit screen it asks for.
	 */
	protected <T extends Activity> T openRow(Class<? extends Fragment> detailsPage, int rowId, Class<T> screen) {
		page(detailsPage).findViewById(rowId).performClick();
		// Robolectric records started intents instead of starting them, so the screen is built
		// here from that intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * The launcher activity comes back to the front.
	 */
	protected void comeBack() {
		// Pausing saves the data and resuming refreshes the pages, as when an edit screen closes.
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
	}

	protected static String lastHit() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Tracker.LOG_TAG);
		// Throws if the tracker logged nothing yet.
		return logs.get(logs.size() - 1).msg;
	}
}
