/*
 * Round-trips every stored setting through SharedPreferences. An empty store loads as null. Then a
 * MortgageCalculatorData with each field changed from its defaults is saved, loaded into a new
 * object and compared text by text. The loaded copy needs its context set and calculatePayments
 * run before its derived texts, such as the total payment, are read.
 */
package org.cyvotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import org.cyvotec.MortgageCalculatorData;
import org.cyvotec.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilTest {

	@Test
	public void everyFieldSurvivesASaveAndLoad() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE);
		// Nothing has been saved under this name yet, so loadData gives null rather than defaults.
		assertNull(PreferencesUtil.getInstance().loadData(prefs));

		MortgageCalculatorData data = new MortgageCalculatorData();
		data.setContext(context);
		data.setDefaults();
		String dollar = context.getString(R.string.dollar_text);
		// The fifty cents check that amounts keep their cents through the save.
		data.setHomeValue("420000.50");
		// The second argument is the unit, taken from the context's string resources.
		data.setDownPayment("63000", dollar);
		data.setInterestRate("4.25");
		data.setAmortizationPeriod("240", context.getString(R.string.amortization_months));
		Calendar start = Calendar.getInstance();
		start.set(2031, Calendar.MARCH, 1);
		data.setStartDate(start);
		data.setPropertyTaxes("5000", dollar);
		data.setPmi("0.5", context.getString(R.string.percent_text));
		data.setHomeInsurance("1400", dollar);
		data.setHoaFees("120");
		data.setExtraPayments(true);
		data.setMonthlyExtraPayment("50");
		data.setYearlyExtraPayment("1000");
		data.setHalfYearlyExtraPayment("600");
		data.setQuarterlyExtraPayment("300");
		data.setOneTimeOnlyExtraPayment("5000");
		// A clone, so the one-time date is a separate Calendar from the start date.
		data.setOneTimeOnlyExtraPaymentStartDate((Calendar) start.clone());
		data.setRated(true);
		PreferencesUtil.getInstance().saveData(data, prefs);

		MortgageCalculatorData loaded = PreferencesUtil.getInstance().loadData(prefs);
		loaded.setContext(context);
		loaded.calculatePayments();
		// Each row pairs the original's text with the loaded copy's. Where an amount carries a
		// unit or date, the two are joined so both parts are compared.
		String[][] shown = {
				{ data.getHomeValueCurrencyText(), loaded.getHomeValueCurrencyText() },
				{ data.getDownPaymentText(), loaded.getDownPaymentText() },
				{ data.getMortgageAmountCurrencyText(), loaded.getMortgageAmountCurrencyText() },
				{ data.getInterestRatePercentText(), loaded.getInterestRatePercentText() },
				{ data.getAmortizationPeriodText() + data.getAmortizationPeriodType(), loaded.getAmortizationPeriodText() + loaded.getAmortizationPeriodType() },
				{ data.getStartDateText(), loaded.getStartDateText() },
				{ data.getPropertyTaxesText(), loaded.getPropertyTaxesText() },
				{ data.getPmiText(), loaded.getPmiText() },
				{ data.getHomeInsuranceText(), loaded.getHomeInsuranceText() },
				{ data.getHoaFeesText(), loaded.getHoaFeesText() },
				{ data.getMonthlyExtraPaymentText(), loaded.getMonthlyExtraPaymentText() },
				{ data.getYearlyExtraPaymentText(), loaded.getYearlyExtraPaymentText() },
				{ data.getHalfYearlyExtraPaymentText(), loaded.getHalfYearlyExtraPaymentText() },
				{ data.getQuarterlyExtraPaymentText(), loaded.getQuarterlyExtraPaymentText() },
				{ data.getOneTimeOnlyExtraPaymentText() + data.getOneTimeOnlyExtraPaymentStartDateText(),
						loaded.getOneTimeOnlyExtraPaymentText() + loaded.getOneTimeOnlyExtraPaymentStartDateText() },
				{ data.getVersion(), loaded.getVersion() },
				{ data.getTotalPaymentText(), loaded.getTotalPaymentText() } };
		for (String[] field : shown) {
			assertEquals(field[0], field[1]);
		}
		// The day set above is dropped from the text; only the month and year show.
		assertEquals("Mar 2031", loaded.getStartDateText());
		// Flags that are not texts are checked on their own.
		assertTrue(loaded.hasExtraPayments());
		assertTrue(loaded.isRated());
	}
}
