/*
 * Edit screen for the loan's start month, which changes only through a month-and-year dialog.
 * showCalendar builds that dialog from the stored start date. onDateSet saves the picked month
 * into app data, updates the field, then closes the activity with a slide-out animation. The save
 * happens inside onDateSet, so onEdit has nothing to write and simply reports success.
 */
package org.cyvotec.mortgagedetails;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class StartDateEditActivity extends EditActivity implements
		DatePickerDialog.OnDateSetListener {

	/**
	 * Shows the stored start date in the field. No done listener or currency format listener is
	 * attached, because the field holds only the formatted date.
	 */
	public void initialize() {
		setContentView(R.layout.activity_edit_start_date);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getStartDateText());
	}

	public void clearText(View v) {
		// The start date is only set through the calendar dialog.
	}

	public void showCalendar(View aView) {
		createDialogWithoutDateField().show();
	}

	/**
	 * The dialog opens on the stored loan start month with the day set to 1. Calendar and the
	 * dialog both count months from 0, so a stored MONTH of 0 opens on January.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		Calendar loanStartDate = appData.getStartDate();
		int year = loanStartDate.get(Calendar.YEAR);
		int month = loanStartDate.get(Calendar.MONTH);
		int day = 1;
		DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, day);
		// Hide the day spinner so only month and year can be picked.
		try {
			// Looks for mDatePicker among the dialog class's own fields and mDaySpinner among that
			// field type's fields, then hides the day spinner with GONE. Any failure is swallowed
			// and the full date picker is shown instead.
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

	public boolean onEdit() {
    	// The date is saved as soon as it is picked in onDateSet.
    	return true;
	}

	/**
	 * The day argument is ignored and the start date becomes the 1st of the chosen month, with the
	 * current time of day. After saving and refreshing the field, the activity finishes itself and
	 * plays the right-hand slide animation. Picking a date therefore completes the edit without
	 * any further step.
	 */
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		Calendar loanStartDate = Calendar.getInstance();
		loanStartDate.set(Calendar.DATE, 1);
		loanStartDate.set(Calendar.MONTH, month);
		loanStartDate.set(Calendar.YEAR, year);
		getAppData().setStartDate(loanStartDate);
		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);
		startDateET.setText("");
		startDateET.append(getAppData().getStartDateText());
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	/**
	 * Reports the start-date screen to the application's screenHit each time it resumes.
	 */
	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_StartDateEditActivity));	
    }
}
