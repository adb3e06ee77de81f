/*
 * Edit screen for the PMI value, entered either as dollars or as a percent. The choice is made
 * with a spinner where position 0 means dollars and position 1 means percent. That position
 * decides two things: whether the field has currency formatting (set in onItemSelected) and which
 * type string onEdit stores with the value.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class PmiEditActivity extends EditActivity implements AdapterView.OnItemSelectedListener {

	public void initialize() {
		setContentView(R.layout.activity_edit_pmi);
		
		Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText pmiET = (EditText) findViewById(R.id.pmiEditText);
		pmiET.setText("");
		pmiET.append(getAppData().getPmiText());
		// The stored type is compared, ignoring case, with the percent_text resource. Any other
		// value selects position 0, dollars.
		if(getAppData().getPmiType().equalsIgnoreCase(getString(R.string.percent_text))) {
			spinner.setSelection(1);
		} else {
			spinner.setSelection(0);
		}
	    // initialize does not add currency formatting itself. onItemSelected adds or removes it
	    // according to the spinner position.
	    spinner.setOnItemSelectedListener(PmiEditActivity.this);
		onDoneListener(pmiET);
	}

	public void clearText(View v) {
		EditText pmiET = (EditText) findViewById(R.id.pmiEditText);
		pmiET.setText("");
		pmiET.requestFocus();
	}

    /**
     * retValue starts true and is cleared only in the catch blocks. Commas are stripped first, so
     * a formatted "1,250" reaches the setter as "1250". The setter also receives the percent_text
     * or dollar_text string that matches the spinner.
     */
    public boolean onEdit() {
    	boolean retValue = true;
    	Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText pmiET = (EditText) findViewById(R.id.pmiEditText);
		try {
			if(spinner.getSelectedItemPosition() == 1) {
			getAppData().setPmi(pmiET.getText().toString().replaceAll(",",""), getString(R.string.percent_text)); 
			}else {
				getAppData().setPmi(pmiET.getText().toString().replaceAll(",",""), getString(R.string.dollar_text)); 
			}
		} catch (InvalidRangeException ire){
			pmiET.setError(ire.getMessage());
			retValue = false; 
		} catch (NumberFormatException nfe) {
			pmiET.setError("This is not a number");
			retValue = false;
        }
		return retValue;
	}

	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_PmiEditActivity));	
    }

	/**
	 * Reads the position from the spinner rather than from the position argument. Percent removes
	 * the currency format listener so a rate is not formatted as money, and dollars adds it back.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
							   int position, long id) {
		Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText pmiET = (EditText) findViewById(R.id.pmiEditText);
		if(spinner.getSelectedItemPosition() == 1) {
			removeCurrencyFormatListener(pmiET);
		} else {
			addCurrencyFormatListener(pmiET);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}
}
