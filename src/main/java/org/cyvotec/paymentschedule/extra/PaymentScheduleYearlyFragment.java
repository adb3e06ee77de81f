/*
 * Builds the full yearly payment schedule screen. onCreateView inflates the layout and then calls
 * displayYearlyPaymentSchedule. That method adds a footer, hiding its next image when the app data
 * reports isRated, and attaches an adapter over the yearly rows.
 */
package org.cyvotec.paymentschedule.extra;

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
 * Displays yearly payment schedule
 */
public class PaymentScheduleYearlyFragment extends Fragment {

	/**
	 * Set in onCreateView before displayYearlyPaymentSchedule, which finds the list through it.
	 */
	private View inflatedView;
	
	private void displayYearlyPaymentSchedule(){
		
		MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();

		ListView scheduleLV = (ListView) inflatedView.findViewById(R.id.yearlyScheduleListView);
		LayoutInflater layoutInflater = (LayoutInflater) 
				getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = layoutInflater.inflate(R.layout.fragment_payment_schedule_footer, null, false);
		// The next image stays visible only while isRated returns false.
		if(appData.isRated()) {
			ImageView nextIV = (ImageView) footerView.findViewById(R.id.nextImageButton);
			nextIV.setVisibility(View.GONE);
		}
		
		// The footer is added before setAdapter because older platform versions reject
		// addFooterView once an adapter is set.
		scheduleLV.addFooterView(footerView);
		
		scheduleLV.setAdapter(new PaymentScheduleYearlyListAdapter(this, appData));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflatedView = inflater.inflate(R.layout.fragment_yearly_payment_schedule_extra, container, false);
		
		displayYearlyPaymentSchedule();
		
		return inflatedView;
	}
	
	
}
