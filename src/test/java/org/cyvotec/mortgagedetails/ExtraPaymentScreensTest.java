/*
 * Turns extra payments on and then works through five extra-payment screens in turn. On each one
 * the test types an amount, picks a start date one month after the mortgage start in the date
 * dialog and saves with back. It then checks the amount and date texts on the extra details page.
 * Every screen is saved before the schedule is read, so the final loop checks how their amounts
 * stack in each month.
 */
package org.cyvotec.mortgagedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.Calendar;
import java.util.List;

import org.cyvotec.AppUser;
import org.cyvotec.R;
import org.cyvotec.extra.MortgageDetailsFragment;
import org.cyvotec.paymentschedule.PaymentScheduleMonthly;
import org.cyvotec.util.FormatUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ExtraPaymentScreensTest extends AppUser {

	@Test
	public void eachExtraPaymentAppliesFromItsStartMonthAtItsPeriod() {
		((CompoundButton) page(org.cyvotec.MortgageDetailsFragment.class).findViewById(R.id.onOffswitch)).setChecked(true);
		ShadowLooper.idleMainLooper();
		// Cloned so that adding a month cannot change the Calendar that appData returns.
		Calendar start = (Calendar) appData().getStartDate().clone();
		start.add(Calendar.MONTH, 1);

		// Columns are: row, screen class, amount field, amount view, date view, typed amount, and
		// the date prefix. The prefix is "in" for the one-time payment and "from" for the rest.
		Object[][] screens = {
				{ R.id.monthlyExtraPaymentTableRow, MonthlyExtraPaymentEditActivity.class, R.id.monthlyExtraPaymentEditText, R.id.monthlyExtraPaymentTextView, R.id.monthlyExtraPaymentStartDateTextView, "100", "from " },
				{ R.id.yearlyExtraPaymentTableRow, YearlyExtraPaymentEditActivity.class, R.id.yearlyExtraPaymentEditText, R.id.yearlyExtraPaymentTextView, R.id.yearlyExtraPaymentStartDateTextView, "20000", "from " },
				{ R.id.halfYearlyExtraPaymentTableRow, HalfYearlyExtraPaymentEditActivity.class, R.id.halfYearlyExtraPaymentEditText, R.id.halfYearlyExtraPaymentTextView, R.id.halfYearlyExtraPaymentStartDateTextView, "5000", "from " },
				{ R.id.quarterlyExtraPaymentTableRow, QuarterlyExtraPaymentEditActivity.class, R.id.quarterlyExtraPaymentEditText, R.id.quarterlyExtraPaymentTextView, R.id.quarterlyExtraPaymentStartDateTextView, "3000", "from " },
				{ R.id.oneTimeOnlyExtraPaymentTableRow, OneTimeOnlyExtraPaymentEditActivity.class, R.id.oneTimeOnlyExtraPaymentEditText, R.id.oneTimeOnlyExtraPaymentTextView, R.id.oneTimeOnlyExtraPaymentStartDateTextView, "700", "in " } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			EditActivity editScreen = openRow(MortgageDetailsFragment.class, (Integer) screen[0], (Class<EditActivity>) screen[1]);
			assertTrue(lastHit().contains("screen=" + ((Class<?>) screen[1]).getName()));
			((EditText) editScreen.findViewById((Integer) screen[2])).setText((String) screen[5]);
			editScreen.findViewById(R.id.startDateEditText).performClick();
			DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// Day 1 of the month after the start; the date text shows only the month and year.
			dialog.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs queued main-thread work so the picked date reaches the field before it is read.
			ShadowLooper.idleMainLooper();
			assertEquals(FormatUtil.formatCalendar(start), text(editScreen.getWindow().getDecorView(), R.id.startDateEditText));
			editScreen.onBackPressed();
			assertTrue(editScreen.isFinishing());
			comeBack();
			View details = page(MortgageDetailsFragment.class);
			assertEquals("$" + FormatUtil.formatCurrency(Double.parseDouble((String) screen[5])), text(details, (Integer) screen[3]));
			assertEquals(screen[6] + FormatUtil.formatCalendar(start), text(details, (Integer) screen[4]));
		}

		List<PaymentScheduleMonthly> months = appData().getMonthlyPaymentSchedule();
		// The start month itself has no extra payment, since every start date is one month later.
		assertEquals(0, months.get(0).getExtraPayments().getAmount().intValue());
		for (int i = 1; i <= 25; i++) {
			// Month i counts from the start month. At i = 1 all five apply: 100 + 20000 + 5000 +
			// 3000 + 700 = 28800. At i = 7 only the monthly, half-yearly and quarterly payments
			// apply, giving 8100.
			int expected = 100 + (i % 12 == 1 ? 20000 : 0) + (i % 6 == 1 ? 5000 : 0) + (i % 3 == 1 ? 3000 : 0) + (i == 1 ? 700 : 0);
			assertEquals("month " + i, expected, months.get(i).getExtraPayments().getAmount().intValue());
		}
	}
}
