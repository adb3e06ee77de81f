package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * Edit Activity for Home Insurance
 */

public class HomeInsuranceEditActivity extends EditActivity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Initialize.
	 */
	
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_home_insurance);
		
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText homeInsuranceET = (EditText) findViewById (R.id.homeInsuranceEditText);
		homeInsuranceET.setText ("");
		// Append after clearing leaves the cursor at the end of the loaded value.
		homeInsuranceET.append (getAppData ().getHomeInsuranceText ());

		if (getAppData ().getHomeInsuranceType ().equalsIgnoreCase (getString (R.string.percent_text)))
		{
			spinner.setSelection (1);
		}
		else
		{
			spinner.setSelection (0);
		}
		
		// Set after the initial selection, so the first selection callback picks the formatter for
		// the loaded type.
		spinner.setOnItemSelectedListener (this);
		
		onDoneListener (homeInsuranceET);
	}

	/**
	 * Clear Home Insurance text.
	 *
	 * @param v the View
	 */
	
	@Override
	public void clearText (View v)
	{
		EditText homeInsuranceET = (EditText) findViewById (R.id.homeInsuranceEditText);
		homeInsuranceET.setText ("");
		homeInsuranceET.requestFocus ();
	}

	/**
	 * Saves the home insurance amount and its type to the application data.
	 * 
	 * @return true, if saved
	 */
	
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText homeInsuranceET = (EditText) findViewById (R.id.homeInsuranceEditText);
		
		try
		{
			if (spinner.getSelectedItemPosition () == 1)
			{
				// Commas from the formatter are stripped before the value is saved as a percent or
				// a dollar amount.
				getAppData ().setHomeInsurance 
					(homeInsuranceET.getText ().toString ().replaceAll (",", ""), getString (R.string.percent_text));
			}
			else
			{
				getAppData ().setHomeInsurance 
					(homeInsuranceET.getText ().toString ().replaceAll (",", ""), getString (R.string.dollar_text));
			}			
			updateCompleted = true;
		} catch (InvalidRangeException ire)
		{
			homeInsuranceET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			homeInsuranceET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_HomeInsuranceEditActivity));
	}
	
	/**
	 * On Selection of Dollar or Percent - 
	 * Remove or Add currency format listener for home insurance EditText.
	 *
	 * @param parentView the view
	 * @param selectedItemView the view
	 * @param position the position
	 * @param id the id
	 */
	
	@Override
	public void onItemSelected (AdapterView<?> parentView, View selectedItemView, int position, long id) 
	{
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText homeInsuranceET = (EditText) findViewById (R.id.homeInsuranceEditText);
		
	    // The formatter is removed for percent (position 1) so decimals like 0.5 are not
	    // reformatted.
	    if (spinner.getSelectedItemPosition () == 1)
		{
	    	removeCurrencyFormatListener (homeInsuranceET);
		}
		else
		{
			addCurrencyFormatListener (homeInsuranceET);
		}
	}

	@Override
	public void onNothingSelected (AdapterView<?> parentView) 
	{
	}	
}
