package org.cyvotec;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Explains the terms of the mortgage details page; opened from the edit screens' menu.
 */
public class GlossaryActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The glossary is static text from the layout; this activity reads no mortgage data.
		setContentView(R.layout.activity_glossary);
	}
}
