/*
 * Edit screen for the mortgage amount. initialize loads the current amount into a field that has
 * the done listener and currency formatting. clearText empties the field and focuses it. onEdit
 * writes the text back and reports any problem on the field instead of saving it.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.EditText;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class MortgageAmountEditActivity extends EditActivity {

	public void initialize() {
		setContentView(R.layout.activity_edit_mortgage_amount);

		EditText mortgageAmountET = (EditText) findViewById(R.id.mortgageAmountEditText);
		mortgageAmountET.setText("");
		mortgageAmountET.append(getAppData().getMortgageAmountText());
		onDoneListener(mortgageAmountET);
		addCurrencyFormatListener(mortgageAmountET);
	}

	public void clearText(View v) {
		EditText mortgageAmountET = (EditText) findViewById(R.id.mortgageAmountEditText);
		mortgageAmountET.setText("");
		mortgageAmountET.requestFocus();
	}

    public boolean onEdit() {
    	boolean retValue = false;
		EditText mortgageAmountET = (EditText) findViewById(R.id.mortgageAmountEditText);
		try {
			// An empty field is rejected before the setter is called. A cleared field therefore
			// gets the "Enter the mortgage amount" prompt and returns false, not the parse error.
			if(mortgageAmountET.getText().toString().equalsIgnoreCase("")) {
				mortgageAmountET.setError("Enter the mortgage amount");
			} else {
				getAppData().setMortgageAmount(mortgageAmountET.getText().toString());
				retValue = true;
			}
		} catch (InvalidRangeException ire){
			mortgageAmountET.setError(ire.getMessage());
		} catch (NumberFormatException nfe)
        {
			mortgageAmountET.setError("This is not a number");
        }
		return retValue;
	}
    
	/**
	 * Reports this screen to the application under its own string resource name.
	 */
	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_MortgageAmountEditActivity));	
    }
}
