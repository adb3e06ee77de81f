package org.cyvotec.extra;

import android.support.v4.app.Fragment;

import org.cyvotec.paymentschedule.extra.PaymentScheduleMonthlyFragment;
import org.cyvotec.paymentschedule.extra.PaymentScheduleYearlyFragment;

/**
 * The schedule page with extra payments: the same page, showing the extra yearly and monthly
 * lists.
 */
public class PaymentScheduleFragment extends org.cyvotec.PaymentScheduleFragment {

	/**
	 * Only the lists differ; the back stack handling of the base page is kept as it is.
	 */
	@Override
	protected Fragment newYearlyPaymentScheduleFragment() {
		return new PaymentScheduleYearlyFragment();
	}

	@Override
	protected Fragment newMonthlyPaymentScheduleFragment(String year) {
		return new PaymentScheduleMonthlyFragment(year);
	}
}
