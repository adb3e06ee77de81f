/*
 * Shows the monthly payment rows of one schedule year as a child fragment. onCreateView reads the
 * year back from the arguments, inflates the layout and then calls displayMonthlyPaymentSchedule.
 * That method attaches a list adapter filtered to the year, writes the year into the header and
 * makes the header clickable. A click on the header pops the parent fragment's child back stack at
 * once, leaving this view.
 */
package org.cyvotec.paymentschedule.extra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;

public class PaymentScheduleMonthlyFragment extends Fragment implements OnClickListener {

	/**
	 * Assigned in onCreateView before displayMonthlyPaymentSchedule runs, which looks up every
	 * view through it.
	 */
	private View inflatedView;
	private String year;

	/**
	 * With this constructor the field starts empty, and the year comes only from the arguments
	 * read in onCreateView.
	 */
	public PaymentScheduleMonthlyFragment() {}
	
	/**
	 * The year is also kept in the arguments, so a fragment rebuilt by the system through the
	 * empty constructor gets it back.
	 */
	public PaymentScheduleMonthlyFragment(String year) {
		this.year = year;
		Bundle arguments = new Bundle();
		arguments.putString("year", year);
		setArguments(arguments);
	}

	/**
	 * Needs inflatedView already inflated and the fragment attached, since it reaches the
	 * application object through getActivity.
	 */
	private void displayMonthlyPaymentSchedule() {

		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication())
				.getAppData();

		ListView scheduleLV = (ListView) inflatedView.findViewById(R.id.monthlyScheduleListView);
		scheduleLV.setAdapter(new PaymentScheduleMonthlyListAdapter(this, appData, year));
		
		LinearLayout paymentScheduleYear = (LinearLayout) inflatedView.findViewById(R.id.paymentScheduleYear);
		paymentScheduleYear.setOnClickListener(this);

		TextView yearTV = (TextView) inflatedView.findViewById(R.id.yearTextView);
		yearTV.setText(year);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Overwrites the field from the arguments, so both constructors end up with the same year.
		this.year = getArguments().getString("year");
		this.inflatedView = inflater.inflate(R.layout.fragment_monthly_payment_schedule_extra,
				container, false);

		displayMonthlyPaymentSchedule();

		return inflatedView;
	}

	@Override
	public void onClick(View v) {
		// Only the year header registers this listener, so any click here means leaving the
		// monthly view.
		getParentFragment().getChildFragmentManager().popBackStackImmediate();
		
	}
	
}
