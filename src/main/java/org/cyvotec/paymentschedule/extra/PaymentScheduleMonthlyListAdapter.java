/*
 * Adapts the monthly payment rows of one year to a ListView. The constructor copies the rows whose
 * year matches into its own list once, and getCount, getItem and getView read only that list. Each
 * row shows the short month name and the principal, extra payments, interest, taxes-and-fees,
 * total payment and balance as currency. It also shows the share paid to date as a percentage.
 */
package org.cyvotec.paymentschedule.extra;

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
import org.cyvotec.paymentschedule.PaymentScheduleMonthly;
import org.cyvotec.util.FormatUtil;

public class PaymentScheduleMonthlyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Its membership is fixed in the constructor, so rows added to the app data later appear only
	 * in a newly built adapter.
	 */
	private List<PaymentScheduleMonthly> filteredList;
	private Fragment fragment;
	/**
	 * The pattern "MMM" gives the short month name in the default locale, for example "Mar" for a
	 * March calendar.
	 */
	private SimpleDateFormat dateFormat;

	public PaymentScheduleMonthlyListAdapter(Fragment fragment,
			MortgageCalculatorData appData, String year) {

		this.fragment = fragment;
		this.dateFormat = new SimpleDateFormat("MMM");
		this.filteredList = new ArrayList<PaymentScheduleMonthly>();
		
		// Create the list that only contains elements belonging to year
		for(PaymentScheduleMonthly monthlySchedule : appData.getMonthlyPaymentSchedule()) {
			// A year that matches no row leaves the list empty and getCount at 0. A null year also
			// matches nothing, because equalsIgnoreCase returns false for null.
			if(monthlySchedule.getYear().equalsIgnoreCase(year)) {
				filteredList.add(monthlySchedule);
			}
		}
		
		// Needs the fragment to be attached, because the inflater comes from its activity.
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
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
		// The id is just the position within the filtered list, so it identifies a row only while
		// that list stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View aView = convertView;
		// A recycled view still holds the previous row's text, but every field below is set again,
		// so nothing stale remains.
		if (aView == null) {
			aView = inflater.inflate(
					R.layout.list_monthly_payment_item_extra, null,
					false);
		}

		Resources resources = fragment.getResources();

		PaymentScheduleMonthly psMonthly = (PaymentScheduleMonthly) getItem(position);

		TextView monthYearTV = (TextView) aView.findViewById(R.id.monthYearTextView);
		monthYearTV.setText(dateFormat.format(psMonthly.getMonthAndYear().getTime()));
		
		TextView principalTV = (TextView) aView.findViewById(R.id.principalTextView);
		principalTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getPrincipal()));

		TextView extraPaymentsTextView = (TextView) aView
				.findViewById(R.id.extraPaymentsTextView);
		extraPaymentsTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getExtraPayments()));

		TextView interestTV = (TextView) aView.findViewById(R.id.interestTextView);
		interestTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getInterest()));

		TextView taxesInsuranceAndFeesTextView = (TextView) aView.findViewById(R.id.taxesInsuranceAndFeesTextView);
		taxesInsuranceAndFeesTextView.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getTaxesInsuranceAndFees()));

		TextView paymentTV = (TextView) aView.findViewById(R.id.paymentTextView);
		// The payment shown is the sum of the four parts, for example 500 + 100 + 300 + 150 = 1050
		// before formatting.
		paymentTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getPrincipal()
						.plus(psMonthly.getExtraPayments())
						.plus(psMonthly.getInterest())
						.plus(psMonthly.getTaxesInsuranceAndFees())));

		TextView balanceTV = (TextView) aView.findViewById(R.id.balanceTextView);
		balanceTV.setText(resources.getString(R.string.dollar_text)
				+ FormatUtil.formatCurrency(psMonthly.getBalance()));

		TextView paidToDateTV = (TextView) aView.findViewById(R.id.paidToDateTextView);
		// Unlike the amounts, the percent text follows the number, and the number is rounded to
		// two places through FormatUtil.round.
		paidToDateTV.setText(FormatUtil.round(psMonthly.getPaidToDate(), 2) + resources
				.getString(R.string.percent_text));

		return aView;

	}

}
