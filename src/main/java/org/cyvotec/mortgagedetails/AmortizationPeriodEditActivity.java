/*
 * Lets the user edit the amortization period as a number plus a years-or-months unit chosen in a
 * spinner. It reads and writes both through the shared application data, which EditActivity
 * fetches before calling initialize. onEdit is the save step that EditActivity runs on back press
 * and on the keyboard's done action, and a false result keeps the screen open with an error on the
 * field.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * The Class AmortizationPeriodEditActivity.
 */

public class AmortizationPeriodEditActivity extends EditActivity
{
	
	/**
	 * Initialize.
	 */
	
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_amortization_period);
				
		Spinner spinner = (Spinner) findViewById (R.id.amortizationPeriodSpinner);
		EditText amortizationPeriodET = (EditText) findViewById (R.id.amortizationPeriodEditText);
		// Clearing before appending makes the stored text replace whatever the field held rather
		// than add to it.
		amortizationPeriodET.setText ("");
		amortizationPeriodET.append (getAppData ().getAmortizationPeriodText ());

		// Position 1 stands for months and position 0 for years; any stored type other than the
		// months string, compared case-insensitively, falls back to years.
		if (getAppData ().getAmortizationPeriodType ().equalsIgnoreCase 
			(getString (R.string.amortization_months)))
		{
			spinner.setSelection (1);
		}
		else
		{
			spinner.setSelection (0);
		}
		
		onDoneListener (amortizationPeriodET);
	}

	/**
	 * Clear Amortization Period text.
	 *
	 * @param v the View
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText amortizationPeriodET = (EditText) findViewById (R.id.amortizationPeriodEditText);
		amortizationPeriodET.setText ("");
		amortizationPeriodET.requestFocus ();
	}

	/**
	 * Saves the amortization period and its unit to the application data.
	 * 
	 * @return true, if saved
	 */
				
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
		Spinner spinner = (Spinner) findViewById (R.id.amortizationPeriodSpinner);
		EditText amortizationPeriodET = (EditText) findViewById (R.id.amortizationPeriodEditText);
		
		try
		{	
			// An empty field is flagged here without calling the setter, so nothing is saved and
			// false is returned.
			if (amortizationPeriodET.getText ().toString ().equalsIgnoreCase (""))
			{
				amortizationPeriodET.setError ("Enter the amortization period");			
			}
			else
			{
				// The unit string saved follows the spinner position, using the same mapping as
				// when loading.
				if (spinner.getSelectedItemPosition () == 1)
				{
					getAppData ().setAmortizationPeriod 
						(amortizationPeriodET.getText ().toString (), 
						getString (R.string.amortization_months));
				}
				else
				{
					getAppData ().setAmortizationPeriod 
						(amortizationPeriodET.getText ().toString (), 
						getString (R.string.amortization_years));
				}
				updateCompleted = true;
			}
		} catch (InvalidRangeException ire)
		{
			amortizationPeriodET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			amortizationPeriodET.setError ("This is not a number");
		}		
		
        return updateCompleted;		
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_AmortizationPeriodEditActivity));
	}	
}
