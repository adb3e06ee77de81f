package org.cyvotec.mortgagedetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.cyvotec.GlossaryActivity;
import org.cyvotec.MortgageCalculatorApplication;
import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.cyvotec.util.NumberTextWatcher;

/**
 * All edit activities need to extend this base class.
 */

public abstract class EditActivity extends ActionBarActivity
{
	/** the underlying app data */
	protected MortgageCalculatorData appData = null;
	
	/** The currency format watcher */
	protected NumberTextWatcher watcher = null;

	/**
	 * 
	 * @param savedInstanceState the saved instance state
	 */
	
	@Override
	protected void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate (savedInstanceState);
		// App data must be set before initialize, since every subclass reads it while filling its
		// fields.
		setAppData (((MortgageCalculatorApplication) getApplication ()).getAppData ());
		initialize ();	
	}
	
	/**
	 * Sets up the content view and controls.
	 */
	
	public abstract void initialize ();
	
	/**
	 * Gets the application data.
	 *
	 * @return the application data
	 */
	
	public MortgageCalculatorData getAppData ()
	{
		return appData;
	}

	/**
	 * Sets the App data.
	 *
	 * @param appData the new app data
	 */
	
	public void setAppData (MortgageCalculatorData appData)
	{
		this.appData = appData;
	}	
	
	/**
	 * Clear text.
	 *
	 * @param v the View 
	 */
	
	public abstract void clearText (View v);
	
	/**
	 * Add Currency Format Listener to an Edit Text.
	 *
	 * @param editText the EditText
	 */
	
	protected void addCurrencyFormatListener (EditText editText)
	{
		// Only one watcher is held, so a second add is ignored until remove has run; this keeps a
		// field from getting two formatters.
		if (watcher == null)
		{
			watcher = new NumberTextWatcher (editText);
			editText.addTextChangedListener (watcher);
		}
	}
	
	/**
	 * Remove Currency Format Listener associated to an Edit Text.
	 *
	 * @param editText the edit text
	 */
	
	protected void removeCurrencyFormatListener (EditText editText)
	{
		if (watcher != null)
		{
			// The watcher reference is cleared so a later add can attach a fresh one.
			editText.removeTextChangedListener (watcher);
			watcher = null;
		}
	}
	
	/**
	 * On done, send the request to editor controller to save changes.
	 *
	 * @param editText the edit text control
	 */
	
	protected void onDoneListener (EditText editText)
	{	
		editText.setOnEditorActionListener (new TextView.OnEditorActionListener() 
		{
		    @Override
		    public boolean onEditorAction (TextView v, int actionId, KeyEvent event) 
		    {
		        if (actionId == EditorInfo.IME_ACTION_DONE) 
		        {
	        		// The view's context is taken as the hosting activity, so this listener only
	        		// works on fields inside an EditActivity.
	        		EditActivity editActivity = (EditActivity) v.getContext ();
	        		// Returning false when saving fails lets the keyboard action go on and the
	        		// field keeps its error.
	        		if (editActivity.onDone (v))
	        		{
	        			return true;
	        		}
		        }
		        return false;
		    }
		 });  		
	}

	/**
	 * Invoked when back button is pressed.
	 */
	
	@Override
	public void onBackPressed () 
    {
		// Just like user hits done, call the subclass callback
		
	    if (onEdit ()) 
	    {
	    	// Back only leaves the screen when the edit saves; on invalid input the user stays to
	    	// see the error.
	    	super.onBackPressed ();
	    	overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_right);
	    }
    }
	
	/**
	 * Invoked when enter or done gesture is invoked on text edit control..
	 *
	 * @param v the view
	 * 
	 * @return true, if successful
	 */
	
	public boolean onDone (View v)
	{
		// Shared by the keyboard done action; finishes with the same slide animation as back.
		boolean value = false;
		if (onEdit ())
		{
			finish ();
			overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_right);
			value = true;
		}
		return value;
	}
	
	/**
	 * Callback when changes need to be persisted to data object.
	 *
	 * @return true, if changes are saved successful
	 */
	
	public abstract boolean onEdit ();	
	
	/**
	 * Callback on creating overflow options menu. 
	 *
	 * @param menu the options menu
	 * @return true, if successful
	 */
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		getMenuInflater ().inflate (R.menu.menu_edit_mortgage_details, menu);
		return true;
	}
	
	/**
	 * Callback on an item being selected from the options menu.
	 *
	 * @param item the option selected
	 * @return true, if successful
	 */
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		boolean optionCompleted = false;
				
		// Only the glossary item is handled here; other items, such as home/up, go to the
		// superclass.
		if (item.getItemId () == R.id.action_glossary)
		{
			Intent intent = new Intent (this, GlossaryActivity.class);
			startActivity (intent);				
			optionCompleted = true;
		}
		else
		{
			// Allow super to handle this
			optionCompleted = super.onOptionsItemSelected (item);		
		}	   	
		return optionCompleted;
	}	
}
