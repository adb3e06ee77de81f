/*
 * Shows the current mortgage inputs as a table of labelled rows and opens an edit screen for
 * whichever row is tapped. onCreateView inflates the layout and fills each value text from the
 * application-wide MortgageCalculatorData. It then attaches this fragment as the listener for
 * every row and for the on-off switch. update repeats the fill, so when the pager's adapter asks
 * for item positions the texts pick up values changed in the edit screens. The switch state is
 * passed straight to the hosting activity.
 */
package org.cyvotec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import org.cyvotec.mortgagedetails.AmortizationPeriodEditActivity;
import org.cyvotec.mortgagedetails.DownPaymentEditActivity;
import org.cyvotec.mortgagedetails.HoaFeesEditActivity;
import org.cyvotec.mortgagedetails.HomeInsuranceEditActivity;
import org.cyvotec.mortgagedetails.HomeValueEditActivity;
import org.cyvotec.mortgagedetails.InterestRateEditActivity;
import org.cyvotec.mortgagedetails.MortgageAmountEditActivity;
import org.cyvotec.mortgagedetails.PmiEditActivity;
import org.cyvotec.mortgagedetails.PropertyTaxesEditActivity;
import org.cyvotec.mortgagedetails.StartDateEditActivity;

public class MortgageDetailsFragment extends Fragment implements UpdateableFragment, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Root of the inflated layout; every lookup goes through it, so update and the display code
	 * need onCreateView to have run first.
	 */
	private View inflatedView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Passing false leaves attaching to the fragment manager; the container only supplies
		// layout parameters.
		inflatedView = inflater.inflate(R.layout.fragment_mortgage_details, container, false);

		displayMortgageDetails();

		setClickListeners();

		return inflatedView;
	}

	/**
	 * One listener serves all ten rows and onClick tells them apart by view id, so a new row needs
	 * both a listener here and a case there.
	 */
	private void setClickListeners() {
		TableRow homeValueTableRow = (TableRow) inflatedView.findViewById(R.id.homeValueTableRow);
		homeValueTableRow.setOnClickListener(this);

		TableRow downPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.downPaymentTableRow);
		downPaymentTableRow.setOnClickListener(this);

		TableRow mortgageAmountTableRow = (TableRow) inflatedView.findViewById(R.id.mortgageAmountTableRow);
		mortgageAmountTableRow.setOnClickListener(this);

		TableRow interestRateTableRow = (TableRow) inflatedView.findViewById(R.id.interestRateTableRow);
		interestRateTableRow.setOnClickListener(this);

		TableRow amortizationPeriodTableRow = (TableRow) inflatedView.findViewById(R.id.amortizationPeriodTableRow);
		amortizationPeriodTableRow.setOnClickListener(this);

		TableRow startDateTableRow = (TableRow) inflatedView.findViewById(R.id.startDateTableRow);
		startDateTableRow.setOnClickListener(this);

		TableRow propertyTaxesTableRow = (TableRow) inflatedView.findViewById(R.id.propertyTaxesTableRow);
		propertyTaxesTableRow.setOnClickListener(this);

		TableRow pmiTableRow = (TableRow) inflatedView.findViewById(R.id.pmiTableRow);
		pmiTableRow.setOnClickListener(this);

		TableRow homeInsuranceTableRow = (TableRow) inflatedView.findViewById(R.id.homeInsuranceTableRow);
		homeInsuranceTableRow.setOnClickListener(this);

		TableRow hoaFeesTableRow = (TableRow) inflatedView.findViewById(R.id.hoaFeesTableRow);
		hoaFeesTableRow.setOnClickListener(this);

		CompoundButton onOffswitch = (CompoundButton) inflatedView.findViewById(R.id.onOffswitch);
		onOffswitch.setOnCheckedChangeListener(this);
	}

	private void displayMortgageDetails() {
        // Reads the single data object held by the application, so the cast needs the app's
        // Application class to be MortgageCalculatorApplication.
        MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();

		TextView homeValueTextView = (TextView) inflatedView.findViewById(R.id.homeValueTextView);
		// Values arrive already formatted by MortgageCalculatorData, so this class does no number
		// formatting.
		homeValueTextView.setText(appData.getHomeValueCurrencyText());

		TextView downPaymentTextView = (TextView) inflatedView.findViewById(R.id.downPaymentTextView);
		downPaymentTextView.setText(appData.getDownPaymentText());

		TextView mortgageAmountTextView = (TextView) inflatedView.findViewById(R.id.mortgageAmountTextView);
		mortgageAmountTextView.setText(appData.getMortgageAmountCurrencyText());

		TextView interestRateTextView = (TextView) inflatedView.findViewById(R.id.interestRateTextView);
		interestRateTextView.setText(appData.getInterestRatePercentText());

		TextView amortizationPeriodTextView = (TextView) inflatedView.findViewById(R.id.amortizationPeriodTextView);
		// Joins the period number and its unit with a space; for example, a period text of 25 and
		// a type text of years show as 25 years.
		amortizationPeriodTextView.setText(appData.getAmortizationPeriodText() + " " + appData.getAmortizationPeriodType());

		TextView startDateTV = (TextView) inflatedView.findViewById(R.id.startDateTextView);
		startDateTV.setText(appData.getStartDateText());

		TextView propertyTaxesTextView = (TextView) inflatedView.findViewById(R.id.propertyTaxesTextView);
		propertyTaxesTextView.setText(appData.getPropertyTaxesText());

		TextView pmiTextView = (TextView) inflatedView.findViewById(R.id.pmiTextView);
		pmiTextView.setText(appData.getPmiText());

		TextView homeInsuranceTextView = (TextView) inflatedView.findViewById(R.id.homeInsuranceTextView);
		homeInsuranceTextView.setText(appData.getHomeInsuranceText());

		TextView hoaFeesTextView = (TextView) inflatedView.findViewById(R.id.hoaFeesTextView);
		hoaFeesTextView.setText(appData.getHoaFeesCurrencyText());
	}

	@Override
	public void update() {
		displayMortgageDetails();
	}

	@Override
	public void onClick(View v) {
		// Only the ten row ids registered in setClickListeners reach this method, and each maps to
		// the activity that edits that value.
		Intent intent = null;
		switch(v.getId()) {
			case R.id.homeValueTableRow:
				intent = new Intent(getActivity(), HomeValueEditActivity.class);
				break;
			case R.id.downPaymentTableRow:
				intent = new Intent(getActivity(), DownPaymentEditActivity.class);
				break;
			case R.id.mortgageAmountTableRow:
				intent = new Intent(getActivity(), MortgageAmountEditActivity.class);
				break;
			case R.id.interestRateTableRow:
				intent = new Intent(getActivity(), InterestRateEditActivity.class);
				break;
			case R.id.amortizationPeriodTableRow:
				intent = new Intent(getActivity(), AmortizationPeriodEditActivity.class);
				break;
			case R.id.startDateTableRow:
				intent = new Intent(getActivity(), StartDateEditActivity.class);
				break;
			case R.id.propertyTaxesTableRow:
				intent = new Intent(getActivity(), PropertyTaxesEditActivity.class);
				break;
			case R.id.pmiTableRow:
				intent = new Intent(getActivity(), PmiEditActivity.class);
				break;
			case R.id.homeInsuranceTableRow:
				intent = new Intent(getActivity(), HomeInsuranceEditActivity.class);
				break;
			case R.id.hoaFeesTableRow:
				intent = new Intent(getActivity(), HoaFeesEditActivity.class);
		}
		startActivity(intent);
		// The transition override is made right after startActivity so the new screen slides in
		// from the right while this one slides out to the left.
		getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((MortgageCalculatorActivity) getActivity()).onCheckedChanged(isChecked);
	}
}
