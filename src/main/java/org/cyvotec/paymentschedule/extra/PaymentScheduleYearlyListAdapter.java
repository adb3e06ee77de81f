/*
 * Adapts the yearly payment schedule to a ListView and turns taps on a row into navigation. Count
 * and items are read from the shared app data on each call rather than copied. Each bound row gets
 * this adapter as its click listener. onClick takes the year text from the tapped row and asks the
 * parent PaymentScheduleFragment to replace the list with the monthly schedule for that year. The
 * monthly adapter then matches that year string case-insensitively.
 */
package org.cyvotec.paymentschedule.extra;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.extra.PaymentScheduleFragment;
import org.cyvotec.paymentschedule.PaymentScheduleYearly;
import org.cyvotec.util.FormatUtil;

public class PaymentScheduleYearlyListAdapter extends BaseAdapter implements OnClickListener {
	
	private LayoutInflater inflater;
	/**
	 * Read live on every call, so the list shows whatever the app data holds when rows are bound.
	 */
	private MortgageCalculatorData appData;
	private Fragment fragment;
	
	public PaymentScheduleYearlyListAdapter(Fragment fragment, MortgageCalculatorData appData) {

		this.appData = appData;
		this.fragment = fragment;
		
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// getItem indexes getYearlyPaymentSchedule by position, so this count must not exceed that
		// list's size.
		return appData.getNumberOfScheduleYears();
	}

	@Override
	public Object getItem(int position) {
		 return appData.getYearlyPaymentSchedule().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View aView = convertView;
		
		if(aView == null) {
			aView = inflater.inflate(R.layout.list_yearly_payment_item_extra, null, false);
		}
		
		Resources resources = fragment.getResources();
		
		View yearlyPaymentScheduleRow = aView.findViewById(R.id.yearlyPaymentScheduleRow);
		// The same adapter instance listens to every row, and the row carries no position, so
		// onClick recovers the year from the row's own text.
		yearlyPaymentScheduleRow.setOnClickListener(this);
		
		PaymentScheduleYearly psYearly = (PaymentScheduleYearly) getItem(position);
		
		TextView yearTV = (TextView) aView.findViewById(R.id.yearTextView);
		yearTV.setText(psYearly.getYear());
		
		TextView principalTV = (TextView) aView.findViewById(R.id.principalTextView);
		principalTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getPrincipal()));
		
		TextView extraPaymentsTextView = (TextView) aView
				.findViewById(R.id.extraPaymentsTextView);
		extraPaymentsTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getExtraPayments()));

		TextView interestTV = (TextView) aView.findViewById(R.id.interestTextView);
		interestTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getInterest()));
		
		TextView taxesInsuranceAndFeesTextView = (TextView) aView.findViewById(R.id.taxesInsuranceAndFeesTextView);
		taxesInsuranceAndFeesTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getTaxesInsuranceAndFees()));
		
		TextView paymentTV = (TextView) aView.findViewById(R.id.paymentTextView);
		// The payment shown is the sum of the four parts, for example 6000 + 1200 + 3600 + 1800 =
		// 12600 before formatting.
		paymentTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getPrincipal()
						.plus(psYearly.getExtraPayments())
						.plus(psYearly.getInterest())
						.plus(psYearly.getTaxesInsuranceAndFees())));
		
		TextView balanceTV = (TextView) aView.findViewById(R.id.balanceTextView);
		balanceTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psYearly.getBalance()));
		
		TextView paidToDateTV = (TextView) aView.findViewById(R.id.paidToDateTextView);
		paidToDateTV.setText(FormatUtil.round(psYearly.getPaidToDate(), 2) + resources
				.getString(R.string.percent_text));
		
		return aView;
	}

	@Override
	public void onClick(View aView) {
		
		// The clicked view is the yearlyPaymentScheduleRow, and findViewById searches only it and
		// its children, so yearTextView must sit inside that row.
		TextView yearTV = (TextView) aView.findViewById(R.id.yearTextView);

		// The cast requires the hosting fragment to be a child of a PaymentScheduleFragment, or a
		// ClassCastException is thrown here.
		PaymentScheduleFragment parentFragment = (PaymentScheduleFragment) fragment.getParentFragment();
		// Passes the year exactly as displayed, which becomes the filter for the monthly adapter.
		parentFragment.replaceWithMonthlyPaymentScheduleFragment(yearTV.getText().toString());
	}

}
