/*
 * An editing screen for a yearly extra payment amount and the month and year it starts, both held
 * in the shared app data returned by getAppData(). initialize loads both values into their fields.
 * onEdit writes the typed amount back and reports whether the app data accepted it. The start date
 * cannot be typed; it changes only through a month-and-year picker opened by showCalendar, whose
 * result onDateSet stores and then shows again as the app data's formatted text.
 */
package org.cyvotec.mortgagedetails;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class YearlyExtraPaymentEditActivity extends EditActivity implements DatePickerDialog.OnDateSetListener {

	@Override
	public void initialize() {

		setContentView(R.layout.activity_edit_yearly_extra_payment);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);

		// Clearing first and then appending replaces whatever the field held with the stored start
		// date text.
		startDateET.setText("");
		startDateET.append(getAppData().getYearlyExtraPaymentStartDateText());

		EditText yearlyExtraPaymentET = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);

		yearlyExtraPaymentET.setText("");
		yearlyExtraPaymentET.append(getAppData().getYearlyExtraPaymentText());

		onDoneListener(yearlyExtraPaymentET);
		addCurrencyFormatListener(yearlyExtraPaymentET);

	}

	@Override
	public void clearText(View v) {
		// Only the amount field is emptied; the start date is left as it is, and focus moves to
		// the amount so a new value can be typed at once.
		EditText yearlyExtraPaymentET = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);

		yearlyExtraPaymentET.setText("");
		yearlyExtraPaymentET.requestFocus();

	}

	public void showCalendar(View aView) {
		// A new dialog is built on each call, so it always opens on the start date currently
		// stored.
		createDialogWithoutDateField().show();
	}

	/*
	 * Builds a DatePickerDialog and hides its day-of-month spinner via
	 * reflection, so only month and year can be picked.
	 */
	private DatePickerDialog createDialogWithoutDateField() {

		Calendar yearlyExtraPaymentStartDate = getAppData().getYearlyExtraPaymentStartDate();
		int year = yearlyExtraPaymentStartDate.get(Calendar.YEAR);
		int month = yearlyExtraPaymentStartDate.get(Calendar.MONTH);
		// The day is fixed at 1 because the day spinner is hidden and onDateSet ignores the picked
		// day.
		int day = 1;

		DatePickerDialog dpd = new DatePickerDialog(this, this, year, month, day);

		try {

			// The private fields are found by name through reflection; if no field has that name,
			// or any step throws, the catch below leaves the dialog as built, still showing the
			// day spinner.
			Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();

			for (Field datePickerDialogField : datePickerDialogFields) {

				if (datePickerDialogField.getName().equals("mDatePicker")) {

					datePickerDialogField.setAccessible(true);

					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);

					// The search uses the declared type of the mDatePicker field, not the runtime
					// class of the picker object.
					Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();

					for (Field datePickerField : datePickerFields) {
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);

							Object dayPicker = datePickerField.get(datePicker);

							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}

		} catch (Exception e) {
		}

		return dpd;

	}

	@Override
	public boolean onEdit() {

		// Stays false unless the setter returns without throwing, so the caller can tell a
		// rejected entry from an accepted one.
		boolean success = false;

		EditText yearlyExtraPaymentET = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);

		try {
			// Bad input surfaces as an exception; each handler puts its message on the field as an
			// error instead of saving.
			getAppData().setYearlyExtraPayment(yearlyExtraPaymentET.getText().toString());
			success = true;
		} catch (InvalidRangeException ire) {
			yearlyExtraPaymentET.setError(ire.getMessage());
		} catch (NumberFormatException e) {
			yearlyExtraPaymentET.setError("This is not a number");
		}

		return success;

	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {

		// Starts from the current date and time; year and month come from the picker, the day is
		// forced to 1 and the time of day is kept.
		Calendar yearlyExtraPaymentStartDate = Calendar.getInstance();
		yearlyExtraPaymentStartDate.set(Calendar.DAY_OF_MONTH, 1);
		yearlyExtraPaymentStartDate.set(Calendar.MONTH, month);
		yearlyExtraPaymentStartDate.set(Calendar.YEAR, year);

		getAppData().setYearlyExtraPaymentStartDate(yearlyExtraPaymentStartDate);

		EditText startDateET = (EditText) findViewById(R.id.startDateEditText);

		startDateET.setText("");
		// The field is refreshed from the app data's formatted text, not from the picker's raw
		// values.
		startDateET.append(getAppData().getYearlyExtraPaymentStartDateText());
	}

	@Override
	public void onResume() {
		// Each time the screen returns to the front, its name string is passed to the
		// application's screenHit.
		super.onResume();
		((MortgageCalculatorApplication) getApplication()).screenHit(
				getString(R.string.org_cyvotec_mortgagedetails_YearlyExtraPaymentEditActivity));
	}

}
