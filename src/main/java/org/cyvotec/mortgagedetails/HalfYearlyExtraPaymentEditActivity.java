package org.cyvotec.mortgagedetails;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * The edit activity class for half yearly extra payment section
 */

public class HalfYearlyExtraPaymentEditActivity extends EditActivity 
	implements DatePickerDialog.OnDateSetListener
{
	
	/**
	 * Initialize.
	 */
	@Override
	public void initialize ()
	{
		setContentView (R.layout.activity_edit_half_yearly_extra_payment);
		
		EditText startDateET = (EditText) findViewById (R.id.startDateEditText);
		startDateET.setText ("");
		startDateET.append (getAppData ().getHalfYearlyExtraPaymentStartDateText ());		
		
		EditText halfYearlyExtraPaymentET = 
			(EditText) findViewById (R.id.halfYearlyExtraPaymentEditText);
		halfYearlyExtraPaymentET.setText ("");
		halfYearlyExtraPaymentET.append (getAppData ().getHalfYearlyExtraPaymentText ());

		onDoneListener (halfYearlyExtraPaymentET);
		addCurrencyFormatListener (halfYearlyExtraPaymentET);
	}

	/**
	 * Clear Extra Payment field text.
	 *
	 * @param v the View
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText halfYearlyExtraPaymentET = 
			(EditText) findViewById (R.id.halfYearlyExtraPaymentEditText);
		halfYearlyExtraPaymentET.setText ("");
		halfYearlyExtraPaymentET.requestFocus ();
	}
	
	/**
	 * Show calendar popup.
	 *
	 * @param aView the a view
	 */
	
	public void showCalendar (View aView) 
	{
		createDialogWithoutDateField ().show ();
	}
	
	/**
	 * Create dialog without date field.
	 *
	 * @return the date picker dialog
	 */
	
	@SuppressLint("InlinedApi")
	private DatePickerDialog createDialogWithoutDateField ()
	{
		// Only year and month of the stored start date are shown, since extra payments start on
		// the first of a month.
		Calendar extraPaymentStartDate = getAppData ().getHalfYearlyExtraPaymentStartDate ();
		int year = extraPaymentStartDate.get (Calendar.YEAR);
		int month = extraPaymentStartDate.get (Calendar.MONTH);
		// Day will be removed in the UI, set it as one
		int day = 1;
		// The day passed is 1 because the day spinner is hidden, so the picker must not start on a
		// day the user cannot see or change.
		DatePickerDialog dpd = new DatePickerDialog (this, this, year, month, day);
	    // If the dialog or picker fields are not found under these names, nothing is hidden and a
	    // full date picker is shown; any exception is swallowed.
	    try 
	    {
	        // Hide the day spinner of the dialog's DatePicker via reflection
	        Field[] datePickerDialogFields = dpd.getClass ().getDeclaredFields ();
	        for (Field datePickerDialogField : datePickerDialogFields) 
	        {
	            if (datePickerDialogField.getName ().equals ("mDatePicker")) 
	            {
	                datePickerDialogField.setAccessible (true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get (dpd);
	                Field[] datePickerFields = datePickerDialogField.getType ().getDeclaredFields ();
	                for (Field datePickerField : datePickerFields) 
	                {
	                    if ("mDaySpinner".equals (datePickerField.getName ())) 
	                    {
	                        datePickerField.setAccessible (true);
	                        Object dayPicker = datePickerField.get (datePicker);
	                        ((View) dayPicker).setVisibility (View.GONE);
	                    }
	                }
	            }
	        }
	    } 
	    catch (Exception e) 
	    {
	    }
	    
	    return dpd;
	}

	/**
	 * Saves the half yearly extra payment to the application data.
	 * 
	 * @return true, if saved
	 */
	@Override
	public boolean onEdit ()
	{
		// Only the amount is saved here; the start date is saved straight away in onDateSet.
		boolean updateCompleted = false;
		
		// Note that no need to handle Start Date since it is handled at UI
		// level.
		EditText halfYearlyExtraPaymentET = 
			(EditText) findViewById (R.id.halfYearlyExtraPaymentEditText);
		
		try
		{
			// Commas from the currency formatter are not stripped before this call.
			getAppData ().setHalfYearlyExtraPayment (halfYearlyExtraPaymentET.getText ().toString ());
			updateCompleted = true;
		} catch (InvalidRangeException ire)
		{
			halfYearlyExtraPaymentET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			halfYearlyExtraPaymentET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}

	/**
	 * On date set in UI, the edit controller is updated with the month selected
	 * and year. The date is always set as first of the month.
	 *
	 * @param view the view
	 * @param year the year selected
	 * @param monthOfYear the month selected
	 * @param dayOfMonth the date of the month - not used
	 */
	
	@Override
    public void onDateSet (DatePicker view, int year, int monthOfYear,	int dayOfMonth) 
    {	
        // The day is set before month and year; with it set last, a current day of 31 could roll a
        // short month over into the next one.
        Calendar newDate = Calendar.getInstance ();
        newDate.set (Calendar.DATE, 1);
        newDate.set (Calendar.MONTH, monthOfYear);
        newDate.set (Calendar.YEAR, year);
        // The start date is saved as soon as a date is picked, so it stays even if the amount
        // fails to save later.
        getAppData ().setHalfYearlyExtraPaymentStartDate (newDate);
        EditText startDateET = (EditText) findViewById (R.id.startDateEditText);
		startDateET.setText ("");
		// The field is refreshed from app data so it shows the saved date in the data object's
		// format.
		startDateET.append (getAppData ().getHalfYearlyExtraPaymentStartDateText ());
    }
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_HalfYearlyExtraPaymentEditActivity));
	}
	
}
