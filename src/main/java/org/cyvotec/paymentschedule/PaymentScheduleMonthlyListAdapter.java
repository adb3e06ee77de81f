/*
 * A list adapter that copies, once at construction, the monthly schedule rows whose year text
 * matches the given year, then binds one row per month. Each row shows the abbreviated month name,
 * principal, interest, taxes and fees, their sum as the payment, the balance, and the paid-to-date
 * percentage.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.util.FormatUtil;

/*
 * This is the line item adapter for the monthly payment schedule ListView widget; there is a dollar
 * format setting.
 *
 */
public class PaymentScheduleMonthlyListAdapter extends BaseAdapter {

	private Fragment fragment;
	private LayoutInflater inflater;
	/**
	 * A snapshot: later changes to the app data's monthly schedule are not seen until a new
	 * adapter is built.
	 */
	private List<PaymentScheduleMonthly> filteredList;
	private SimpleDateFormat dateFormat;

	public PaymentScheduleMonthlyListAdapter(Fragment aFragment, MortgageCalculatorData aData,
			String yearYYYY) {
		fragment = aFragment;

		// The "MMM" pattern gives only the short month name in the default locale; no year is
		// shown because every row shares the same year.
		dateFormat = new SimpleDateFormat("MMM");
		
		// Filter for just the ones that are for the indicated year yearYYYY
		filteredList = new ArrayList<PaymentScheduleMonthly>();
		for(PaymentScheduleMonthly monthlySchedule : aData.getMonthlyPaymentSchedule()){
			// The comparison is on text and ignores case, so yearYYYY must be formatted exactly
			// like getYear(), as the year text from the yearly list is.
			if(monthlySchedule.getYear().equalsIgnoreCase(yearYYYY)){
				filteredList.add(monthlySchedule);
			}
		}
		
		inflater = (LayoutInflater) aFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return filteredList.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the list holds no other stable key.
		return position;
	}

	/**
	 * Inflate our custom row layout if necessary, fill it with the correct
	 * information, and return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View aView = convertView;

		// A recycled row is reused as is; every field is overwritten below, so no values from an
		// earlier month remain.
		if (aView == null) {
			aView = inflater.inflate(R.layout.list_monthly_payment_item, null, false);
		}

		Resources resources = fragment.getResources();
		
		PaymentScheduleMonthly psMonthly = (PaymentScheduleMonthly) getItem(position);

		TextView monthYearTV = (TextView) aView.findViewById(R.id.monthYearTextView);
		monthYearTV.setText(dateFormat.format(psMonthly.getMonthAndYear().getTime()));
		
		TextView principalTV = (TextView) aView.findViewById(R.id.principalTextView);
		principalTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psMonthly.getPrincipal()));

		TextView interestTV = (TextView) aView.findViewById(R.id.interestTextView);
		interestTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psMonthly.getInterest()));

		TextView taxesInsuranceAndFeesTextView = (TextView) aView.findViewById(R.id.taxesInsuranceAndFeesTextView);
		taxesInsuranceAndFeesTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getTaxesInsuranceAndFees()));

		TextView paymentTV = (TextView) aView.findViewById(R.id.paymentTextView);
		// The payment is the sum of the three parts, for example 500.00 principal + 300.00
		// interest + 200.00 taxes and fees = 1000.00.
		paymentTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getPrincipal().plus(psMonthly.getInterest()).plus(psMonthly.getTaxesInsuranceAndFees())));

		TextView balanceTV = (TextView) aView.findViewById(R.id.balanceTextView);
		balanceTV.setText(resources.getString(R.string.dollar_text) + FormatUtil.formatCurrency(psMonthly.getBalance()));

		TextView paidToDateTV = (TextView) aView.findViewById(R.id.paidToDateTextView);
		// The percentage is rounded to two decimal places by FormatUtil and followed by the
		// percent_text string, with no dollar prefix.
		paidToDateTV.setText(FormatUtil.round(psMonthly.getPaidToDate(), 2) + resources.getString(R.string.percent_text));

		return aView;
	}

}
