package org.cyvotec;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import org.cyvotec.util.PreferencesUtil;

/**
 * The launcher activity: a pager of the calculator pages, built from the saved data.
 */
public class MortgageCalculatorActivity extends ActionBarActivity {

	private ViewPager viewPager;
	private MortgageCalculatorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mortgage_calculator);

		// Null when nothing was saved yet; the application's own data is then kept as it is.
		MortgageCalculatorData savedData = PreferencesUtil.getInstance().loadData(getPreferences(MODE_PRIVATE));
		if (savedData != null) {
			((MortgageCalculatorApplication) getApplication()).setAppData(savedData);
		}
		// Every page reads the figures, so they are worked out before the first page is built.
		getAppData().calculatePayments();

		viewPager = (ViewPager) findViewById(R.id.pager);
		resetPages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pages show what an edit screen changed; the adapter's getItemPosition updates them.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, so edits from the edit screens and the rated flag outlive the
		// process.
		PreferencesUtil.getInstance().saveData(getAppData(), getPreferences(MODE_PRIVATE));
	}

	/**
	 * Called by the details pages' extra payments switch.
	 */
	public void onCheckedChanged(boolean isChecked) {
		getAppData().setExtraPayments(isChecked);
		// The switch changes which page classes the adapter makes, so a new adapter is built
		// rather than refreshing the old one.
		resetPages();
	}

	/**
	 * Called by the schedule footer's next button.
	 */
	public void showNextPage(View view) {
		// Past the last page, ViewPager keeps the current one.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
	}

	/**
	 * Builds the pages anew for the data's extra payments and rated state, staying on the current
	 * page where it still exists.
	 */
	public void resetPages() {
		// setAdapter resets the pager to its first page, so the page is read before and set again
		// after; ViewPager clamps a page beyond the new count to the last one.
		int currentPage = viewPager.getCurrentItem();
		adapter = new MortgageCalculatorAdapter(getAppData().hasExtraPayments(), getAppData().isRated(), getSupportFragmentManager(), this);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPage);
	}

	private MortgageCalculatorData getAppData() {
		return ((MortgageCalculatorApplication) getApplication()).getAppData();
	}
}
