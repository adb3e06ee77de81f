/*
 * A list adapter for the yearly schedule that reads its rows from the app data each time they are
 * asked for, so it reflects the current schedule without being rebuilt. Rows show the year, the
 * payment parts, their sum, the balance and the paid-to-date percentage. The adapter is also the
 * click listener for every row: a tap reads the row's year text and has the parent
 * PaymentScheduleFragment replace the view with that year's monthly schedule.
 */
package org.cyvotec.paymentschedule;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.PaymentScheduleFragment;
import org.cyvotec.R;
import org.cyvotec.util.FormatUtil;

/*
 * This is the line item adapter for the yearly payment schedule ListView widget; there is a dollar
 * format setting.
 *
 */
public class PaymentScheduleYearlyListAdapter extends BaseAdapter implements View.OnClickListener {

	private Fragment fragment;
	private LayoutInflater inflater;
	private MortgageCalculatorData appData;

	public PaymentScheduleYearlyListAdapter(Fragment aFragment, MortgageCalculatorData aData) {
		appData = aData;
		fragment = aFragment;
		inflater = (LayoutInflater) aFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// The count comes from a separate value, so it must not exceed the yearly list's size, or
		// getItem fails on the extra positions.
		return appData.getNumberOfScheduleYears();
	}

	@Override
	public Object getItem(int position) {
		// Read live from the app data on every call rather than copied.
		return appData.getYearlyPaymentSchedule().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflate our custom row layout if necessary, fill it with the correct
	 * information, and return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View aView = convertView;

		if (aView == null) {
			aView = inflater.inflate(R.layout.list_yearly_payment_item, null, false);
		}

		Resources resources = fragment.getResources();

		View yearlyPaymentScheduleRow = aView.findViewById(R.id.yearlyPaymentScheduleRow);
		// The same listener is set on each bind; onClick tells rows apart only by the year text
		// inside the clicked view.
		yearlyPaymentScheduleRow.setOnClickListener(this);

		PaymentScheduleYearly psYearly = (PaymentScheduleYearly) getItem(position);

		TextView yearTV = (TextView) aView.findViewById(R.id.yearTextView);
		yearTV.setText(psYearly.getYear());

		TextView principalTV = (TextView) aView.findViewById(R.id.principalTextView);
		principalTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psYearly.getPrincipal()));

		TextView interestTV = (TextView) aView.findViewById(R.id.interestTextView);
		interestTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psYearly.getInterest()));

		TextView taxesInsuranceAndFeesTextView = (TextView) aView.findViewById(R.id.taxesInsuranceAndFeesTextView);
		taxesInsuranceAndFeesTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getTaxesInsuranceAndFees()));

		TextView paymentTV = (TextView) aView.findViewById(R.id.paymentTextView);
		// The payment is principal plus interest plus taxes and fees, for example 6000.00 +
		// 3600.00 + 2400.00 = 12000.00 for a year.
		paymentTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getPrincipal().plus(psYearly.getInterest()).plus(psYearly.getTaxesInsuranceAndFees())));

		TextView balanceTV = (TextView) aView.findViewById(R.id.balanceTextView);
		balanceTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psYearly.getBalance()));

		TextView paidToDateTV = (TextView) aView.findViewById(R.id.paidToDateTextView);
		// Rounded to two decimal places and followed by the percent_text string.
		paidToDateTV.setText(FormatUtil.round(psYearly.getPaidToDate(), 2) + resources.getString(R.string.percent_text));

		return aView;
	}

	@Override
	public void onClick(View aView) {
		// The clicked view is the row container, so the year TextView must sit inside it for this
		// lookup to succeed.
		TextView yearTV = (TextView) aView.findViewById(R.id.yearTextView);

		// The cast needs this adapter's fragment to be a child of a PaymentScheduleFragment.
		PaymentScheduleFragment parentFragment = (PaymentScheduleFragment) fragment.getParentFragment();

		// The year passes as displayed text, which the monthly adapter then matches against each
		// month's year.
		parentFragment.replaceWithMonthlyPaymentScheduleFragment(yearTV.getText().toString());
	}

}
