/*
 * Shows the monthly schedule rows for one year in a list under a header that displays that year.
 * Tapping the header pops the parent fragment's child back stack, which returns to whatever was
 * shown before this fragment was added. The year is kept in the fragment's arguments and read back
 * from them when the view is created.
 */
package org.cyvotec.paymentschedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;

public class PaymentScheduleMonthlyFragment extends Fragment implements View.OnClickListener {

	private String year;
	private View inflatedView;

	public PaymentScheduleMonthlyFragment() {
	}

	/**
	 * The year is also kept in the arguments, which the system hands back when it recreates the
	 * fragment through the no-argument constructor.
	 */
	public PaymentScheduleMonthlyFragment(String aYear) {
		// Set here for completeness, but onCreateView reads the year again from the arguments.
		year = aYear;
		Bundle arguments = new Bundle();
		arguments.putString("year", aYear);
		setArguments(arguments);
	}

	private void displayMonthlyPaymentSchedule() {

		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();

		ListView scheduleLV = (ListView) inflatedView.findViewById(R.id.monthlyScheduleListView);
		// The adapter filters the monthly schedule down to the rows whose year text matches this
		// year.
		scheduleLV.setAdapter(new PaymentScheduleMonthlyListAdapter(this, appData, year));

		LinearLayout paymentScheduleYear = (LinearLayout) inflatedView.findViewById(R.id.paymentScheduleYear);
		paymentScheduleYear.setOnClickListener(this);

		TextView yearTV = (TextView) inflatedView.findViewById(R.id.yearTextView);
		yearTV.setText(year);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Reading from the arguments, not the field, keeps the year correct after the system
		// recreates the fragment.
		year = getArguments().getString("year");

		inflatedView = inflater.inflate(R.layout.fragment_monthly_payment_schedule, container, false);
		displayMonthlyPaymentSchedule();

		return inflatedView;
	}

	@Override
	public void onClick(View v) {
		// Needs a parent fragment whose child back stack holds this fragment's transaction.
		getParentFragment().getChildFragmentManager().popBackStackImmediate();
	}
}
