/*
 * Lets the user edit the interest rate as a plain number, with no currency format listener, and
 * saves it to the shared application data once EditActivity calls onEdit on back press or done.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.EditText;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * The Activity for Interest Rate Editing.
 */

public class InterestRateEditActivity extends EditActivity
{
	
	/**
	 * Initialize.
	 */
	
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_interest_rate);
		
		EditText interestRateET = (EditText) findViewById (R.id.interestRateEditText);
		interestRateET.setText ("");
		interestRateET.append (getAppData ().getInterestRateText ());

		onDoneListener (interestRateET);
	}

	/**
	 * Clear text.
	 *
	 * @param v the view
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText interestRateET = (EditText) findViewById (R.id.interestRateEditText);
		interestRateET.setText ("");
		interestRateET.requestFocus ();
	}

	/**
	 * Saves the interest rate to the application data; an empty or
	 * non-positive rate is rejected.
	 * 
	 * @return true, if saved
	 */
	
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
		EditText interestRateET = (EditText) findViewById (R.id.interestRateEditText);
		
		try
		{
			String newInterestRate = interestRateET.getText ().toString ();
			// The empty test comes first so parseDouble never sees an empty string; a rate such as
			// 0 or -1.5 gets the same prompt as a blank field, while text like "abc" makes
			// parseDouble throw and lands in the "not a number" handler below.
			if (newInterestRate.equalsIgnoreCase ("") 
					|| (Double.parseDouble (newInterestRate) <= 0))
			{			
				interestRateET.setError ("Enter the interest rate");				
			}
			else
			{
				// Only positive rates reach the setter, which may still reject them with an
				// InvalidRangeException.
				getAppData ().setInterestRate (newInterestRate);
				updateCompleted = true;
			}
		} catch (InvalidRangeException ire)
		{			
			interestRateET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			interestRateET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_InterestRateEditActivity));
	}
		
}
