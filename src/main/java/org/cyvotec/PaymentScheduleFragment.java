package org.cyvotec;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.cyvotec.paymentschedule.PaymentScheduleMonthlyFragment;
import org.cyvotec.paymentschedule.PaymentScheduleYearlyFragment;

/**
 * The schedule page: its child fragments show the yearly list, or one year's months on the back
 * stack above it.
 */
public class PaymentScheduleFragment extends Fragment implements UpdateableFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View inflatedView = inflater.inflate(R.layout.fragment_payment_schedule, container, false);
		// The commit below is posted, not run at once, so the yearly list is added after this view
		// is in place.
		update();
		return inflatedView;
	}

	/**
	 * Shows a fresh yearly list in place of whatever the page showed.
	 */
	@Override
	public void update() {
		FragmentManager childFragmentManager = getChildFragmentManager();
		// Pops every entry, so a monthly list that was open does not come back on back press after
		// an update.
		childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		childFragmentManager.beginTransaction()
				.replace(R.id.paymentScheduleContainer, newYearlyPaymentScheduleFragment())
				.commit();
	}

	/**
	 * Called by the yearly list adapter when a year is tapped; the monthly list's year header pops
	 * it off the back stack again.
	 */
	public void replaceWithMonthlyPaymentScheduleFragment(String year) {
		// On the back stack, so popping it brings the yearly list back.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.paymentScheduleContainer, newMonthlyPaymentScheduleFragment(year))
				.addToBackStack(null)
				.commit();
	}

	/**
	 * Both the update and the year tap go through these factories, so a subclass can swap both
	 * lists.
	 */
	protected Fragment newYearlyPaymentScheduleFragment() {
		return new PaymentScheduleYearlyFragment();
	}

	protected Fragment newMonthlyPaymentScheduleFragment(String year) {
		return new PaymentScheduleMonthlyFragment(year);
	}
}
