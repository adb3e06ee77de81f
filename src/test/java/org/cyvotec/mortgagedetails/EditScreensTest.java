/*
 * Tests each edit screen of the mortgage details page. The open helper taps a row and checks that
 * the last hit names the expected screen class. Each test then reads the prefilled field, types a
 * value, confirms it and reads the page again. The shared screen field is set by open and used by
 * enter, select and the tests, so open must come first. The default values chain together: a
 * 350,000 home value with 12 percent down gives a 308,000 mortgage.
 */
package org.cyvotec.mortgagedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.cyvotec.AppUser;
import org.cyvotec.GlossaryActivity;
import org.cyvotec.MortgageDetailsFragment;
import org.cyvotec.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class EditScreensTest extends AppUser {

	private EditActivity screen;

	/**
	 * The assertion message is the hit text itself, so a wrong screen shows what was reported.
	 */
	private EditText open(int rowId, Class<? extends EditActivity> type, int fieldId) {
		screen = openRow(MortgageDetailsFragment.class, rowId, type);
		assertTrue(lastHit(), lastHit().contains("screen=" + type.getName()));
		return (EditText) screen.findViewById(fieldId);
	}

	/**
	 * Done must close the screen. comeBack then returns to the details page, so shown reads the
	 * values just entered rather than the old ones.
	 */
	private void enter(EditText field, String text) {
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(screen.isFinishing());
		comeBack();
	}

	private String shown(int textViewId) {
		return text(page(MortgageDetailsFragment.class), textViewId);
	}

	/**
	 * The dollar-entry tests pick position 0 before typing a dollar amount. The same spinner id is
	 * looked up on the down payment, property tax and home insurance screens.
	 */
	private void select(int position) {
		((Spinner) screen.findViewById(R.id.dollarPercentSpinner)).setSelection(position);
	}

	@Test
	public void homeValue() {
		EditText field = open(R.id.homeValueTableRow, HomeValueEditActivity.class, R.id.homeValueEditText);
		assertEquals("350,000", field.getText().toString());
		enter(field, "400000");
		assertEquals("$400,000", shown(R.id.homeValueTextView));
	}

	@Test
	public void downPaymentInDollars() {
		EditText field = open(R.id.downPaymentTableRow, DownPaymentEditActivity.class, R.id.downPaymentEditText);
		// The default 12 is a percent: 12 percent of 350,000 is 42,000, the gap behind the 308,000
		// mortgage that mortgageAmount checks.
		assertEquals("12", field.getText().toString());
		select(0);
		enter(field, "70000");
		assertEquals("$70,000", shown(R.id.downPaymentTextView));
		// 350,000 less the new 70,000 down payment leaves 280,000.
		assertEquals("$280,000", shown(R.id.mortgageAmountTextView));
	}

	@Test
	public void mortgageAmount() {
		EditText field = open(R.id.mortgageAmountTableRow, MortgageAmountEditActivity.class, R.id.mortgageAmountEditText);
		assertEquals("308,000", field.getText().toString());
		enter(field, "315000");
		assertEquals("$315,000", shown(R.id.mortgageAmountTextView));
		// A 315,000 mortgage on a 350,000 home leaves 35,000 down, which is 10 percent.
		assertEquals("10%", shown(R.id.downPaymentTextView));
	}

	@Test
	public void interestRate() {
		EditText field = open(R.id.interestRateTableRow, InterestRateEditActivity.class, R.id.interestRateEditText);
		assertEquals("5", field.getText().toString());
		enter(field, "6.5");
		assertEquals("6.5%", shown(R.id.interestRateTextView));
	}

	@Test
	public void amortizationPeriodInMonths() {
		EditText field = open(R.id.amortizationPeriodTableRow, AmortizationPeriodEditActivity.class, R.id.amortizationPeriodEditText);
		assertEquals("30", field.getText().toString());
		((Spinner) screen.findViewById(R.id.amortizationPeriodSpinner)).setSelection(1);
		// Spinner position 1 switches the period to months, so 180 is read as months and the
		// schedule gets 180 monthly rows.
		enter(field, "180");
		assertEquals("180 months", shown(R.id.amortizationPeriodTextView));
		assertEquals(180, appData().getMonthlyPaymentSchedule().size());
	}

	@Test
	public void startDatePickedSavesAndCloses() {
		EditText field = open(R.id.startDateTableRow, StartDateEditActivity.class, R.id.startDateEditText);
		assertEquals(appData().getStartDateText(), field.getText().toString());
		// The test then calls onDateSet directly with month 0, which Calendar counts as January.
		field.performClick();
		((StartDateEditActivity) screen).onDateSet(null, 2030, 0, 15);
		assertTrue(screen.isFinishing());
		comeBack();
		assertEquals("Jan 2030", shown(R.id.startDateTextView));
		// The first yearly row follows the new start year.
		assertEquals("2030", appData().getYearlyPaymentSchedule().get(0).getYear());
	}

	@Test
	public void propertyTaxesInDollars() {
		EditText field = open(R.id.propertyTaxesTableRow, PropertyTaxesEditActivity.class, R.id.propertyTaxesEditText);
		assertEquals("1.25", field.getText().toString());
		select(0);
		enter(field, "5000");
		assertEquals("$5,000", shown(R.id.propertyTaxesTextView));
	}

	@Test
	public void pmiInPercent() {
		EditText field = open(R.id.pmiTableRow, PmiEditActivity.class, R.id.pmiEditText);
		assertEquals("0.625", field.getText().toString());
		enter(field, "1");
		assertEquals("1%", shown(R.id.pmiTextView));
	}

	@Test
	public void homeInsuranceInDollars() {
		EditText field = open(R.id.homeInsuranceTableRow, HomeInsuranceEditActivity.class, R.id.homeInsuranceEditText);
		assertEquals("0.35", field.getText().toString());
		select(0);
		enter(field, "1500");
		assertEquals("$1,500", shown(R.id.homeInsuranceTextView));
	}

	@Test
	public void hoaFees() {
		EditText field = open(R.id.hoaFeesTableRow, HoaFeesEditActivity.class, R.id.hoaFeesEditText);
		assertEquals("0", field.getText().toString());
		enter(field, "250");
		assertEquals("$250", shown(R.id.hoaFeesTextView));
	}

	@Test
	public void badEntriesShowTheMessageAndKeepTheScreenOpen() {
		EditText field = open(R.id.homeValueTableRow, HomeValueEditActivity.class, R.id.homeValueEditText);
		// Each pair is the typed text and the error it must set: empty, malformed, and values on
		// both sides of the 1 to 100 million range.
		String[][] entries = {
				{ "", "Enter the home value" },
				{ "1.2.3", "This is not a number" },
				{ "0", "Enter a number between 1 and 100 million dollars" },
				{ "200000000", "Enter a number between 1 and 100 million dollars" } };
		for (String[] entry : entries) {
			field.setText(entry[0]);
			// Back is used here instead of Done. It must run the same check and keep the screen
			// open while the entry is bad.
			screen.onBackPressed();
			assertFalse(screen.isFinishing());
			assertEquals(entry[1], field.getError().toString());
		}
		// The mortgage amount is capped at the 350,000 home value. So 400,000 is refused, onDone
		// returns false and the stored 308,000 stays.
		field = open(R.id.mortgageAmountTableRow, MortgageAmountEditActivity.class, R.id.mortgageAmountEditText);
		field.setText("400000");
		assertFalse(screen.onDone(field));
		assertEquals("Enter a number between 1 and 350,000", field.getError().toString());
		assertEquals("$308,000", appData().getMortgageAmountCurrencyText());
	}

	@Test
	public void clearEmptiesTheField() {
		EditText field = open(R.id.hoaFeesTableRow, HoaFeesEditActivity.class, R.id.hoaFeesEditText);
		ViewGroup fieldRow = (ViewGroup) field.getParent();
		// The clear control is the last child of the row that holds the field.
		fieldRow.getChildAt(fieldRow.getChildCount() - 1).performClick();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void menuOpensTheGlossaryOfTheDetailsTerms() {
		open(R.id.pmiTableRow, PmiEditActivity.class, R.id.pmiEditText);
		shadowOf(screen).clickMenuItem(R.id.action_glossary);
		// The glossary is built from the intent the edit screen started rather than from a fresh
		// one.
		GlossaryActivity glossary = Robolectric.buildActivity(GlossaryActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		ViewGroup content = (ViewGroup) glossary.findViewById(android.R.id.content);
		// The terms text is the first child of the first child of the content view. Each label
		// must appear in it followed by a colon.
		String terms = ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
		for (int label : new int[] { R.string.home_value, R.string.down_payment, R.string.mortgage_amount,
				R.string.interest_rate, R.string.amortization_period, R.string.start_date, R.string.property_taxes,
				R.string.pmi, R.string.home_insurance, R.string.hoa_fees, R.string.extra_payments }) {
			assertTrue(terms.contains(glossary.getString(label) + ":"));
		}
	}
}
