/*
 * Edit screen for the monthly extra payment amount and the month it begins. initialize fills both
 * text fields from the shared app data returned by getAppData. showCalendar opens a picker limited
 * to month and year, and onDateSet stores the picked month straight into app data. The amount is
 * written back only when the EditActivity base calls onEdit, so the two values are saved at
 * different times.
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

public class MonthlyExtraPaymentEditActivity extends EditActivity implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Both fields are filled from the app data's own text forms. Only the amount field gets the
	 * done listener and the currency format listener.
	 */
	public void initialize() {
		setContentView(R.layout.activity_edit_monthly_extra_payment);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getMonthlyExtraPaymentStartDateText());

		EditText monthlyExtraPaymentET = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		monthlyExtraPaymentET.setText("");
		monthlyExtraPaymentET.append(getAppData().getMonthlyExtraPaymentText());
		onDoneListener(monthlyExtraPaymentET);
		addCurrencyFormatListener(monthlyExtraPaymentET);
	}

	public void clearText(View v) {
		EditText monthlyExtraPaymentET = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		monthlyExtraPaymentET.setText("");
		monthlyExtraPaymentET.requestFocus();
	}

	public void showCalendar(View aView) {
		createDialogWithoutDateField().show();
	}

	/**
	 * The dialog opens on the stored start month with the day fixed at 1. Calendar.MONTH and the
	 * dialog's month both count from 0, so a stored March (MONTH 2) is passed through as 2
	 * unchanged.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		Calendar monthlyExtraPaymentStartDate = getAppData()
				.getMonthlyExtraPaymentStartDate();
		int year = monthlyExtraPaymentStartDate.get(Calendar.YEAR);
		int month = monthlyExtraPaymentStartDate.get(Calendar.MONTH);
		int day = 1;
		DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, day);
		// Hide the day spinner so only month and year can be picked.
		try {
			// Searches only the dialog class's own declared fields for mDatePicker, then that
			// field type's declared fields for mDaySpinner, and sets that view to GONE. If either
			// name is absent nothing is hidden. Any exception is swallowed, so the dialog is still
			// returned with its day spinner showing.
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
     * Returns true only after the app data accepts the text. A range error or parse error leaves
     * the value unsaved, puts a message on the field and returns false. The text is passed exactly
     * as typed, with any currency formatting left in.
     */
    public boolean onEdit() {
    	boolean retValue = false;
		EditText monthlyExtraPaymentET = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		try {
			getAppData().setMonthlyExtraPayment(monthlyExtraPaymentET.getText().toString()); 
			retValue = true;
		} catch (InvalidRangeException ire){
			monthlyExtraPaymentET.setError(ire.getMessage());
		} catch (NumberFormatException nfe)
        {
			monthlyExtraPaymentET.setError("This is not a number");
        }
		return retValue;
	}

	/**
	 * The day argument is ignored and the stored date is always the 1st of the picked month. The
	 * Calendar starts from the current instant, so it keeps the current time of day. It is saved
	 * without waiting for onEdit, and the field is refilled from the app data's text rather than
	 * from the picker's numbers.
	 */
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar monthlyExtraPaymentStartDate = Calendar.getInstance();
		monthlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		monthlyExtraPaymentStartDate.set(Calendar.MONTH, month);
		monthlyExtraPaymentStartDate.set(Calendar.YEAR, year);
		getAppData().setMonthlyExtraPaymentStartDate(monthlyExtraPaymentStartDate);
		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getMonthlyExtraPaymentStartDateText());
	}
	
	/**
	 * Reports this screen to the application's screenHit, using this activity's string resource as
	 * the screen name.
	 */
	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_MonthlyExtraPaymentEditActivity));	
    }
}
