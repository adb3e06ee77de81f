/*
 * Edit screen for property taxes, kept either as a dollar amount or as a percent. A two-item
 * spinner chooses between them: 0 is dollars and 1 is percent. initialize sets the spinner from
 * the stored type, onItemSelected switches currency formatting on the field, and onEdit saves the
 * value with the type that matches the spinner. Errors are shown on the field.
 */
package org.cyvotec.mortgagedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import org.cyvotec.InvalidRangeException;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.R;

public class PropertyTaxesEditActivity extends EditActivity implements  AdapterView.OnItemSelectedListener {

	public void initialize() {
		setContentView(R.layout.activity_edit_property_taxes);

		Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText propertyTaxesET = (EditText) findViewById(R.id.propertyTaxesEditText);
		propertyTaxesET.setText("");
		propertyTaxesET.append(getAppData().getPropertyTaxesText());
		// Matches the stored type against percent_text without regard to case. Every other stored
		// type opens the screen in dollar mode.
		if (getAppData().getPropertyTaxesType().equalsIgnoreCase(
				getString(R.string.percent_text))) {
			spinner.setSelection(1);
		} else {
			spinner.setSelection(0);
		}
		// The listener is attached after setSelection. Currency formatting is left entirely to
		// onItemSelected and is never added here.
		spinner.setOnItemSelectedListener(PropertyTaxesEditActivity.this);
		onDoneListener(propertyTaxesET);
	}

	public void clearText(View v) {
		EditText propertyTaxesET = (EditText) findViewById(R.id.propertyTaxesEditText);
		propertyTaxesET.setText("");
		propertyTaxesET.requestFocus();
	}

	/**
	 * Returns true unless a catch block clears retValue. Commas are removed before parsing, so
	 * "3,400" is passed as "3400". In percent mode a value such as "1.2" is stored with
	 * percent_text.
	 */
	public boolean onEdit() {
		boolean retValue = true;
		Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText propertyTaxesET = (EditText) findViewById(R.id.propertyTaxesEditText);
		try {
			if (spinner.getSelectedItemPosition() == 1) {
				getAppData().setPropertyTaxes(
						propertyTaxesET.getText().toString().replaceAll(",", ""),
						getString(R.string.percent_text));
			} else {
				getAppData().setPropertyTaxes(
						propertyTaxesET.getText().toString().replaceAll(",", ""),
						getString(R.string.dollar_text));
			}
		} catch (InvalidRangeException ire) {
			propertyTaxesET.setError(ire.getMessage());
			retValue = false;
		} catch (NumberFormatException nfe) {
			propertyTaxesET.setError("This is not a number");
			retValue = false;
		}
		return retValue;
	}

	public void onResume() {
    	super.onResume();
    	((MortgageCalculatorApplication) getApplication()).screenHit(getString(R.string.org_cyvotec_mortgagedetails_PropertyTaxesEditActivity));	
    }

	/**
	 * Uses the spinner's current position. At position 1 (percent) the currency format listener is
	 * removed from the field, and at position 0 (dollars) it is added.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
			int position, long id) {
		Spinner spinner = (Spinner) findViewById(R.id.dollarPercentSpinner);
		EditText propertyTaxesET = (EditText) findViewById(R.id.propertyTaxesEditText);
		if(spinner.getSelectedItemPosition() == 1) {
			removeCurrencyFormatListener(propertyTaxesET);
		} else {
			addCurrencyFormatListener(propertyTaxesET);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {
	}
}
