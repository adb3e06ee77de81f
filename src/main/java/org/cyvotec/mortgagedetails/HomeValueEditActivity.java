/*
 * Lets the user edit the home value in one currency-formatted field and saves it to the shared
 * application data when EditActivity runs onEdit on back press or the done action; on failure the
 * field shows an error and the screen stays open.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.EditText;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * The edit activity for home value
 *
 */

public class HomeValueEditActivity extends EditActivity
{
	
	/**
	 * Initialize.
	 */
	
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_home_value);
		
		EditText homeValueET = (EditText) findViewById (R.id.homeValueEditText);
		homeValueET.setText ("");
		homeValueET.append (getAppData ().getHomeValueText ());

		// The done handler is attached before the currency format listener, and the listener is
		// only added when none is already held, so the activity keeps at most one.
		onDoneListener (homeValueET);
		addCurrencyFormatListener (homeValueET);
	}

	/**
	 * Clear Home Value amount text.
	 *
	 * @param v the View
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText homeValueET = (EditText) findViewById (R.id.homeValueEditText);
		homeValueET.setText ("");
		homeValueET.requestFocus ();
	}

	/**
	 * Saves the home value to the application data.
	 * 
	 * @return true, if saved
	 */
	
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
				
		EditText homeValueET = (EditText) findViewById (R.id.homeValueEditText);
		
		try
		{
			// Blank input is rejected here with its own message instead of reaching setHomeValue.
			if (homeValueET.getText ().toString ().equalsIgnoreCase (""))
			{
				homeValueET.setError ("Enter the home value");
			}
			else
			{
				getAppData ().setHomeValue (homeValueET.getText ().toString ());
				updateCompleted = true;
			}
		} catch (InvalidRangeException ire)
		{
			homeValueET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			homeValueET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_HomeValueEditActivity));
	}	
}
