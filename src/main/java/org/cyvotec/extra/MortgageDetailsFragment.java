/*
 * Lists the mortgage inputs and extra-payment settings from the shared MortgageCalculatorData and
 * turns each row into a link to the screen that edits it. onCreateView inflates the layout into
 * inflatedView, fills it through displayMortgageDetails, then calls setClickListeners, which wires
 * the listeners once. The fragment itself handles clicks on all fifteen rows and checked changes
 * on the switch. onClick maps the clicked row's id to an edit Activity and starts it with a slide
 * transition. A switch toggle goes to the hosting MortgageCalculatorActivity. update only
 * refreshes text and visibility; the listeners stay attached from creation.
 */
package org.cyvotec.extra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import org.cyvotec.MortgageCalculatorActivity;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.UpdateableFragment;
import org.cyvotec.mortgagedetails.AmortizationPeriodEditActivity;
import org.cyvotec.mortgagedetails.DownPaymentEditActivity;
import org.cyvotec.mortgagedetails.HalfYearlyExtraPaymentEditActivity;
import org.cyvotec.mortgagedetails.HoaFeesEditActivity;
import org.cyvotec.mortgagedetails.HomeInsuranceEditActivity;
import org.cyvotec.mortgagedetails.HomeValueEditActivity;
import org.cyvotec.mortgagedetails.InterestRateEditActivity;
import org.cyvotec.mortgagedetails.MonthlyExtraPaymentEditActivity;
import org.cyvotec.mortgagedetails.MortgageAmountEditActivity;
import org.cyvotec.mortgagedetails.OneTimeOnlyExtraPaymentEditActivity;
import org.cyvotec.mortgagedetails.PmiEditActivity;
import org.cyvotec.mortgagedetails.PropertyTaxesEditActivity;
import org.cyvotec.mortgagedetails.QuarterlyExtraPaymentEditActivity;
import org.cyvotec.mortgagedetails.StartDateEditActivity;
import org.cyvotec.mortgagedetails.YearlyExtraPaymentEditActivity;

/**
 * Shows the mortgage details, including extra payments, and opens an edit screen for each row.
 */
public class MortgageDetailsFragment extends Fragment implements UpdateableFragment, View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Root of the inflated layout, null until onCreateView; displayMortgageDetails and
     * setClickListeners both find their views through it.
     */
    private View inflatedView;
    
    /**
     * Android re-creates fragments through this public no-argument constructor, so any arguments
     * would have to come through a Bundle.
     */
    public MortgageDetailsFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        inflatedView = inflater.inflate(R.layout.fragment_mortgage_details_extra, container, false);        
        // inflatedView must be assigned before these two calls because both look up views in it.
        // Listeners are registered only here, not in update, so refreshes never attach them a
        // second time.
        displayMortgageDetails();
        setClickListeners();
        return inflatedView;
    }

    /**
     * All fifteen rows share this fragment as their listener, so one onClick dispatches on the
     * view id. A new row needs a line here and a matching case in onClick.
     */
    private void setClickListeners()
    {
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
        TableRow monthlyExtraPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.monthlyExtraPaymentTableRow);
        monthlyExtraPaymentTableRow.setOnClickListener(this);
        TableRow yearlyExtraPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.yearlyExtraPaymentTableRow);
        yearlyExtraPaymentTableRow.setOnClickListener(this);
        TableRow halfYearlyExtraPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.halfYearlyExtraPaymentTableRow);
        halfYearlyExtraPaymentTableRow.setOnClickListener(this);
        TableRow quarterlyExtraPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.quarterlyExtraPaymentTableRow);
        quarterlyExtraPaymentTableRow.setOnClickListener(this);
        TableRow oneTimeOnlyExtraPaymentTableRow = (TableRow) inflatedView.findViewById(R.id.oneTimeOnlyExtraPaymentTableRow);
        oneTimeOnlyExtraPaymentTableRow.setOnClickListener(this);
        // Typed as CompoundButton, so any checkable widget with this id works; only its checked
        // state is passed on, through onCheckedChanged below.
        CompoundButton onOffswitch = (CompoundButton) inflatedView.findViewById(R.id.onOffswitch);
        onOffswitch.setOnCheckedChangeListener(this);
    }

    /**
     * This reruns on every update, so each optional date line has its visibility set in both
     * branches; a line hidden earlier reappears once its amount rises above zero.
     */
    private void displayMortgageDetails()
    {
        // The data lives on the Application, so this requires an attached activity; getActivity()
        // returns null after detachment.
        MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();
        TextView homeValueTextView = (TextView) inflatedView.findViewById(R.id.homeValueTextView);
        homeValueTextView.setText(appData.getHomeValueCurrencyText());
        TextView downPaymentTextView = (TextView) inflatedView.findViewById(R.id.downPaymentTextView);
        downPaymentTextView.setText(appData.getDownPaymentText());
        TextView mortgageAmountTextView = (TextView) inflatedView.findViewById(R.id.mortgageAmountTextView);
        mortgageAmountTextView.setText(appData.getMortgageAmountCurrencyText());
        TextView interestRateTextView = (TextView) inflatedView.findViewById(R.id.interestRateTextView);
        interestRateTextView.setText(appData.getInterestRatePercentText());
        TextView amortizationPeriodTextView = (TextView) inflatedView.findViewById(R.id.amortizationPeriodTextView);
        // The period number and its type come from two getters and are joined with a single space
        // into one label.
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
        TextView monthlyExtraPaymentTextView = (TextView) inflatedView.findViewById(R.id.monthlyExtraPaymentTextView);
        monthlyExtraPaymentTextView.setText(appData.getMonthlyExtraPaymentCurrencyText());
        TextView monthlyExtraPaymentStartDateTextView = (TextView) inflatedView.findViewById(R.id.monthlyExtraPaymentStartDateTextView);
        // The start-date line under an extra payment shows only when the amount is strictly
        // greater than ZERO_DOLLARS; a zero amount hides it with GONE, which also frees its space.
        // The recurring kinds prefix the date with "from".
        if(appData.getMonthlyExtraPayment().isGreaterThan(MortgageCalculatorData.ZERO_DOLLARS))
        {
            monthlyExtraPaymentStartDateTextView.setText("from " + appData.getMonthlyExtraPaymentStartDateText());
            monthlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
        }
        else
            monthlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
        // Yearly, half-yearly and quarterly repeat the monthly rule, each testing its own amount,
        // so one row can show a date while another hides it.
        TextView yearlyExtraPaymentTextView = (TextView) inflatedView.findViewById(R.id.yearlyExtraPaymentTextView);
        yearlyExtraPaymentTextView.setText(appData.getYearlyExtraPaymentCurrencyText());
        TextView yearlyExtraPaymentStartDateTextView = (TextView) inflatedView.findViewById(R.id.yearlyExtraPaymentStartDateTextView);
        if(appData.getYearlyExtraPayment().isGreaterThan(MortgageCalculatorData.ZERO_DOLLARS))
        {
            yearlyExtraPaymentStartDateTextView.setText("from " + appData.getYearlyExtraPaymentStartDateText());
            yearlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
        }
        else
            yearlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
        TextView halfYearlyExtraPaymentTextView = (TextView) inflatedView.findViewById(R.id.halfYearlyExtraPaymentTextView);
        halfYearlyExtraPaymentTextView.setText(appData.getHalfYearlyExtraPaymentCurrencyText());
        TextView halfYearlyExtraPaymentStartDateTextView = (TextView) inflatedView.findViewById(R.id.halfYearlyExtraPaymentStartDateTextView);
        if(appData.getHalfYearlyExtraPayment().isGreaterThan(MortgageCalculatorData.ZERO_DOLLARS))
        {
            halfYearlyExtraPaymentStartDateTextView.setText("from " + appData.getHalfYearlyExtraPaymentStartDateText());
            halfYearlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
        }
        else
            halfYearlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
        TextView quarterlyExtraPaymentTextView = (TextView) inflatedView.findViewById(R.id.quarterlyExtraPaymentTextView);
        quarterlyExtraPaymentTextView.setText(appData.getQuarterlyExtraPaymentCurrencyText());
        TextView quarterlyExtraPaymentStartDateTextView = (TextView) inflatedView.findViewById(R.id.quarterlyExtraPaymentStartDateTextView);
        if(appData.getQuarterlyExtraPayment().isGreaterThan(MortgageCalculatorData.ZERO_DOLLARS))
        {
            quarterlyExtraPaymentStartDateTextView.setText("from " + appData.getQuarterlyExtraPaymentStartDateText());
            quarterlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
        }
        else
            quarterlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
        TextView oneTimeOnlyExtraPaymentTextView = (TextView) inflatedView.findViewById(R.id.oneTimeOnlyExtraPaymentTextView);
        oneTimeOnlyExtraPaymentTextView.setText(appData.getOneTimeOnlyExtraPaymentCurrencyText());
        TextView oneTimeOnlyExtraPaymentStartDateTextView = (TextView) inflatedView.findViewById(R.id.oneTimeOnlyExtraPaymentStartDateTextView);
        // The one-time payment follows the same greater-than-zero rule, but its date is prefixed
        // with "in" instead of "from".
        if(appData.getOneTimeOnlyExtraPayment().isGreaterThan(MortgageCalculatorData.ZERO_DOLLARS))
        {
            oneTimeOnlyExtraPaymentStartDateTextView.setText("in " + appData.getOneTimeOnlyExtraPaymentStartDateText());
            oneTimeOnlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
        }
        else
            oneTimeOnlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
    }

    /**
     * Refreshes only the displayed text and visibility from the current shared data; it depends on
     * onCreateView having set inflatedView, and it leaves the listeners untouched.
     */
    @Override
    public void update()
    {
        displayMortgageDetails();
    }

    /**
     * Opens the edit screen that belongs to the clicked row.
     */
    @Override
    public void onClick(View v)
    {
        // Each case assigns the edit Activity that matches the clicked row id; these are the same
        // fifteen ids registered in setClickListeners.
        Intent intent = null;
        switch(v.getId())
        {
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
                break;
            case R.id.monthlyExtraPaymentTableRow:
                intent = new Intent(getActivity(), MonthlyExtraPaymentEditActivity.class);
                break;
            case R.id.yearlyExtraPaymentTableRow:
                intent = new Intent(getActivity(), YearlyExtraPaymentEditActivity.class);
                break;
            case R.id.halfYearlyExtraPaymentTableRow:
                intent = new Intent(getActivity(), HalfYearlyExtraPaymentEditActivity.class);
                break;
            case R.id.quarterlyExtraPaymentTableRow:
                intent = new Intent(getActivity(), QuarterlyExtraPaymentEditActivity.class);
                break;
            case R.id.oneTimeOnlyExtraPaymentTableRow:
                intent = new Intent(getActivity(), OneTimeOnlyExtraPaymentEditActivity.class);
                break;
            default:
                break;
        }
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity directly. Its first argument animates the entering screen and its second
        // the leaving one.
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only the new checked state is forwarded. The cast requires this fragment to be hosted by
     * MortgageCalculatorActivity and throws ClassCastException under any other activity.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        ((MortgageCalculatorActivity) getActivity()).onCheckedChanged(isChecked);
    }
}
