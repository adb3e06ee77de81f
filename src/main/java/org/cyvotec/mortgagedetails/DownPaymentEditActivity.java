package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

/**
 * Activity for Editing Down Payment.
 */

public class DownPaymentEditActivity extends EditActivity implements AdapterView.OnItemSelectedListener
{
	
	/**
	 * Initialize.
	 */
	@Override
	public void initialize()
	{
		setContentView (R.layout.activity_edit_down_payment);
				
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText downPaymentET = (EditText) findViewById (R.id.downPaymentEditText);
		downPaymentET.setText ("");
		// Append after clearing puts the cursor at the end of the loaded amount.
		downPaymentET.append (getAppData ().getDownPaymentText ());

		if (getAppData ().getDownPaymentType ().equalsIgnoreCase (getString (R.string.percent_text)))
		{
			spinner.setSelection (1);
		}
		else
		{
			spinner.setSelection (0);
		}
		// The listener is attached after setSelection, and the spinner's first selection callback
		// then adds or removes the currency formatter to match the loaded type.
		spinner.setOnItemSelectedListener (this);
		onDoneListener (downPaymentET);
	}

	/**
	* Clear Down Payment amount text.
	*
	* @param v the View
	*/
	
	@Override
	public void clearText (View v)
	{
		EditText downPaymentET = (EditText) findViewById (R.id.downPaymentEditText);
		downPaymentET.setText ("");
		downPaymentET.requestFocus ();
	}

	/**
	 * On Edit of down payment , updates the underlying application data. 
	 * 
	 * @return boolean
	 */
				
	@Override
	public boolean onEdit ()
	{
		boolean updateCompleted = false;
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText downPaymentET = (EditText) findViewById (R.id.downPaymentEditText);
		
		try
		{
			if (spinner.getSelectedItemPosition () == 1)
			{
				// Commas added by the currency formatter are stripped before parsing; an empty
				// field is not checked here and goes straight to the data object.
				getAppData ().setDownPayment 
					(downPaymentET.getText ().toString ().replaceAll (",", ""), getString (R.string.percent_text));
			}
			else
			{
				getAppData ().setDownPayment 
					(downPaymentET.getText ().toString ().replaceAll (",", ""), getString (R.string.dollar_text));
			}
			updateCompleted = true;
		} catch (InvalidRangeException ire)
		{
			downPaymentET.setError (ire.getMessage ());
		} catch (NumberFormatException e)
		{				
			downPaymentET.setError ("This is not a number");
		}		
		
        return updateCompleted;
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	    ((MortgageCalculatorApplication) getApplication ()).screenHit 
	    	(getString (R.string.org_cyvotec_mortgagedetails_DownPaymentEditActivity));
	}

	/**
	 * On Selection of Dollar or Percent - 
	 * Remove or Add currency format listener for down payment EditText. 
	 * 
	 * @param parentView the parent view
	 * @param selectedItemView the selected item view
	 * @param position the position
	 * @param id the id
	 */
	
	@Override
	public void onItemSelected (AdapterView<?> parentView, View selectedItemView, int position, long id) 
	{
		Spinner spinner = (Spinner) findViewById (R.id.dollarPercentSpinner);
		EditText downPaymentET = (EditText) findViewById (R.id.downPaymentEditText);
		
	    // Percent values must not get thousands separators, so the formatter is removed for
	    // position 1 and added back for dollars.
	    if (spinner.getSelectedItemPosition () == 1)
		{
	    	removeCurrencyFormatListener (downPaymentET);
		}
		else
		{
			addCurrencyFormatListener (downPaymentET);
		}
	}

	@Override
	public void onNothingSelected (AdapterView<?> parentView) 
	{
	}
	
}
