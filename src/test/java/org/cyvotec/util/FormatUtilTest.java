/*
 * Pins the text that FormatUtil gives for money, rounded numbers and calendar dates.
 */
package org.cyvotec.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Calendar;

import org.cyvotec.MortgageCalculatorData;
import org.joda.money.Money;
import org.junit.Test;

public class FormatUtilTest {

	/**
	 * Built from a decimal string so the cents are exact, with no double rounding.
	 */
	private static Money dollars(String amount) {
		return Money.of(MortgageCalculatorData.USD, new BigDecimal(amount));
	}

	@Test
	public void currencyDropsZeroCentsAndOtherwiseShowsTwoDigits() {
		assertEquals("1,500", FormatUtil.formatCurrency(dollars("1500.00")));
		assertEquals("1,500.50", FormatUtil.formatCurrency(dollars("1500.50")));
		assertEquals("0", FormatUtil.formatCurrency(dollars("0")));
		assertEquals("2,000", FormatUtil.formatCurrency(2000.0));
		assertEquals("2,000.25", FormatUtil.formatCurrency(2000.25));
		// The editable form keeps a single trailing digit, as in 250,000.5, where formatCurrency
		// shows two, as in 2,000.25.
		assertEquals("250,000.5", FormatUtil.formatEditableCurrency(250000.5));
	}

	@Test
	public void roundKeepsThreeOrTwoPlacesAndOneOtherwise() {
		assertEquals("3.142", FormatUtil.round(3.14159, 3));
		assertEquals("3.14", FormatUtil.round(3.14159, 2));
		assertEquals("3.1", FormatUtil.round(3.14159, 1));
		// Zero places still gives one decimal, and a whole value such as 30.0 shows no decimals at
		// all.
		assertEquals("3.1", FormatUtil.round(3.14159, 0));
		assertEquals("30", FormatUtil.round(30.0, 2));
	}

	@Test
	public void calendarShowsMonthAndYearOnly() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2031, Calendar.MARCH, 17);
		assertEquals("Mar 2031", FormatUtil.formatCalendar(calendar));
	}
}
