/*
 * Exercises MortgageCalculatorData without any screen. It checks that the defaults give a 30-year
 * schedule and that extra payments shorten it. It also checks that setters reject out-of-range and
 * malformed entries with their messages, and that linked values such as down payment, mortgage
 * amount and PMI follow one another. Every test starts from the defaults with the start month
 * fixed at January 2020, so month-based results do not depend on when the test runs.
 */
package org.cyvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.cyvotec.paymentschedule.PaymentScheduleMonthly;
import org.cyvotec.util.FormatUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MortgageCalculatorDataTest {

	private MortgageCalculatorData data;
	/**
	 * The unit strings from the app's resources, passed to setters that take an amount either in
	 * dollars or as a percentage.
	 */
	private String dollar;
	private String percent;

	@Before
	public void setUp() {
		data = new MortgageCalculatorData();
		data.setContext(RuntimeEnvironment.getApplication());
		data.setDefaults();
		Calendar january2020 = Calendar.getInstance();
		january2020.set(2020, Calendar.JANUARY, 1);
		data.setStartDate(january2020);
		dollar = data.getContext().getString(R.string.dollar_text);
		percent = data.getContext().getString(R.string.percent_text);
	}

	/**
	 * Lets a lambda call a setter that declares checked exceptions.
	 */
	private interface Entry {
		void enter() throws Exception;
	}

	/**
	 * Passes only on an InvalidRangeException with exactly this message; any other exception
	 * propagates and fails the test.
	 */
	private static void assertRejected(String message, Entry entry) throws Exception {
		try {
			entry.enter();
			fail("accepted: " + message);
		} catch (InvalidRangeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	/**
	 * Only a NumberFormatException passes, so an InvalidRangeException would propagate and fail
	 * the test.
	 */
	private static void assertNotANumber(Entry entry) throws Exception {
		try {
			entry.enter();
			fail("accepted");
		} catch (NumberFormatException expected) {
		}
	}

	/**
	 * Converts Money to a double so amounts can be compared within a delta.
	 */
	private static double amount(org.joda.money.Money money) {
		return money.getAmount().doubleValue();
	}

	@Test
	public void defaultsGiveThe30YearSchedule() {
		assertEquals(1653.41, amount(data.getMonthlyPrincipalAndInterest()), 0.005);
		assertEquals(160.42, amount(data.getMonthlyPmi()), 0.005);
		assertEquals(2280.49, amount(data.getMonthlyPayment()), 0.005);
		List<PaymentScheduleMonthly> months = data.getMonthlyPaymentSchedule();
		assertEquals(360, months.size());
		// 360 months make 30 schedule years.
		assertEquals(30, data.getNumberOfScheduleYears());
		assertTrue(months.get(months.size() - 1).getBalance().isZero());
		assertEquals(100.0, months.get(months.size() - 1).getPaidToDate(), 0);
		assertEquals(308000, amount(data.getTotalPrincipal()), 0.005);
		assertEquals(287228.19, amount(data.getTotalInterest()), 1);
		assertEquals("Jun 2025", data.getPmiPayOffDateText());
		// The total payment is the down payment plus all principal, interest, and taxes, insurance
		// and fees.
		assertEquals(amount(data.getDownPayment()) + amount(data.getTotalPrincipal()) + amount(data.getTotalInterest())
				+ amount(data.getTotalTaxesInsuranceFees()), amount(data.getTotalPayment()), 0.005);
	}

	@Test
	public void extraPaymentsShortenTheScheduleAndClearTheBalanceExactly() throws Exception {
		// Extras start with the first schedule month; the clone keeps the two calendars from being
		// the same object.
		data.setMonthlyExtraPaymentStartDate((Calendar) data.getStartDate().clone());
		data.setMonthlyExtraPayment("1,000");
		List<PaymentScheduleMonthly> months = data.getMonthlyPaymentSchedule();
		// An extra $1,000 every month repays the $308,000 in 159 months instead of 360.
		assertEquals(159, months.size());
		PaymentScheduleMonthly last = months.get(months.size() - 1);
		assertTrue(last.getBalance().isZero());
		// Regular principal and extras together repay exactly the loan, and no month runs into a
		// negative balance.
		assertEquals(308000, amount(data.getTotalPrincipal()) + amount(data.getTotalExtraPayment()), 0.005);
		for (PaymentScheduleMonthly month : months) {
			assertTrue(!month.getBalance().isNegative());
		}
		// The monthly payment less taxes, insurance and PMI is principal and interest plus the
		// extra: 1,653.41 + 1,000 = 2,653.41.
		assertEquals(2653.41, amount(data.getMonthlyPayment()) - amount(data.getMonthlyPropertyTaxes())
				- amount(data.getMonthlyHomeInsurance()) - amount(data.getMonthlyPmi()), 0.005);

		// Turning extras off zeroes the extra amount and restores the full 360-month schedule.
		data.setExtraPayments(false);
		assertTrue(data.getMonthlyExtraPayment().isZero());
		assertEquals(360, data.getMonthlyPaymentSchedule().size());
	}

	@Test
	public void settersRejectValuesOutOfTheirRange() throws Exception {
		// Dollar limits follow the current figures: the down payment stays below the $350,000 home
		// value, the mortgage amount goes up to it, and PMI and extras go up to the $308,000 loan.
		assertRejected("Enter a number between 1 and 100 million dollars", () -> data.setHomeValue("100000001"));
		assertRejected("Enter a number between 1 and 100 million dollars", () -> data.setHomeValue("-1"));
		assertRejected("Enter a number between 0 and 349,999", () -> data.setDownPayment("350000", dollar));
		assertRejected("Enter a number between 0 and 99", () -> data.setDownPayment("99.5", percent));
		assertRejected("Enter a number between 1 and 350,000", () -> data.setMortgageAmount("0"));
		assertRejected("Enter a number between 1 and 350,000", () -> data.setMortgageAmount("350000.01"));
		assertRejected("Enter a number between 0 and 100", () -> data.setInterestRate("100.1"));
		// Years and months cover the same span with different bounds: 0.25 to 50 years, or 1 to
		// 600 months.
		assertRejected("Enter a number between 0.25 and 50", () -> data.setAmortizationPeriod("0.05", "years"));
		assertRejected("Enter a number between 0.25 and 50", () -> data.setAmortizationPeriod("50.1", "years"));
		assertRejected("Enter a number between 1 and 600", () -> data.setAmortizationPeriod("601", "months"));
		assertRejected("Enter a number between 0 and 350,000", () -> data.setPropertyTaxes("350001", dollar));
		assertRejected("Enter a number between 0 and 100", () -> data.setPropertyTaxes("101", percent));
		assertRejected("Enter a number between 0 and 308,000", () -> data.setPmi("308001", dollar));
		assertRejected("Enter a number between 0 and 100", () -> data.setPmi("-1", percent));
		assertRejected("Enter a number between 0 and 350,000", () -> data.setHomeInsurance("350001", dollar));
		assertRejected("Enter a number between 0 and 350,000", () -> data.setHoaFees("350001"));
		assertRejected("Enter a number between 0 and 308,000", () -> data.setYearlyExtraPayment("308001"));
		assertRejected("Enter a number between 0 and 308,000", () -> data.setOneTimeOnlyExtraPayment("-5"));
		// Rejected entries leave the stored values unchanged.
		assertEquals("$350,000", data.getHomeValueCurrencyText());
		assertEquals(360, data.getAmortizationPeriod());
	}

	@Test
	public void emptyEntriesMeanZeroWhereOptionalAndNonNumbersFail() throws Exception {
		// Optional amounts read an empty entry as zero.
		data.setHoaFees("");
		data.setQuarterlyExtraPayment("");
		data.setPropertyTaxes("", percent);
		assertTrue(data.getHoaFees().isZero());
		assertTrue(data.getQuarterlyExtraPayment().isZero());
		assertTrue(data.getPropertyTaxes().isZero());
		// An empty down payment is zero, so the whole $350,000 is borrowed.
		data.setDownPayment("", dollar);
		assertEquals("$350,000", data.getMortgageAmountCurrencyText());

		// A required value has no empty default, and malformed numbers are never read as zero.
		assertNotANumber(() -> data.setHomeValue(""));
		assertNotANumber(() -> data.setMortgageAmount("1.2.3"));
		assertNotANumber(() -> data.setInterestRate("five"));
		assertNotANumber(() -> data.setHalfYearlyExtraPayment("1.2.3"));
	}

	@Test
	public void downPaymentMortgageAmountAndPmiTiersFollowEachOther() throws Exception {
		// Pairs of down payment percentage and expected PMI percentage; from 20% down, no PMI is
		// charged.
		double[][] tiers = { { 3, 1.03 }, { 5, 0.875 }, { 10, 0.625 }, { 15, 0.375 }, { 20, 0 } };
		for (double[] tier : tiers) {
			data.setDownPayment(String.valueOf(tier[0]), percent);
			assertEquals("down payment " + tier[0], tier[1], data.getPmiPercentage(), 0);
		}
		assertTrue(data.getMonthlyPmi().isZero());

		// Setting the mortgage amount moves the down payment to 350,000 − 332,500 = 17,500, which
		// is 5%. That falls in the 0.875% tier: 332,500 × 0.875% = 2,909.375, shown as 2,909.38.
		data.setMortgageAmount("332500");
		assertEquals("5%", data.getDownPaymentText());
		assertEquals(0.875, data.getPmiPercentage(), 0);
		assertEquals(2909.38, amount(data.getPmi()), 0.005);

		// A down payment last set as a percentage keeps its share when the home value changes: 5%
		// of 400,000 is 20,000.
		data.setHomeValue("400000");
		assertEquals("$380,000", data.getMortgageAmountCurrencyText());
		assertEquals("$20,000", data.getDownPaymentCurrencyText());

		// A down payment set in dollars keeps its amount instead: 100,000 of 500,000 is 20%,
		// leaving 400,000.
		data.setDownPayment("100,000", dollar);
		data.setHomeValue("500000");
		assertEquals("$100,000", data.getDownPaymentCurrencyText());
		assertEquals(20.0, data.getDownPaymentPercentage(), 0);
		assertEquals("$400,000", data.getMortgageAmountCurrencyText());

		data.setDownPayment("50000", dollar);
		data.setPmi("1,200", dollar);
		// A PMI set in dollars survives a change of down payment and is charged monthly: 1,200 /
		// 12 = 100.
		data.setDownPayment("60000", dollar);
		assertEquals("$1,200", data.getPmiText());
		assertEquals(100, amount(data.getMonthlyPmi()), 0.005);

		// A home value at or below the down payment resets the down payment to zero, and the whole
		// value is borrowed.
		data.setHomeValue("40000");
		assertTrue(data.getDownPayment().isZero());
		assertEquals("$40,000", data.getMortgageAmountCurrencyText());

		data.setDownPayment("10000", dollar);
		data.setHomeValue("10000");
		assertTrue(data.getDownPayment().isZero());
		assertEquals("$10,000", data.getMortgageAmountCurrencyText());
	}

	@Test
	public void amortizationPeriodIsKeptInMonthsAndShownInItsUnit() throws Exception {
		// 2.5 years are stored as 30 months, the text keeps the unit entered, and 30 months span 3
		// schedule years.
		data.setAmortizationPeriod("2.5", data.getContext().getString(R.string.amortization_years));
		assertEquals(30, data.getAmortizationPeriod());
		assertEquals("2.5", data.getAmortizationPeriodText());
		assertEquals(30, data.getMonthlyPaymentSchedule().size());
		assertEquals(3, data.getNumberOfScheduleYears());

		// A months entry is cut to whole months, so 45.9 becomes 45.
		data.setAmortizationPeriod("45.9", data.getContext().getString(R.string.amortization_months));
		assertEquals(45, data.getAmortizationPeriod());
		assertEquals("45", data.getAmortizationPeriodText());

		// A one-month loan repays the principal at once and leaves no PMI pay-off date.
		data.setAmortizationPeriod("1", data.getContext().getString(R.string.amortization_months));
		assertEquals(1, data.getMonthlyPaymentSchedule().size());
		assertEquals(308000, amount(data.getTotalPrincipal()), 1);
		assertNull(data.getPmiPayOffDate());
	}

	@Test
	public void interestRateIsStoredMonthlyAndZeroFallsBackToTheDefault() throws Exception {
		// The yearly percentage is stored as a monthly fraction: 6 / 100 / 12 = 0.005.
		data.setInterestRate("6");
		assertEquals(0.005, data.getInterestRate(), 1e-12);
		assertEquals("6", data.getInterestRateText());
		assertEquals(1846.62, amount(data.getMonthlyPrincipalAndInterest()), 0.005);
		// A zero rate falls back to the default 5%, and the payment returns exactly to 1,653.41.
		data.setInterestRate("0");
		assertEquals("5", data.getInterestRateText());
		assertEquals(new BigDecimal("1653.41"), data.getMonthlyPrincipalAndInterest().getAmount());
		// The schedule begins in the start month set in setUp.
		assertEquals("Jan 2020", FormatUtil.formatCalendar(data.getMonthlyPaymentSchedule().get(0).getMonthAndYear()));
	}
}
