/*
 * Edit screen for a single extra payment and the month in which it is made. Its values come from,
 * and go back to, the shared app data. The month is saved as soon as it is picked in the
 * month-and-year dialog. The amount waits until the EditActivity base calls onEdit. clearText
 * affects only the amount field, never the date.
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

public class OneTimeOnlyExtraPaymentEditActivity extends EditActivity implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Loads the stored month and amount as text. The done listener and currency formatting are
	 * attached to the amount field only.
	 */
	public void initialize() {
		setContentView(R.layout.activity_edit_one_time_only_extra_payment);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getOneTimeOnlyExtraPaymentStartDateText());

		EditText oneTimeOnlyExtraPaymentET = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		oneTimeOnlyExtraPaymentET.setText("");
		oneTimeOnlyExtraPaymentET.append(getAppData().getOneTimeOnlyExtraPaymentText());
		onDoneListener(oneTimeOnlyExtraPaymentET);
		addCurrencyFormatListener(oneTimeOnlyExtraPaymentET);
	}

	public void clearText(View v) {
		EditText oneTimeOnlyExtraPaymentET = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		oneTimeOnlyExtraPaymentET.setText("");
		oneTimeOnlyExtraPaymentET.requestFocus();
	}

	public void showCalendar(View aView) {
		createDialogWithoutDateField().show();
	}

	/**
	 * Seeds the dialog from the stored payment month with day 1. Both APIs number months from 0,
	 * so a stored MONTH of 11 (December) opens on December.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		Calendar oneTimeOnlyExtraPaymentStartDate = getAppData()
				.getOneTimeOnlyExtraPaymentStartDate();
		int year = oneTimeOnlyExtraPaymentStartDate.get(Calendar.YEAR);
		int month = oneTimeOnlyExtraPaymentStartDate.get(Calendar.MONTH);
		int day = 1;
		DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, day);
		// Hide the day spinner so only month and year can be picked.
		try {
			// Walks the dialog class's own declared fields to find mDatePicker, then that field
			// type's fields to find mDaySpinner, and hides that spinner with GONE. A missing name
			// leaves the day visible, and any exception is swallowed so the dialog is still
			// returned.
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
     * retValue becomes true only if the setter returns normally. InvalidRangeException shows its
     * own message on the field, and NumberFormatException shows a fixed message. The raw text is
     * handed to the setter, with any currency formatting still in it.
     */
    public boolean onEdit() {
    	boolean retValue = false;
		EditText oneTimeOnlyExtraPaymentET = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		try {
			getAppData().setOneTimeOnlyExtraPayment(oneTimeOnlyExtraPaymentET.getText().toString()); 
			retValue = true;
		} catch (InvalidRangeException ire){
			oneTimeOnlyExtraPaymentET.setError(ire.getMessage());
		} catch (NumberFormatException nfe)
        {
			oneTimeOnlyExtraPaymentET.setError("This is not a number");
        }
		return retValue;
	}

	/**
	 * Ignores the picked day and stores the 1st of the chosen month. The time of day is carried
	 * over from Calendar.getInstance(). The date field is then rewritten from the app data's
	 * formatted text, so it shows what was actually stored.
	 */
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar oneTimeOnlyExtraPaymentStartDate = Calendar.getInstance();
		oneTimeOnlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		oneTimeOnlyExtraPaymentStartDate.set(Calendar.MONTH, month);
		oneTimeOnlyExtraPaymentStartDate.set(Calendar.YEAR, year);
		getAppData().setOneTimeOnlyExtraPaymentStartDate(oneTimeOnlyExtraPaymentStartDate);
		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getOneTimeOnlyExtraPaymentStartDateText());
	}
	
	/**
	 * Passes this screen's string resource to the application's screenHit each time the activity
	 * resumes.
	 */
	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_OneTimeOnlyExtraPaymentEditActivity));	
    }
}
