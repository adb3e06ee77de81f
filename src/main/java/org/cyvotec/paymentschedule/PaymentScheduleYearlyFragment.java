/*
 * Shows the yearly payment schedule as a list built from the shared app data, with a footer view
 * added below the rows. When the app data reports that it is rated, the footer's next button is
 * hidden. Tapping a year row is handled by the list adapter, which asks this fragment's parent to
 * show that year's months.
 */
package org.cyvotec.paymentschedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;

/**
 * General description: 
 * 
 * Yearly payment schedule:
 * 
 * The MortgageCalculatorData yearly payment schedule 
 * is a List containing PaymentScheduleYearly objects.
 * 
 * Monthly payment schedule:
 * 
 * The MortgageCalculatorData monthly payment schedule
 * is a List containing PaymentScheduleMonthly objects.
 * 
 */
public class PaymentScheduleYearlyFragment extends Fragment {

	/**
	 * Kept so displayYearlyPaymentSchedule can find the list after onCreateView inflates the
	 * layout.
	 */
	private View inflatedView;

	private void displayYearlyPaymentSchedule() {

		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();

		ListView scheduleLV = (ListView) inflatedView.findViewById(R.id.yearlyScheduleListView);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the ListView sets its layout parameters when it adds the
		// footer.
		View footerView = inflater.inflate(R.layout.fragment_payment_schedule_footer, null, false);

		if (appData.isRated()) {
			ImageView nextImageButton = (ImageView) footerView.findViewById(R.id.nextImageButton);
			nextImageButton.setVisibility(View.GONE);
		}

		// The footer is added before setAdapter, which older ListView versions require.
		scheduleLV.addFooterView(footerView);

		scheduleLV.setAdapter(new PaymentScheduleYearlyListAdapter(this, appData));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		inflatedView = inflater.inflate(R.layout.fragment_yearly_payment_schedule, container, false);
		displayYearlyPaymentSchedule();
		return inflatedView;
	}

}
