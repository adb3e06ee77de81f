/*
 * Lets the user edit the HOA fees amount in a single field that gets a currency format listener,
 * and saves it to the shared application data when EditActivity asks for the edit on back press or
 * done.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.EditText;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * Edit Activity for HOA Fees
 */

public class HoaFeesEditActivity extends EditActivity
{
	
	/**
	 * Initialize.
	 */
	
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_hoa_fees);
		
		EditText hoaFeesET = (EditText) findViewById (R.id.hoaFeesEditText);
		hoaFeesET.setText ("");
		hoaFeesET.append (getAppData ().getHoaFeesText ());

		onDoneListener (hoaFeesET);
		addCurrencyFormatListener (hoaFeesET);
	}

	/**
	 * Clear HOA Fees text.
	 *
	 * @param v the View
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText hoaFeesET = (EditText) findViewById (R.id.hoaFeesEditText);
		hoaFeesET.setText ("");
		hoaFeesET.requestFocus ();
	}

	/**
	 * Saves the HOA fees to the application data.
	 * 
	 * @return true, if saved
	 */
	
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
				
		EditText hoaFeesET = (EditText) findViewById (R.id.hoaFeesEditText);
		
		try
		{
			// The text goes to setHoaFees as typed, with no empty check of its own, so the setter
			// decides whether blank or formatted input is accepted; either exception it throws
			// becomes an error on the field, and false keeps the screen open.
			getAppData ().setHoaFees (hoaFeesET.getText ().toString ());
			updateCompleted = true;
		} catch (InvalidRangeException ire)
		{
			hoaFeesET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			hoaFeesET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_HoaFeesEditActivity));
	}	
}
