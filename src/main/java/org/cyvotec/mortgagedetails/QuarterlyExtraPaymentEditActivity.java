/*
 * Edit screen for a quarterly extra payment amount and the month it begins. initialize copies both
 * values from the app data into text fields. The start month is picked in a dialog that shows only
 * month and year, and onDateSet saves it immediately. The amount is saved later, when the
 * EditActivity base calls onEdit. The activity also reports itself to the application on each
 * resume.
 */
package org.cyvotec.mortgagedetails;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class QuarterlyExtraPaymentEditActivity extends EditActivity implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Fills the date field and the amount field from their stored text forms. Only the amount
	 * field gets the done listener and currency formatting.
	 */
	public void initialize() {
		setContentView(R.layout.activity_edit_quarterly_extra_payment);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getQuarterlyExtraPaymentStartDateText());

		EditText quarterlyExtraPaymentET = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		quarterlyExtraPaymentET.setText("");
		quarterlyExtraPaymentET.append(getAppData().getQuarterlyExtraPaymentText());
		onDoneListener(quarterlyExtraPaymentET);
		addCurrencyFormatListener(quarterlyExtraPaymentET);
	}

	public void clearText(View v) {
		EditText quarterlyExtraPaymentET = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		quarterlyExtraPaymentET.setText("");
		quarterlyExtraPaymentET.requestFocus();
	}

	public void showCalendar(View aView) {
		createDialogWithoutDateField().show();
	}

	/**
	 * Opens the dialog at the stored start year and month, with day 1. Calendar months are 0-based
	 * like the dialog's, so a stored MONTH of 5 opens on June.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		Calendar quarterlyExtraPaymentStartDate = getAppData()
				.getQuarterlyExtraPaymentStartDate();
		int year = quarterlyExtraPaymentStartDate.get(Calendar.YEAR);
		int month = quarterlyExtraPaymentStartDate.get(Calendar.MONTH);
		int day = 1;
		DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, day);
		// Hide the day spinner so only month and year can be picked.
		try {
			// Finds mDatePicker among the dialog class's own declared fields and mDaySpinner among
			// the fields of that field's type, then makes the day spinner GONE. If a name is not
			// found, nothing changes. Exceptions are caught and ignored, so the dialog is returned
			// either way.
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					java.lang.reflect.Field datePickerFields[] = datePickerDialogField
							.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return dpd;
	}
	
    /**
     * Saves the amount only if the setter neither rejects its range nor fails to parse it. Either
     * failure leaves an error on the field and returns false. The text goes to the setter
     * unchanged, with currency formatting still in it.
     */
    public boolean onEdit() {
    	boolean retValue = false;
		EditText quarterlyExtraPaymentET = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		try {
			getAppData().setQuarterlyExtraPayment(quarterlyExtraPaymentET.getText().toString()); 
			retValue = true;
		} catch (InvalidRangeException ire){
			quarterlyExtraPaymentET.setError(ire.getMessage());
		} catch (NumberFormatException nfe)
        {
			quarterlyExtraPaymentET.setError("This is not a number");
        }
		return retValue;
	}

	/**
	 * Uses only the picked year and month and always stores the 1st. The time fields keep the
	 * values from the moment of the pick. The field then shows the app data's formatted date text.
	 */
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar quarterlyExtraPaymentStartDate = Calendar.getInstance();
		quarterlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		quarterlyExtraPaymentStartDate.set(Calendar.MONTH, month);
		quarterlyExtraPaymentStartDate.set(Calendar.YEAR, year);
		getAppData().setQuarterlyExtraPaymentStartDate(quarterlyExtraPaymentStartDate);
		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getQuarterlyExtraPaymentStartDateText());
	}
	
	/**
	 * Sends this activity's screen name string resource to the application's screenHit on every
	 * resume.
	 */
	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_QuarterlyExtraPaymentEditActivity));	
    }
}
