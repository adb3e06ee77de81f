/*
 * Holds the inputs of a USD mortgage calculation and the results derived from them. The inputs are
 * home value, down payment, loan amount, monthly interest rate, term in months, property taxes,
 * home insurance, PMI, HOA fees and five kinds of extra payment with their start dates. The String
 * setters parse user text and throw InvalidRangeException when a value is out of range. They keep
 * the dollar and percent forms of a paired input in step, and on a change they call
 * setDirty(true), which at once reruns calculatePayments. That run goes initialize,
 * calculateMonthlyPayments, calculatePaymentSchedule and calculateTotalPayment, each reading
 * fields the step before wrote, and it rebuilds the monthly and yearly schedule lists and the
 * totals. A Context must be set, and setDefaults or setValues must fill every input, before the
 * first recalculation, because labels come from string resources and initialize dereferences every
 * input field.
 */
package org.cyvotec;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.joda.money.CurrencyUnit;
import org.joda.money.Money;
import org.cyvotec.paymentschedule.PaymentScheduleMonthly;
import org.cyvotec.paymentschedule.PaymentScheduleYearly;
import org.cyvotec.util.FormatUtil;

/**
 * The recomputation runs inside the setter call that changed an input, so totals and schedules are
 * already updated when the setter returns.
 */
public class MortgageCalculatorData {
	public static final CurrencyUnit USD = CurrencyUnit.of("USD");
	/**
	 * Every Money rounding below uses HALF_EVEN, so an exact half cent goes to the even cent:
	 * 0.625 becomes 0.62 and 0.635 becomes 0.64.
	 */
	public static final RoundingMode DEFAULT_ROUNDING_MODE = RoundingMode.HALF_EVEN;
	/**
	 * Shared zero amount used for empty input and for cleared extras. The single-value setters
	 * compare with !=, so an empty entry while a field already holds this object counts as no
	 * change.
	 */
	public static final Money ZERO_DOLLARS = Money.of(USD,BigDecimal.ZERO, DEFAULT_ROUNDING_MODE);	
	private Context context;
	/**
	 * Only stored, read and restored through setValues; no calculation here reads it.
	 */
	private boolean isRated = false;
	/**
	 * Set true by every input change and cleared only when a caller passes false to setDirty.
	 */
	private boolean dirty=false;
	
	/**
	 * Fixed monthly principal-and-interest installment from the annuity formula in
	 * calculateMonthlyPayments. Each schedule month splits it into interest on the prior balance
	 * and the remaining principal.
	 */
	private Money monthlyPrincipalAndInterest;
	private Money monthlyExtraPayment;
	private Money yearlyExtraPayment;
	private Money halfYearlyExtraPayment;
	private Money quarterlyExtraPayment;
	private Money oneTimeOnlyExtraPayment;
	/**
	 * The five start dates are created lazily by their getters as the first of the current month;
	 * for the schedule only their year and month matter, because monthDiff ignores the day.
	 */
	private Calendar monthlyExtraPaymentStartDate;
	private Calendar yearlyExtraPaymentStartDate;
	private Calendar halfYearlyExtraPaymentStartDate;
	private Calendar quarterlyExtraPaymentStartDate;
	private Calendar oneTimeOnlyExtraPaymentStartDate;
	/**
	 * Turning this off zeroes all five extra amounts but keeps their start dates; the schedule
	 * never reads the flag, only the amounts.
	 */
	private boolean hasExtraPayments;
	/**
	 * Monthly shares of the annual tax and insurance amounts, each annual figure divided by 12 and
	 * rounded to the cent.
	 */
	private Money monthlyPropertyTaxes;
	private Money monthlyHomeInsurance;
	
	/**
	 * Zero whenever the loan is at or below 80% of the home value, otherwise the annual PMI
	 * divided by 12.
	 */
	private Money monthlyPmi;
	
	/**
	 * Date of the first schedule month, from month zero on, whose closing balance is no longer
	 * above 80% of the home value. It is reset to null at the start of each schedule build and
	 * stays null if the loop ends before the balance gets there.
	 */
	private Calendar pmiPayOffDate;

	/**
	 * Totals summed over every schedule row by calculatePaymentSchedule; the public setters store
	 * a value that the next recalculation overwrites.
	 */
	private Money totalPrincipal;
	private Money totalInterest;
	private Money totalExtraPayment;
	private Money totalTaxesInsuranceFees;
	private Money totalPayment;
	private Money monthlyPayment;
	/**
	 * Both lists are replaced with new ones on every recalculation, so a reference taken earlier
	 * from the getters keeps the old schedule.
	 */
	private ArrayList<PaymentScheduleYearly> psYearly = new ArrayList<PaymentScheduleYearly>();
	private ArrayList<PaymentScheduleMonthly> psMonthly = new ArrayList<PaymentScheduleMonthly>();

	/**
	 * First schedule month; month zero of the schedule is this month itself, not the month after.
	 */
	private Calendar startDate;
	
	/**
	 * App version name recorded by setDefaults or restored by setValues.
	 */
	private String version;
	
	public Context getContext() {
		return context;
	}

	/**
	 * Commas are stripped before parsing, so "1,234.565" becomes 1234.565 and then 1234.56 under
	 * HALF_EVEN at the two-decimal USD scale. Empty or non-numeric text makes the BigDecimal
	 * constructor throw NumberFormatException; the setters that accept empty input check for it
	 * before calling here.
	 */
	private Money getMoney(String aString){
		return Money.of(USD, new BigDecimal(aString.replaceAll(",", "")), DEFAULT_ROUNDING_MODE);
	}
	
	private Money getMoney(BigDecimal aValue){
		return Money.of(USD, aValue, DEFAULT_ROUNDING_MODE);
	}
	
	private Money getMoney(int aValue){
		return Money.of(USD, new BigDecimal(aValue), DEFAULT_ROUNDING_MODE);
	}
	
	/**
	 * Needed by every method that reads string resources, which includes every recalculation.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	public boolean isDirty() {
		return dirty;
	}

	public boolean isRated() {
		return isRated;
	}

	public void setRated(boolean isRated) {
		this.isRated = isRated;
	}

	public boolean hasExtraPayments() {
		return hasExtraPayments;
	}

	/**
	 * Always recalculates, even when the flag does not change.
	 */
	public void setExtraPayments(boolean hasExtraPayments) {
		this.hasExtraPayments = hasExtraPayments;
		if (!hasExtraPayments) {			
			this.resetExtraData();
		}
		this.setDirty(true);
	}

	/**
	 * Passing true reruns the whole calculation before returning. Every input setter goes through
	 * here, so all fields read by initialize must already be non-null.
	 */
	public void setDirty(boolean dirty) {	
		this.dirty = dirty;
		if (dirty)
			this.calculatePayments();
	}

	public ArrayList<PaymentScheduleYearly> getYearlyPaymentSchedule() {
		return psYearly;
	}

	public ArrayList<PaymentScheduleMonthly> getMonthlyPaymentSchedule() {
		return psMonthly;
	}

	public Calendar getPmiPayOffDate() {
		return pmiPayOffDate;
	}
	
	/**
	 * Returns an empty string when no payoff month was found or no schedule has been built yet.
	 */
	public String getPmiPayOffDateText() {		
		return this.getPmiPayOffDate() != null ? FormatUtil.formatCalendar(pmiPayOffDate) : "";
	}
	
	/**
	 * Counts calendar years touched by the schedule, not loan years: a 12-month loan starting in
	 * December spans that December plus January to November of the next year, giving 2.
	 */
	public int getNumberOfScheduleYears(){
		return psYearly.size();
	}
	
	public Money getTotalPrincipal() {
		return totalPrincipal;
	}

	public String getTotalPrincipalText() {
		return FormatUtil.formatCurrency(this.totalPrincipal);
	}

	/**
	 * Prefixes the dollar_text string resource to the formatted amount, so it needs the context
	 * set; the other CurrencyText getters work the same way.
	 */
	public String getTotalPrincipalCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getTotalPrincipalText()).toString();
	}

	/**
	 * Overwritten by the next recalculation; the same holds for the other total and monthly-result
	 * setters.
	 */
	public void setTotalPrincipal(Money totalPrincipal) {
		this.totalPrincipal = totalPrincipal;
	}

	public Money getTotalInterest() {
		return totalInterest;
	}

	public String getTotalInterestText() {
		return FormatUtil.formatCurrency(this.totalInterest);
	}

	public String getTotalInterestCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getTotalInterestText()).toString();
	}

	public void setTotalInterest(Money totalInterest) {
		this.totalInterest = totalInterest;
	}
	
	public Money getTotalExtraPayment() {
		return totalExtraPayment;
	}

	public String getTotalExtraPaymentText() {
		return FormatUtil.formatCurrency(this.totalExtraPayment);
	}

	public String getTotalExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getTotalExtraPaymentText()).toString();
	}

	public void setTotalExtraPayment(Money totalExtraPayment) {
		this.totalExtraPayment = totalExtraPayment;
	}

	public Money getTotalTaxesInsuranceFees() {
		return totalTaxesInsuranceFees;
	}

	public String getTotalTaxesInsuranceFeesText() {
		return FormatUtil.formatCurrency(this.totalTaxesInsuranceFees);
	}

	public String getTotalTaxesInsuranceFeesCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getTotalTaxesInsuranceFeesText()).toString();
	}

	public void setTotalTaxesInsuranceFees(Money totalTaxesInsuranceFees) {
		this.totalTaxesInsuranceFees = totalTaxesInsuranceFees;
	}

	/**
	 * Lazily created as today's date moved to day 1, with the current time of day kept; the other
	 * start-date getters and getStartDate follow the same pattern.
	 */
	public Calendar getMonthlyExtraPaymentStartDate() {
		if (this.monthlyExtraPaymentStartDate == null) {
			this.monthlyExtraPaymentStartDate = Calendar.getInstance();
			this.monthlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		}
		return monthlyExtraPaymentStartDate;
	}

	/**
	 * A change is detected by comparing the FormatUtil.formatCalendar text of the old and new
	 * dates, so a difference the formatted text does not show counts as no change. The caller's
	 * Calendar object itself is stored, not a copy; the other start-date setters do the same.
	 */
	public void setMonthlyExtraPaymentStartDate(Calendar monthlyExtraPaymentStartDate) {		
		if (!FormatUtil.formatCalendar(this.monthlyExtraPaymentStartDate).equalsIgnoreCase(FormatUtil.formatCalendar(monthlyExtraPaymentStartDate))) {
			this.monthlyExtraPaymentStartDate = monthlyExtraPaymentStartDate;
			this.setDirty(true);
		}
	}
	
	public String getMonthlyExtraPaymentStartDateText() {
		return FormatUtil.formatCalendar(this.getMonthlyExtraPaymentStartDate());
	}
	
	public 	Money getMonthlyExtraPayment() {
		return monthlyExtraPayment;
	}
	
	public String getMonthlyExtraPaymentText() {
		return FormatUtil.formatCurrency(this.monthlyExtraPayment);
	}

	public String getMonthlyExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyExtraPaymentText()).toString();
	}
	
	/**
	 * Empty input, including text of only commas, means zero. A parsed amount must lie from 0 to
	 * the current loan amount: with the default 308000 loan, "1,500" is accepted and "400000"
	 * throws. The amount applies every month from the monthly start date onward, see
	 * getExtraMonthlyFor.
	 */
	public void setMonthlyExtraPayment(String monthlyExtraPayment) throws InvalidRangeException {
		Money newMonthlyExtraPayment;
		if (!monthlyExtraPayment.replaceAll(",", "").isEmpty()) {
			newMonthlyExtraPayment = getMoney(monthlyExtraPayment);

			if (newMonthlyExtraPayment.isNegative() || newMonthlyExtraPayment.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
		}
		else {
			newMonthlyExtraPayment = ZERO_DOLLARS;
		}
		// Compares Money references, not amounts; the same test appears in the other single-value
		// setters.
		if (this.monthlyExtraPayment != newMonthlyExtraPayment) {
			this.monthlyExtraPayment = newMonthlyExtraPayment;
			setDirty(true);
		}
	}
	
	public Calendar getYearlyExtraPaymentStartDate() {
		if (this.yearlyExtraPaymentStartDate == null) {
			this.yearlyExtraPaymentStartDate = Calendar.getInstance();
			this.yearlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		}		
		return yearlyExtraPaymentStartDate;
	}

	public void setYearlyExtraPaymentStartDate(Calendar yearlyExtraPaymentStartDate) {
		if (!FormatUtil.formatCalendar(this.yearlyExtraPaymentStartDate).equalsIgnoreCase(FormatUtil.formatCalendar(yearlyExtraPaymentStartDate))) {
			this.yearlyExtraPaymentStartDate = yearlyExtraPaymentStartDate;
			this.setDirty(true);
		}
	}
	
	public String getYearlyExtraPaymentStartDateText() {
		return FormatUtil.formatCalendar(this.getYearlyExtraPaymentStartDate());
	}
	
	public Money getYearlyExtraPayment() {
		return yearlyExtraPayment;
	}

	public String getYearlyExtraPaymentText() {
		return FormatUtil.formatCurrency(this.yearlyExtraPayment);
	}

	public String getYearlyExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getYearlyExtraPaymentText()).toString();
	}
	
	/**
	 * Same parsing and 0-to-loan range as the monthly extra; the amount is applied in the start
	 * month and every 12 months after it.
	 */
	public void setYearlyExtraPayment(String yearlyExtraPayment) throws InvalidRangeException {
		Money newYearlyExtraPayment;
		if (!yearlyExtraPayment.replaceAll(",", "").isEmpty()) {
			newYearlyExtraPayment = getMoney(yearlyExtraPayment);

			if (newYearlyExtraPayment.isNegative() || newYearlyExtraPayment.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
		}
		else {
			newYearlyExtraPayment = ZERO_DOLLARS;
		}
		if (this.yearlyExtraPayment != newYearlyExtraPayment) {
			this.yearlyExtraPayment = newYearlyExtraPayment;
			setDirty(true);
		}
	}
	
	public Calendar getHalfYearlyExtraPaymentStartDate() {
		if (this.halfYearlyExtraPaymentStartDate == null) {
			this.halfYearlyExtraPaymentStartDate = Calendar.getInstance();
			this.halfYearlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		}
		return halfYearlyExtraPaymentStartDate;
	}

	public void setHalfYearlyExtraPaymentStartDate(Calendar halfYearlyExtraPaymentStartDate) {
		if (!FormatUtil.formatCalendar(this.halfYearlyExtraPaymentStartDate).equalsIgnoreCase(FormatUtil.formatCalendar(halfYearlyExtraPaymentStartDate))) {
			this.halfYearlyExtraPaymentStartDate = halfYearlyExtraPaymentStartDate;
			this.setDirty(true);
		}
	}
	
	public String getHalfYearlyExtraPaymentStartDateText() {
		return FormatUtil.formatCalendar(this.getHalfYearlyExtraPaymentStartDate());
	}
	
	public 	Money getHalfYearlyExtraPayment() {
		return halfYearlyExtraPayment;
	}

	public String getHalfYearlyExtraPaymentText() {
		return FormatUtil.formatCurrency(this.halfYearlyExtraPayment);
	}

	public String getHalfYearlyExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getHalfYearlyExtraPaymentText()).toString();
	}
	
	/**
	 * Same rules as the other extras; applied in the start month and every 6 months after it, so a
	 * January start pays in January and July.
	 */
	public void setHalfYearlyExtraPayment(String halfYearlyExtraPayment) throws InvalidRangeException {
		Money newHalfYearlyExtraPayment;
		if (!halfYearlyExtraPayment.replaceAll(",", "").isEmpty()) {
			newHalfYearlyExtraPayment = getMoney(halfYearlyExtraPayment);

			if (newHalfYearlyExtraPayment.isNegative() || newHalfYearlyExtraPayment.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
		}
		else {
			newHalfYearlyExtraPayment = ZERO_DOLLARS;
		}
		if (this.halfYearlyExtraPayment != newHalfYearlyExtraPayment) {
			this.halfYearlyExtraPayment = newHalfYearlyExtraPayment;
			setDirty(true);
		}
	}

	public Calendar getQuarterlyExtraPaymentStartDate() {
		if (this.quarterlyExtraPaymentStartDate == null) {
			this.quarterlyExtraPaymentStartDate = Calendar.getInstance();
			this.quarterlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		}		
		return quarterlyExtraPaymentStartDate;
	}

	public void setQuarterlyExtraPaymentStartDate(Calendar quarterlyExtraPaymentStartDate) {
		if (!FormatUtil.formatCalendar(this.quarterlyExtraPaymentStartDate).equalsIgnoreCase(FormatUtil.formatCalendar(quarterlyExtraPaymentStartDate))) {
			this.quarterlyExtraPaymentStartDate = quarterlyExtraPaymentStartDate;
			this.setDirty(true);
		}
	}
	
	public String getQuarterlyExtraPaymentStartDateText() {
		return FormatUtil.formatCalendar(this.getQuarterlyExtraPaymentStartDate());
	}
	
	public Money getQuarterlyExtraPayment() {
		return quarterlyExtraPayment;
	}

	public String getQuarterlyExtraPaymentText() {
		return FormatUtil.formatCurrency(this.quarterlyExtraPayment);
	}

	public String getQuarterlyExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getQuarterlyExtraPaymentText()).toString();
	}
	
	/**
	 * Same rules as the other extras; applied every 3 months from the start month, so a March
	 * start pays in March, June, September and December.
	 */
	public void setQuarterlyExtraPayment(String quarterlyExtraPayment) throws InvalidRangeException {
		Money newQuarterlyExtraPayment;
		if (!quarterlyExtraPayment.replaceAll(",", "").isEmpty()) {
			newQuarterlyExtraPayment = getMoney(quarterlyExtraPayment);

			if (newQuarterlyExtraPayment.isNegative() || newQuarterlyExtraPayment.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
		}
		else {
			newQuarterlyExtraPayment = ZERO_DOLLARS;
		}
		if (this.quarterlyExtraPayment != newQuarterlyExtraPayment) {
			this.quarterlyExtraPayment = newQuarterlyExtraPayment;
			setDirty(true);
		}
	}
	
	public Calendar getOneTimeOnlyExtraPaymentStartDate() {
		if (this.oneTimeOnlyExtraPaymentStartDate == null) {
			this.oneTimeOnlyExtraPaymentStartDate = Calendar.getInstance();
			this.oneTimeOnlyExtraPaymentStartDate.set(Calendar.DATE, 1);
		}
		return oneTimeOnlyExtraPaymentStartDate;
	}

	public void setOneTimeOnlyExtraPaymentStartDate(Calendar oneTimeOnlyExtraPaymentStartDate) {
		if (!FormatUtil.formatCalendar(this.oneTimeOnlyExtraPaymentStartDate).equalsIgnoreCase(FormatUtil.formatCalendar(oneTimeOnlyExtraPaymentStartDate))) { 
			this.oneTimeOnlyExtraPaymentStartDate = oneTimeOnlyExtraPaymentStartDate;
			this.setDirty(true);
		}
	}
	
	public String getOneTimeOnlyExtraPaymentStartDateText() {
		return FormatUtil.formatCalendar(this.getOneTimeOnlyExtraPaymentStartDate());
	}
	
	public Money getOneTimeOnlyExtraPayment() {
		return oneTimeOnlyExtraPayment;
	}
	
	public String getOneTimeOnlyExtraPaymentText() {
		return FormatUtil.formatCurrency(this.oneTimeOnlyExtraPayment);
	}

	public String getOneTimeOnlyExtraPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getOneTimeOnlyExtraPaymentText()).toString();
	}
	
	/**
	 * Same rules as the other extras, but applied in exactly one schedule month, the one matching
	 * the start date's year and month.
	 */
	public void setOneTimeOnlyExtraPayment(String oneTimeOnlyExtraPayment) throws InvalidRangeException {
		Money newOneTimeOnlyExtraPayment;
		if (!oneTimeOnlyExtraPayment.replaceAll(",", "").isEmpty()) {
			newOneTimeOnlyExtraPayment = getMoney(oneTimeOnlyExtraPayment);

			if (newOneTimeOnlyExtraPayment.isNegative() || newOneTimeOnlyExtraPayment.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
		}
		else {
			newOneTimeOnlyExtraPayment = ZERO_DOLLARS;
		}
		if (this.oneTimeOnlyExtraPayment != newOneTimeOnlyExtraPayment) {
			this.oneTimeOnlyExtraPayment = newOneTimeOnlyExtraPayment;
			setDirty(true);
		}
	}

	public Money getTotalPayment() {
		return totalPayment;
	}

	public String getTotalPaymentText() {
		return FormatUtil.formatCurrency(this.totalPayment);
	}

	public String getTotalPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getTotalPaymentText()).toString();
	}

	public void setTotalPayment(Money totalPayment) {
		this.totalPayment = totalPayment;
	}

	public Money getMonthlyPayment() {
		return monthlyPayment;
	}

	public String getMonthlyPaymentText() {
		return FormatUtil.formatCurrency(this.monthlyPayment);
	}

	public String getMonthlyPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyPaymentText()).toString();
	}

	public void setMonthlyPayment(Money monthlyPayment) {
		this.monthlyPayment = monthlyPayment;
	}
	
	public Money getMonthlyPrincipalAndInterest() {
		return monthlyPrincipalAndInterest;
	}
	
	public String getMonthlyPrincipalAndInterestText() {
		return FormatUtil.formatCurrency(this.monthlyPrincipalAndInterest);
	}

	public String getMonthlyPrincipalAndInterestCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyPrincipalAndInterestText()).toString();
	}

	public void setMonthlyPrincipalAndInterest(Money monthlyPrincipalAndInterest) {
		this.monthlyPrincipalAndInterest = monthlyPrincipalAndInterest;
	}


	public Money getMonthlyPropertyTaxes() {
		return monthlyPropertyTaxes;
	}

	public String getMonthlyPropertyTaxesText() {
		return FormatUtil.formatCurrency(this.monthlyPropertyTaxes);
	}

	public String getMonthlyPropertyTaxesCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyPropertyTaxesText()).toString();
	}

	public void setMonthlyPropertyTaxes(Money monthlyPropertyTaxes) {
		this.monthlyPropertyTaxes = monthlyPropertyTaxes;
	}
	
	public Money getMonthlyHomeInsurance() {
		return monthlyHomeInsurance;
	}

	public String getMonthlyHomeInsuranceText() {
		return FormatUtil.formatCurrency(this.monthlyHomeInsurance);
	}

	public String getMonthlyHomeInsuranceCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyHomeInsuranceText()).toString();
	}

	public void setMonthlyHomeInsurance(Money monthlyHomeInsurance) {
		this.monthlyHomeInsurance = monthlyHomeInsurance;
	}

	public Money getMonthlyPmi() {
		return monthlyPmi;
	}

	public String getMonthlyPmiText() {
		return FormatUtil.formatCurrency(this.monthlyPmi);
	}

	public String getMonthlyPmiCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getMonthlyPmiText()).toString();
	}

	public void setMonthlyPmi(Money monthlyPmi) {
		this.monthlyPmi = monthlyPmi;
	}
	
	/**
	 * Loads a consistent sample loan without recalculating. 12% of 350000 is the 42000 down
	 * payment, leaving a 308000 loan; 1.25% of 350000 is 4375 in taxes, 0.35% is 1225 in
	 * insurance, and 0.625% of the 308000 loan is 1925 in PMI. The monthly payment and the
	 * schedules stay unset until a setter or setDirty(true) triggers a calculation.
	 */
	public void setDefaults(){
		homeValue = getMoney(350000);
		downPaymentDollars = getMoney(42000);
		downPaymentPercentage = 12.0;
		downPaymentType = context.getString(R.string.percent_text);
		mortgageAmount = getMoney(308000);
		// Rates are stored as monthly fractions: 5% a year is 5/12/100, about 0.0041667.
		interestRate = 5.0/12/100;
		// The term is always stored in months; the years label only changes how
		// getAmortizationPeriodText shows it, here 360 shown as 30.
		amortizationPeriod = 360;
		amortizationPeriodType = context.getString(R.string.amortization_years);
		// Sets the loan start to the first of the current month; the extra-payment start dates are
		// not touched here.
		startDate = Calendar.getInstance();
		startDate.set(Calendar.DATE, 1);
		propertyTaxesDollars = getMoney(4375);
		propertyTaxesPercentage = 1.25;
		propertyTaxesType = context.getString(R.string.percent_text);
		pmiDollars = getMoney(1925);
		pmiPercentage = 0.625;
		pmiType = context.getString(R.string.percent_text);
		homeInsuranceDollars = getMoney(1225);
		homeInsurancePercentage = .35;
		homeInsuranceType = context.getString(R.string.percent_text);
		hoaFees = ZERO_DOLLARS;
		this.setVersion(this.getCurrentVersion());
		this.resetExtraData();
	}

	/**
	 * Zeroes the amounts only; the start dates and hasExtraPayments keep their values.
	 */
	private void resetExtraData() {
		monthlyExtraPayment = ZERO_DOLLARS;
		yearlyExtraPayment = ZERO_DOLLARS;
		halfYearlyExtraPayment = ZERO_DOLLARS;
		quarterlyExtraPayment = ZERO_DOLLARS;
		oneTimeOnlyExtraPayment = ZERO_DOLLARS;	}

	public String getVersion() {
		return version;
	}
	
	/**
	 * Reads the installed package's versionName; if the package manager cannot find the package,
	 * the initial value is returned unchanged.
	 */
	public String getCurrentVersion() {
		String currentVersion = "";
		try {			
			currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {						
		}
		return currentVersion;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public Money getHoaFees() {
		return hoaFees;
	}

	public String getHoaFeesText() {
		return FormatUtil.formatCurrency(this.hoaFees);
	}

	public String getHoaFeesCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getHoaFeesText()).toString();
	}

	/**
	 * HOA fees are a monthly amount: calculateMonthlyPayments and each schedule row add them as
	 * entered, without dividing by 12. Empty input means zero, and a value above the home value
	 * throws.
	 */
	public void setHoaFees(String hoaFees) throws InvalidRangeException {
		Money newHoaFees;
		if (!hoaFees.replaceAll(",", "").isEmpty()) {
			newHoaFees = getMoney(hoaFees);
			if (newHoaFees.isNegative() || newHoaFees.isGreaterThan(this.getHomeValue()))
				throw new InvalidRangeException("Enter a number between 0 and " + getHomeValueText());	
		}
		else {
			newHoaFees = ZERO_DOLLARS;
		}
		if (this.hoaFees != newHoaFees) {
			this.hoaFees = newHoaFees;
			this.setDirty(true);
		}
	}

	private Money hoaFees;

	private Money homeValue;

	public Money getHomeValue() {
		return homeValue;
	}

	public String getHomeValueText() {
		return FormatUtil.formatCurrency(this.homeValue);
	}

	public String getHomeValueCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(this.getHomeValueText()).toString();
	}

	/**
	 * Accepts more than 0 up to 100 million, so the loan stays positive. An empty string is not
	 * treated as zero here and fails to parse.
	 * After a change, the down payment, loan amount and PMI are re-derived before the
	 * recalculation.
	 */
	public void setHomeValue(String homeValue) throws InvalidRangeException {
		Money newHomeValue = getMoney(homeValue);
		if (newHomeValue.isNegativeOrZero() || newHomeValue.isGreaterThan(Money.of(USD, new BigDecimal("100000000"), DEFAULT_ROUNDING_MODE)))
			throw new InvalidRangeException("Enter a number between 1 and 100 million dollars");
			
		if (this.homeValue != newHomeValue) {
			this.homeValue = newHomeValue;
			// Must run before setDirty, so that the recalculation sees the new down payment, loan
			// amount and PMI.
			this.adjustDownPaymentAndMortgageAmount();
			this.setDirty(true);
		}
	}
	
	/**
	 * Runs when the home value changes. A down payment not less than the new value is reset to zero.
	 * Otherwise, whichever form the user entered, dollars or percent, is kept and the other is
	 * recomputed. The loan amount is then home value minus down payment, and PMI is recalculated
	 * from it.
	 */
	private void adjustDownPaymentAndMortgageAmount(){
		if (!homeValue.isGreaterThan(downPaymentDollars)){
			downPaymentDollars = ZERO_DOLLARS;
			downPaymentPercentage = 0.0;
		}
		else {
			// Keeps the user's form and rederives the other. With the home value raised to 400000,
			// a 12 percent entry becomes 48000 dollars, while a 42000 dollar entry becomes 10.50
			// percent. The type is matched with case-sensitive equals here, and a type matching
			// neither resource leaves both values as they were.
			if (downPaymentType.equals(context.getString(R.string.dollar_text)))
				downPaymentPercentage = downPaymentDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
			else if (downPaymentType.equals(context.getString(R.string.percent_text)))
				downPaymentDollars = homeValue.multipliedBy(downPaymentPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE); 
		}		
		mortgageAmount = homeValue.minus(downPaymentDollars);
		this.adjustPmi();
	}
	
	/**
	 * Monthly rate as a fraction: 6% a year is held as 0.005. initialize replaces any value at or
	 * below zero with the 5% default.
	 */
	private double interestRate;

	public double getInterestRate() {
		return interestRate;
	}

	public String getInterestRateText() {
		// Converts back to an annual percentage, so 0.005 × 12 × 100 = 6, rounded by FormatUtil to
		// 3 decimals.
		return FormatUtil.round(interestRate*12*100, 3);	
	}

	public String getInterestRatePercentText() {
		return new StringBuilder(getInterestRateText()).append(context.getString(R.string.percent_text)).toString();
	}

	/**
	 * Takes an annual percentage with no comma stripping or empty check, so empty text throws
	 * NumberFormatException. The value 0 passes the range test but is replaced by 5% in
	 * initialize, so the schedule is computed at 5% when 0 is entered.
	 */
	public void setInterestRate(String interestRate) throws InvalidRangeException {
		double newInterestRate = Double.parseDouble(interestRate); 
		if (newInterestRate < 0 || newInterestRate > 100)
			throw new InvalidRangeException("Enter a number between 0 and 100");		
		// Stored in the monthly form, so 6 becomes 0.005; the change test compares this converted
		// value.
		newInterestRate = (newInterestRate/12/100);
		if (this.interestRate != newInterestRate) {
			this.interestRate = newInterestRate;
			this.setDirty(true);
		}
	}

	/**
	 * Term in whole months, 1 to 600; the paired type string records whether the user entered
	 * months or years.
	 */
	private int amortizationPeriod;
	private String amortizationPeriodType;

	public int getAmortizationPeriod() {
		return amortizationPeriod;
	}
	
	/**
	 * In months form it shows the stored count; otherwise it shows years, so 360 months shows as
	 * 30 and 30 months as 2.5.
	 */
	public String getAmortizationPeriodText() {
		return amortizationPeriodType.equalsIgnoreCase(context.getString(R.string.amortization_months))? FormatUtil.round(amortizationPeriod, 2) : FormatUtil.round(amortizationPeriod/12.0, 2);
	}

	public String getAmortizationPeriodInMonthsText() {
		return FormatUtil.round(amortizationPeriod, 2);
	}
	
	/**
	 * Both forms end up as whole months from 1 to 600. A months entry is truncated, so "12.9"
	 * gives 12. Any type other than the months resource counts as years and is multiplied by 12
	 * before truncation: "2.5" gives 30, "0.25" gives 3, and "0.04" gives 0 and throws. Empty text
	 * throws NumberFormatException.
	 */
	public void setAmortizationPeriod(String amortizationPeriod, String amortizationPeriodType) throws InvalidRangeException {
		int newAmortizationPeriod;
		String newAmortizationPeriodType;
		
		if (amortizationPeriodType.equalsIgnoreCase(context.getString(R.string.amortization_months))){
			newAmortizationPeriod = Double.valueOf(Double.parseDouble(amortizationPeriod)).intValue();
			if (newAmortizationPeriod < 1 || newAmortizationPeriod > 600)
				throw new InvalidRangeException("Enter a number between 1 and 600");
			newAmortizationPeriodType = context.getString(R.string.amortization_months);		
		}
		else {
			newAmortizationPeriod = Double.valueOf(Double.parseDouble(amortizationPeriod)*12).intValue();
			if (newAmortizationPeriod < 1 || newAmortizationPeriod > 600)
				throw new InvalidRangeException("Enter a number between 0.25 and 50");
			newAmortizationPeriodType = context.getString(R.string.amortization_years);		
		}
		// The type is compared by reference, with the new type taken from the resource string.
		if (this.getAmortizationPeriod() != newAmortizationPeriod || this.getAmortizationPeriodType() != newAmortizationPeriodType) {
			this.amortizationPeriod = newAmortizationPeriod;
			this.amortizationPeriodType = newAmortizationPeriodType;
			this.setDirty(true);
		}		
	}

	public String getAmortizationPeriodType() {
		return amortizationPeriodType;
	}

	/**
	 * Changes only the label; the stored month count is not converted and nothing is recalculated.
	 */
	public void setAmortizationPeriodType(String amortizationPeriodType) {
		this.amortizationPeriodType = amortizationPeriodType;
	}
	
	/**
	 * Down payment kept both in dollars and as a percent of the home value; the type records which
	 * form the user entered, and the other is derived from it.
	 */
	private Money downPaymentDollars;
	private double downPaymentPercentage;
	private String downPaymentType;
	
	public Money getDownPayment() {
		return downPaymentDollars;
	}

	public double getDownPaymentPercentage() {
		return downPaymentPercentage;
	}

	public String getDownPaymentText() {
		return downPaymentType.equalsIgnoreCase(context.getString(R.string.dollar_text)) ? getDownPaymentCurrencyText() : getDownPaymentPercentText();
	}

	public String getDownPaymentCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(FormatUtil.formatCurrency(downPaymentDollars)).toString();
	}

	public String getDownPaymentPercentText() {
		return new StringBuilder(FormatUtil.round(downPaymentPercentage, 3)).append(context.getString(R.string.percent_text)).toString();
	}

	/**
	 * In dollars, empty means zero and the amount must be at least 0 and below the home value.
	 * With any other type the value is read as a percent from 0 to 99. The other form is then
	 * derived, and adjustMortgageAmount sets the loan to home value minus down payment and
	 * rederives percent PMI before the recalculation.
	 */
	public void setDownPayment(String downPayment, String downPaymentType) throws InvalidRangeException {		
		if (downPaymentType.equalsIgnoreCase(context.getString(R.string.dollar_text))) {
			Money newDownPaymentDollars = ZERO_DOLLARS;
			if (!downPayment.replaceAll(",", "").isEmpty()) 
				newDownPaymentDollars = getMoney(downPayment);
			
			if (newDownPaymentDollars.isNegative() || !newDownPaymentDollars.isLessThan(this.getHomeValue()))
				throw new InvalidRangeException("Enter a number between 0 and " + FormatUtil.formatCurrency(this.getHomeValue().minus(1.0)));
			// Here the amounts are compared with equals, so re-entering the same amount with the
			// same type string object does not recalculate.
			if (!downPaymentDollars.equals(newDownPaymentDollars) || this.getDownPaymentType() != downPaymentType) {
				downPaymentDollars = newDownPaymentDollars;
				// The percent is carried at cent scale because Money division rounds to 2
				// decimals: 10000 of 350000 is 2.857 and is stored as 2.86.
				downPaymentPercentage = downPaymentDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
				this.downPaymentType = downPaymentType;
				this.adjustMortgageAmount();
				this.setDirty(true);
			}
		}
		else {
			double newDownPaymentPercentage = 0.0;
			if (!downPayment.replaceAll(",", "").isEmpty()) 
				newDownPaymentPercentage = Double.parseDouble(downPayment.replaceAll(",", ""));
			if (newDownPaymentPercentage < 0 || newDownPaymentPercentage > 99)
				throw new InvalidRangeException("Enter a number between 0 and 99");
			if (downPaymentPercentage != newDownPaymentPercentage  || this.getDownPaymentType() != downPaymentType) {
				downPaymentPercentage = newDownPaymentPercentage;
				// 20 percent of 350000 gives 70000.00.
				downPaymentDollars = homeValue.multipliedBy(downPaymentPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
				this.downPaymentType = downPaymentType;
				this.adjustMortgageAmount();
				this.setDirty(true);
			}
		}		
	}
	
	/**
	 * Used after a down payment change: the loan follows the down payment, then percent PMI is
	 * recomputed for the new loan and down-payment tier.
	 */
	private void adjustMortgageAmount(){
		mortgageAmount = homeValue.minus(downPaymentDollars);
		this.adjustPmi();
	}
	
	/**
	 * Used after a loan amount change, the reverse of adjustMortgageAmount: a 300000 loan on a
	 * 350000 home gives a 50000 down payment, 14.29 percent. A loan not below the home value sets
	 * the down payment to zero. The down payment type stays as it was.
	 */
	private void adjustDownPayment(){
		if (!homeValue.isGreaterThan(mortgageAmount)){
			downPaymentDollars = ZERO_DOLLARS;
			downPaymentPercentage = 0.0;
		}
		else {
			downPaymentDollars = homeValue.minus(mortgageAmount);
			downPaymentPercentage = downPaymentDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();		
		}		
		this.adjustPmi();
	}

	/**
	 * Only a percent-type PMI is rederived; a dollar PMI is left alone. The rate steps with the
	 * down payment percent: below 5 gives 1.03, 5 to under 10 gives 0.875, 10 to under 15 gives
	 * 0.625, 15 to under 20 gives 0.375, and 20 or more gives 0. The annual PMI is that rate of
	 * the loan, so 12 percent down on a 308000 loan gives 1925.00.
	 */
	private void adjustPmi() {		
		if (pmiType.equalsIgnoreCase(context.getString(R.string.percent_text))) {
			if (downPaymentPercentage < 5 ) {
				pmiPercentage = 1.03;
			}
			else if (downPaymentPercentage >= 5 && downPaymentPercentage < 10) {
				pmiPercentage = 0.875;
			}
			else if (downPaymentPercentage >= 10 && downPaymentPercentage <15) {
				pmiPercentage = 0.625;				
			}
			else if (downPaymentPercentage >= 15 && downPaymentPercentage < 20) {
				pmiPercentage = 0.375;
			}
			else
				pmiPercentage = 0;
			
			pmiDollars = mortgageAmount.multipliedBy(pmiPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
		}
		
	}

	public String getDownPaymentType() {
		return downPaymentType;
	}

	public void setDownPaymentType(String downPaymentType) {
		this.downPaymentType = downPaymentType;
	}
	
	/**
	 * Annual property tax in dollars and as a percent of the home value; calculateMonthlyPayments
	 * uses a twelfth of the dollar amount.
	 */
	private Money propertyTaxesDollars;
	private double propertyTaxesPercentage;
	private String propertyTaxesType;

	public Money getPropertyTaxes() {
		return propertyTaxesDollars;
	}

	public double getPropertyTaxesPercentage() {
		return propertyTaxesPercentage;
	}

	public String getPropertyTaxesText() {
		return propertyTaxesType.equalsIgnoreCase(context.getString(R.string.dollar_text)) ? getPropertyTaxesCurrencyText() : getPropertyTaxesPercentText();
	}

	public String getPropertyTaxesCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(FormatUtil.formatCurrency(this.propertyTaxesDollars)).toString();
	}

	public String getPropertyTaxesPercentText() {
		return new StringBuilder(FormatUtil.round(propertyTaxesPercentage, 3)).append(context.getString(R.string.percent_text)).toString();
	}

	/**
	 * Dollar entries may run from 0 to the home value and percent entries from 0 to 100, and empty
	 * means zero in either form. The other form is derived from the home value, so 4375 dollars on
	 * 350000 gives 1.25 percent. Unlike the down payment, this changes neither the loan nor the
	 * PMI.
	 */
	public void setPropertyTaxes(String propertyTaxes, String propertyTaxesType) throws InvalidRangeException {		
		if (propertyTaxesType.equalsIgnoreCase(context.getString(R.string.dollar_text))){
			Money newPropertyTaxesDollars = ZERO_DOLLARS;
			if (!propertyTaxes.replaceAll(",", "").isEmpty())
				newPropertyTaxesDollars = getMoney(propertyTaxes);
			
			if (newPropertyTaxesDollars.isNegative() || newPropertyTaxesDollars.isGreaterThan(this.getHomeValue()))
				throw new InvalidRangeException("Enter a number between 0 and " + this.getHomeValueText());
				
			if (!propertyTaxesDollars.equals(newPropertyTaxesDollars) || this.getPropertyTaxesType() != propertyTaxesType) {
				propertyTaxesDollars = newPropertyTaxesDollars;
				propertyTaxesPercentage = propertyTaxesDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
				this.propertyTaxesType = propertyTaxesType;
				this.setDirty(true);
			}
		}
		else {
			double newPropertyTaxesPercentage = 0.0;
			if (!propertyTaxes.replaceAll(",", "").isEmpty()) 
				newPropertyTaxesPercentage = Double.parseDouble(propertyTaxes.replaceAll(",", ""));
			if (newPropertyTaxesPercentage < 0 || newPropertyTaxesPercentage > 100)
				throw new InvalidRangeException("Enter a number between 0 and 100");
			if (propertyTaxesPercentage != newPropertyTaxesPercentage || this.getPropertyTaxesType() != propertyTaxesType) {
				propertyTaxesPercentage = newPropertyTaxesPercentage;
				propertyTaxesDollars = homeValue.multipliedBy(propertyTaxesPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
				this.propertyTaxesType = propertyTaxesType;
				this.setDirty(true);		
			}
		}
	}

	public String getPropertyTaxesType() {
		return propertyTaxesType;
	}

	public void setPropertyTaxesType(String propertyTaxesType) {
		this.propertyTaxesType = propertyTaxesType;
	}
	
	/**
	 * Annual PMI in dollars and as a percent of the loan amount, not of the home value.
	 */
	private Money pmiDollars;
	private double pmiPercentage;
	private String pmiType;

	public Money getPmi() {
		return pmiDollars;
	}

	public double getPmiPercentage() {
		return pmiPercentage;
	}

	public String getPmiText() {
		return pmiType.equalsIgnoreCase(context.getString(R.string.dollar_text)) ? getPmiCurrencyText() : getPmiPercentText();
	}

	public String getPmiCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(FormatUtil.formatCurrency(this.pmiDollars)).toString();
	}

	public String getPmiPercentText() {
		return new StringBuilder(FormatUtil.round(this.pmiPercentage, 3)).append(context.getString(R.string.percent_text)).toString();
	}

	/**
	 * Dollar entries range from 0 to the loan amount and percent entries from 0 to 100. The
	 * percent is derived at cent scale with HALF_EVEN, so 1925 dollars on a 308000 loan, exactly
	 * 0.625, is stored as 0.62. A dollar entry is not changed later by adjustPmi.
	 */
	public void setPmi(String pmi, String pmiType) throws InvalidRangeException {		
		if (pmiType.equalsIgnoreCase(context.getString(R.string.dollar_text))){
			Money newPmiDollars = ZERO_DOLLARS;
			if (!pmi.replaceAll(",", "").isEmpty()) 
				newPmiDollars = getMoney(pmi);
			
			if (newPmiDollars.isNegative() || newPmiDollars.isGreaterThan(this.getMortgageAmount()))
				throw new InvalidRangeException("Enter a number between 0 and " + getMortgageAmountText());
				
			if (!pmiDollars.equals(newPmiDollars) || this.getPmiType() != pmiType) {
				pmiDollars = newPmiDollars;
				pmiPercentage = pmiDollars.multipliedBy(100).dividedBy(mortgageAmount.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
				this.pmiType = pmiType;
				this.setDirty(true);
			}
		}
		else {
			double newPmiPercentage = 0.0;
			if (!pmi.replaceAll(",", "").isEmpty()) 
				newPmiPercentage = Double.parseDouble(pmi.replaceAll(",", ""));
			if (newPmiPercentage < 0 || newPmiPercentage > 100)
				throw new InvalidRangeException("Enter a number between 0 and 100");
			if (pmiPercentage != newPmiPercentage || this.getPmiType() != pmiType) {
				pmiPercentage = newPmiPercentage;
				pmiDollars = mortgageAmount.multipliedBy(pmiPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
				this.pmiType = pmiType;
				this.setDirty(true);		
			}
		}
	}

	public String getPmiType() {
		return pmiType;
	}

	public void setPmiType(String pmiType) {
		this.pmiType = pmiType;
	}
	
	/**
	 * Annual home insurance in dollars and as a percent of the home value; the monthly figure is a
	 * twelfth of the dollar amount.
	 */
	private Money homeInsuranceDollars;
	private double homeInsurancePercentage;
	private String homeInsuranceType;

	public Money getHomeInsurance() {
		return homeInsuranceDollars;
	}

	public double getHomeInsurancePercentage() {
		return homeInsurancePercentage;
	}

	public String getHomeInsuranceText() {
		return homeInsuranceType.equalsIgnoreCase(context.getString(R.string.dollar_text)) ? getHomeInsuranceCurrencyText() : getHomeInsurancePercentText();
	}

	public String getHomeInsuranceCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(FormatUtil.formatCurrency(this.homeInsuranceDollars)).toString();
	}

	public String getHomeInsurancePercentText() {
		return new StringBuilder(FormatUtil.round(this.homeInsurancePercentage, 3)).append(context.getString(R.string.percent_text)).toString();
	}

	/**
	 * Same ranges and empty handling as setPropertyTaxes; 1225 dollars on a 350000 home derives
	 * 0.35 percent.
	 */
	public void setHomeInsurance(String homeInsurance, String homeInsuranceType) throws InvalidRangeException {	
		if (homeInsuranceType.equalsIgnoreCase(context.getString(R.string.dollar_text))){
			Money newHomeInsuranceDollars = ZERO_DOLLARS;
			if (!homeInsurance.replaceAll(",", "").isEmpty()) 
				newHomeInsuranceDollars = getMoney(homeInsurance);
			
			if (newHomeInsuranceDollars.isNegative() || newHomeInsuranceDollars.isGreaterThan(this.getHomeValue()))
				throw new InvalidRangeException("Enter a number between 0 and " + this.getHomeValueText());
				
			if (!homeInsuranceDollars.equals(newHomeInsuranceDollars) || this.getHomeInsuranceType() != homeInsuranceType) {
				homeInsuranceDollars = newHomeInsuranceDollars;
				homeInsurancePercentage = homeInsuranceDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
				this.homeInsuranceType = homeInsuranceType;
				this.setDirty(true);
			}
		}
		else {
			double newHomeInsurancePercentage = 0.0;
			if (!homeInsurance.replaceAll(",", "").isEmpty()) 
				newHomeInsurancePercentage = Double.parseDouble(homeInsurance.replaceAll(",", ""));
			if (newHomeInsurancePercentage < 0 || newHomeInsurancePercentage > 100)
				throw new InvalidRangeException("Enter a number between 0 and 100");
			if (homeInsurancePercentage != newHomeInsurancePercentage || this.getHomeInsuranceType() != homeInsuranceType) {
				homeInsurancePercentage = newHomeInsurancePercentage;
				homeInsuranceDollars = homeValue.multipliedBy(homeInsurancePercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
				this.homeInsuranceType = homeInsuranceType;
				this.setDirty(true);		
			}
		}
	}

	public String getHomeInsuranceType() {
		return homeInsuranceType;
	}

	public void setHomeInsuranceType(String homeInsuranceType) {
		this.homeInsuranceType = homeInsuranceType;
	}
	
	/**
	 * Loan principal. The setters keep it at most the home value, and it is rederived as home
	 * value minus down payment whenever the home value or the down payment changes.
	 */
	private Money mortgageAmount;

	public Money getMortgageAmount() {
		return mortgageAmount;
	}

	public String getMortgageAmountText() {
		return FormatUtil.formatCurrency(mortgageAmount);
	}

	public String getMortgageAmountCurrencyText() {
		return new StringBuilder(context.getString(R.string.dollar_text)).append(getMortgageAmountText()).toString();
	}

	/**
	 * No empty check, so empty text throws NumberFormatException. The loan must be above 0 and at
	 * most the home value; a change moves the down payment to the difference through
	 * adjustDownPayment and then recalculates.
	 */
	public void setMortgageAmount(String mortgageAmount) throws InvalidRangeException {		
		Money newMortgageAmount = getMoney(mortgageAmount);
		if (newMortgageAmount.isNegativeOrZero())
			throw new InvalidRangeException("Enter a number between 1 and " + getHomeValueText());
		if (newMortgageAmount.isGreaterThan(this.getHomeValue()))
			throw new InvalidRangeException("Enter a number between 1 and " + getHomeValueText());
		if (this.mortgageAmount != newMortgageAmount) {
			this.mortgageAmount = newMortgageAmount;
			this.adjustDownPayment();
			this.setDirty(true);
		}
	}

	public Calendar getStartDate() {
		if (this.startDate == null){
			this.startDate = Calendar.getInstance();
			this.startDate.set(Calendar.DATE, 1);
		}
		
		return this.startDate;
	}

	public String getStartDateText() {
		return FormatUtil.formatCalendar(this.getStartDate());
	}

	/**
	 * Like the extra start-date setters, this compares formatted text and stores the caller's
	 * Calendar object.
	 */
	public void setStartDate(Calendar startDate) {
		if (!FormatUtil.formatCalendar(this.startDate).equalsIgnoreCase(FormatUtil.formatCalendar(startDate)))
		{
			this.startDate = startDate;
				this.setDirty(true);
		}
	}
	
	/**
	 * The order matters: initialize syncs the derived dollar and percent values, the monthly
	 * amounts are built from them, the schedule uses those monthly amounts, and the total payment
	 * sums the schedule totals.
	 */
	public void calculatePayments() {
		this.initialize();
		this.calculateMonthlyPayments();
		this.calculatePaymentSchedule();
		this.calculateTotalPayment();
	}

	private void initialize() {
		// With a rate of 0 the denominator (1+r)^n − 1 in calculateMonthlyPayments would be 0;
		// here a rate at or below zero is replaced by 5% a year.
		if (interestRate <= 0) {
			interestRate = 5.0/12/100;
		}
		// PMI applies only while the loan is above 80% of the home value. With the default home
		// value of 350000 the threshold is 280000. At or below it, a percent PMI is cleared in both
		// forms; a dollar PMI entered by the user is kept, and no PMI is charged for it.
		if (mortgageAmount.isGreaterThan(homeValue.multipliedBy(0.8, DEFAULT_ROUNDING_MODE) )) {
		}
		else if (pmiType.equalsIgnoreCase(context.getString(R.string.percent_text))) {
			pmiPercentage = 0;
			pmiDollars = ZERO_DOLLARS;
		}
		// With a percent type the dollars are taken as home value minus loan, so the loan amount
		// decides: with the defaults, 350000 − 308000 gives 42000. A dollar type instead refreshes
		// the percent.
		if (downPaymentType.equalsIgnoreCase(context.getString(R.string.percent_text))) {
			downPaymentDollars = homeValue.minus(mortgageAmount);
		}
		else
			downPaymentPercentage = downPaymentDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
		// Insurance and taxes recompute whichever form the user did not enter, from the current
		// home value.
		if (homeInsuranceType.equalsIgnoreCase(context.getString(R.string.percent_text))) 
			homeInsuranceDollars = homeValue.multipliedBy(homeInsurancePercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
		else
			homeInsurancePercentage = homeInsuranceDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
		if (propertyTaxesType.equalsIgnoreCase(context.getString(R.string.percent_text))) {
			propertyTaxesDollars = homeValue.multipliedBy(propertyTaxesPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
		}
		else
			propertyTaxesPercentage = propertyTaxesDollars.multipliedBy(100).dividedBy(homeValue.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();
		// Percent PMI dollars come from the loan amount and are zero after the 80% clearing above;
		// a dollar PMI refreshes its percent of the loan.
		if (pmiType.equalsIgnoreCase(context.getString(R.string.percent_text))) {
			pmiDollars = mortgageAmount.multipliedBy(pmiPercentage, DEFAULT_ROUNDING_MODE).dividedBy(100, DEFAULT_ROUNDING_MODE);
		}
		else 
			pmiPercentage = pmiDollars.multipliedBy(100).dividedBy(mortgageAmount.getAmount(), DEFAULT_ROUNDING_MODE).getAmount().doubleValue();		
	}

	private void calculateMonthlyPayments() {
		// Annuity payment P·r·(1+r)^n / ((1+r)^n − 1), with r the monthly rate and n the months.
		// With the defaults, 308000 at 0.0041667 over 360 months gives about 1653.41 a month. The
		// double factor is applied through Money.multipliedBy, which rounds to the cent.
		monthlyPrincipalAndInterest = mortgageAmount.multipliedBy(interestRate, DEFAULT_ROUNDING_MODE).multipliedBy(Math.pow((interestRate + 1),
				(amortizationPeriod))/(Math.pow((interestRate + 1),
						(amortizationPeriod)) - 1), DEFAULT_ROUNDING_MODE);		
		// The defaults give 4375/12 = 364.58 in tax, 1225/12 = 102.08 in insurance and 1925/12 =
		// 160.42 in PMI.
		monthlyPropertyTaxes = propertyTaxesDollars.dividedBy(12, DEFAULT_ROUNDING_MODE);
		// Tests the original loan, so a loan of 280000 or less on the default 350000 home pays no
		// PMI in any month.
		if (mortgageAmount.isGreaterThan(homeValue.multipliedBy(0.8, DEFAULT_ROUNDING_MODE))) 
			monthlyPmi = pmiDollars.dividedBy(12, DEFAULT_ROUNDING_MODE);
		else
			monthlyPmi = ZERO_DOLLARS;
		monthlyHomeInsurance = homeInsuranceDollars.dividedBy(12, DEFAULT_ROUNDING_MODE);	
		// The monthly extra is included whatever its start date, and HOA fees are added as a
		// monthly amount; with the defaults and no extras the sum is about 2280.49.
		monthlyPayment = monthlyPrincipalAndInterest.plus(monthlyExtraPayment).plus(monthlyPropertyTaxes).plus(monthlyHomeInsurance).plus(monthlyPmi).plus(hoaFees);
	}
	
	/**
	 * Builds the schedule row by row. Month zero is the start month itself, and each later month
	 * charges interest on the previous closing balance, takes the fixed installment minus that
	 * interest as principal and adds whatever extras fall due. Rows stop once a closing balance
	 * reaches zero or the term's month count is used up, and the last row is then forced to a zero
	 * balance and 100 percent paid.
	 */
	private void calculatePaymentSchedule() {
		psMonthly = new ArrayList<PaymentScheduleMonthly>();
		psYearly = new ArrayList<PaymentScheduleYearly>();
		pmiPayOffDate = null;
		
		PaymentScheduleMonthly psMonth = new PaymentScheduleMonthly();
		psMonthly.add(psMonth);
		PaymentScheduleYearly psYear = new PaymentScheduleYearly();
		psYearly.add(psYear);
		// The four-digit year text is what groups months into yearly rows.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy"); 
		
		//Populate Month Zero of the Schedule with the initial values
		psMonth.setMonthAndYear(getStartDate());
		psMonth.setYear(dateFormat.format(psMonth.getMonthAndYear().getTime()));		
		// Month zero charges interest on the full loan.
		psMonth.setInterest(mortgageAmount.multipliedBy(interestRate,DEFAULT_ROUNDING_MODE));
		psMonth.setPrincipal(monthlyPrincipalAndInterest.minus(psMonth.getInterest()));
		// Month zero tests the original loan against 80% of the home value; later months test the
		// previous closing balance instead.
		if (mortgageAmount.isGreaterThan(homeValue.multipliedBy(0.8, DEFAULT_ROUNDING_MODE)))		
			psMonth.setTaxesInsuranceAndFees(monthlyPropertyTaxes.plus(monthlyHomeInsurance).plus(hoaFees).plus(monthlyPmi));	
		else
			psMonth.setTaxesInsuranceAndFees(monthlyPropertyTaxes.plus(monthlyHomeInsurance).plus(hoaFees));	
		psMonth.setExtraPayments(
				this.getExtraMonthlyFor(psMonth.getMonthAndYear()).
				plus(this.getExtraOneTimeFor(psMonth.getMonthAndYear())).
				plus(this.getExtraYearlyFor(psMonth.getMonthAndYear())).
				plus(this.getExtraHalfYearlyFor(psMonth.getMonthAndYear())).
				plus(this.getExtraQuarterlyFor(psMonth.getMonthAndYear()))); 
		// Extras beyond the loan are cut here too, as in the later months.
		if (mortgageAmount.isLessThan(psMonth.getPrincipal().plus(psMonth.getExtraPayments())))
			psMonth.setExtraPayments(mortgageAmount.minus(psMonth.getPrincipal()));
		psMonth.setBalance(mortgageAmount.minus(psMonth.getPrincipal().plus(psMonth.getExtraPayments())));
		// Percent of the loan repaid, from the ratio rounded to 4 decimals: 1000 repaid on 308000
		// is 0.003246, rounded to 0.0032 and shown as 0.32.
		psMonth.setPaidToDate(mortgageAmount.minus(psMonth.getBalance()).getAmount().divide(mortgageAmount.getAmount(), 4, DEFAULT_ROUNDING_MODE).multiply(new BigDecimal(100)).doubleValue());
		// The first yearly row starts as a copy of month zero's figures; later months of the same
		// year add to it.
		psYear.setYear(dateFormat.format(psMonth.getMonthAndYear().getTime()));
		psYear.setPrincipal(psMonth.getPrincipal());
		psYear.setInterest(psMonth.getInterest());
		psYear.setExtraPayments(psMonth.getExtraPayments());
		psYear.setTaxesInsuranceAndFees(psMonth.getTaxesInsuranceAndFees());
		psYear.setBalance(psMonth.getBalance());
		psYear.setPaidToDate(psMonth.getPaidToDate());
		
		// The totals start from month zero, and each loop pass adds its row.
		totalPrincipal = psMonth.getPrincipal();
		totalInterest = psMonth.getInterest();
		totalTaxesInsuranceFees = psMonth.getTaxesInsuranceAndFees();
		totalExtraPayment = psMonth.getExtraPayments();
		
		//Populate all other months of the Schedule while the previous closing balance is greater than 0
		int i = 1;
		// Row i is built from row i−1, so the loop ends once a closing balance is zero or below,
		// or once i reaches the term in months; with 360 months that is rows 0 to 359 at most.
		while (psMonthly.get(i-1).getBalance().isGreaterThan(ZERO_DOLLARS) && i < amortizationPeriod) {
			psMonth = new PaymentScheduleMonthly();
			psMonthly.add(psMonth);
			// Cloning keeps each row's Calendar separate, so adding a month does not move the
			// previous row's date.
			Calendar cal = (Calendar)psMonthly.get(i-1).getMonthAndYear().clone();
			cal.add(Calendar.MONTH, 1);
			psMonth.setMonthAndYear(cal);
			psMonth.setYear(dateFormat.format(cal.getTime()));	
			// Interest on the previous closing balance: 307000 at the default rate gives 1279.17.
			psMonth.setInterest(psMonthly.get(i-1).getBalance().multipliedBy(interestRate, DEFAULT_ROUNDING_MODE));			
			// The installment is fixed, so the principal grows as the interest falls.
			psMonth.setPrincipal(monthlyPrincipalAndInterest.minus(psMonth.getInterest()));
			psMonth.setExtraPayments(this.getExtraMonthlyFor(psMonth.getMonthAndYear()).
					plus(this.getExtraOneTimeFor(psMonth.getMonthAndYear())).
					plus(this.getExtraYearlyFor(psMonth.getMonthAndYear())).
					plus(this.getExtraHalfYearlyFor(psMonth.getMonthAndYear())).
					plus(this.getExtraQuarterlyFor(psMonth.getMonthAndYear()))); 
			// When principal plus extras would overshoot the previous balance, or this is the
			// term's last month, the principal is capped at the balance if needed and the extras
			// become what remains, so the closing balance is exactly zero. With balance 1500,
			// principal 1400 and extras 200, the principal stays 1400 and the extras drop to 100.
			// With balance 500 and principal 1400, the principal becomes 500 and the extras 0.
			if (psMonthly.get(i-1).getBalance().isLessThan(psMonth.getPrincipal().plus(psMonth.getExtraPayments())) || i == (amortizationPeriod - 1)){
				if (psMonthly.get(i-1).getBalance().isLessThan(psMonth.getPrincipal()) || i == (amortizationPeriod - 1)) 
					psMonth.setPrincipal(psMonthly.get(i-1).getBalance());
				psMonth.setExtraPayments(psMonthly.get(i-1).getBalance().minus(psMonth.getPrincipal()));				
			}
			// PMI is charged while no payoff date has been found and the previous balance is above
			// 80% of the home value, 280000 with the defaults. The first month that fails this
			// records the previous month as the payoff date, and PMI is not charged in any later
			// month.
			if (pmiPayOffDate == null && psMonthly.get(i-1).getBalance().isGreaterThan(homeValue.multipliedBy(0.8, DEFAULT_ROUNDING_MODE)))
				psMonth.setTaxesInsuranceAndFees(monthlyPropertyTaxes.plus(monthlyHomeInsurance).plus(hoaFees).plus(monthlyPmi));
			else {
				if (pmiPayOffDate == null)
					pmiPayOffDate = psMonthly.get(i-1).getMonthAndYear();	
				psMonth.setTaxesInsuranceAndFees(monthlyPropertyTaxes.plus(monthlyHomeInsurance).plus(hoaFees));
			}
			// Closing balance; zero at the final payment because of the capping above.
			psMonth.setBalance(psMonthly.get(i-1).getBalance().minus(psMonth.getPrincipal().plus(psMonth.getExtraPayments())));
			psMonth.setPaidToDate(mortgageAmount.minus(psMonth.getBalance()).getAmount().divide(mortgageAmount.getAmount(), 4, DEFAULT_ROUNDING_MODE).multiply(new BigDecimal(100)).doubleValue());
			// A change of calendar year opens a fresh yearly row at zero; each yearly row's
			// balance and percent paid are those of its last month.
			if (!psMonth.getYear().equalsIgnoreCase(psMonthly.get(i-1).getYear())) {
				psYear = new PaymentScheduleYearly();
				psYearly.add(psYear);
				psYear.setYear(dateFormat.format(psMonth.getMonthAndYear().getTime()));
				psYear.setPrincipal(ZERO_DOLLARS);
				psYear.setInterest(ZERO_DOLLARS);
				psYear.setExtraPayments(ZERO_DOLLARS);
				psYear.setTaxesInsuranceAndFees(ZERO_DOLLARS);
				psYear.setBalance(ZERO_DOLLARS);
				psYear.setPaidToDate(0);
			}			
			psYear.setPrincipal(psYear.getPrincipal().plus(psMonth.getPrincipal()));
			psYear.setInterest(psYear.getInterest().plus(psMonth.getInterest()));
			psYear.setExtraPayments(psYear.getExtraPayments().plus(psMonth.getExtraPayments()));
			psYear.setTaxesInsuranceAndFees(psYear.getTaxesInsuranceAndFees().plus(psMonth.getTaxesInsuranceAndFees()));
			psYear.setBalance(psMonth.getBalance());
			psYear.setPaidToDate(psMonth.getPaidToDate());
			totalPrincipal = totalPrincipal.plus(psMonth.getPrincipal());
			totalInterest = totalInterest.plus(psMonth.getInterest());
			totalExtraPayment = totalExtraPayment.plus(psMonth.getExtraPayments());
			totalTaxesInsuranceFees = totalTaxesInsuranceFees.plus(psMonth.getTaxesInsuranceAndFees());
			i++;
		}
		// Applies to the last row built and its year, whichever month that is.
		psMonth.setBalance(ZERO_DOLLARS);
		psYear.setBalance(ZERO_DOLLARS);
		psMonth.setPaidToDate(100.0);
		psYear.setPaidToDate(100.0);
	}
	
	/**
	 * Due when the month is the start month or a multiple of 3 months later; months before the
	 * start give a negative difference and zero.
	 */
	private Money getExtraQuarterlyFor(Calendar monthAndYear) {
		return (monthDiff(this.getQuarterlyExtraPaymentStartDate(), monthAndYear) >= 0 && (monthDiff(this.getQuarterlyExtraPaymentStartDate(), monthAndYear) % 3) == 0) ? quarterlyExtraPayment : ZERO_DOLLARS;
 	}

	/**
	 * Due in the start month and every 6 months after it.
	 */
	private Money getExtraHalfYearlyFor(Calendar monthAndYear) {
		return (monthDiff(this.getHalfYearlyExtraPaymentStartDate(), monthAndYear) >= 0 && (monthDiff(this.getHalfYearlyExtraPaymentStartDate(), monthAndYear) % 6) == 0) ? halfYearlyExtraPayment : ZERO_DOLLARS;
 	}

	/**
	 * Due in the start month and every 12 months after it, so a May start pays each May.
	 */
	private Money getExtraYearlyFor(Calendar monthAndYear) {
		return (monthDiff(this.getYearlyExtraPaymentStartDate(), monthAndYear) >= 0 && (monthDiff(this.getYearlyExtraPaymentStartDate(), monthAndYear) % 12) == 0) ? yearlyExtraPayment: ZERO_DOLLARS;
 	}

	/**
	 * Due only when the month difference is exactly zero, which is the start's own year and month.
	 */
	private Money getExtraOneTimeFor(Calendar monthAndYear) {
		return monthDiff(this.getOneTimeOnlyExtraPaymentStartDate(), monthAndYear) == 0 ? oneTimeOnlyExtraPayment : ZERO_DOLLARS;
 	}

	/**
	 * Due in every month from the start month onward.
	 */
	private Money getExtraMonthlyFor(Calendar monthAndYear) {
		return monthDiff(this.getMonthlyExtraPaymentStartDate(), monthAndYear) >= 0 ? monthlyExtraPayment : ZERO_DOLLARS;
	 }
	
    /**
     * Counts whole calendar months between the two dates and ignores days. January 31 to February
     * 1 is 1, and December of one year to January of the next is 12 + 0 − 11 = 1. A negative
     * result means the end comes before the start.
     */
    private int monthDiff(Calendar startCalendar, Calendar endCalendar) {
        int diffYear = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        int diffMonth = diffYear * 12 + endCalendar.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH);
        return diffMonth ;    
    }	

	/**
	 * Everything paid over the life of the loan: the down payment, scheduled principal, extras and
	 * interest, plus the taxes, insurance, HOA and PMI collected in the schedule rows.
	 */
	private void calculateTotalPayment() {
		totalPayment = downPaymentDollars.plus(totalPrincipal).plus(totalExtraPayment).plus(totalInterest).plus(totalTaxesInsuranceFees);
	}
	
	/**
	 * Restores every input from a map keyed by field name without recalculating, so the schedule
	 * and totals stay as they were until setDirty(true) runs. Amounts are read as BigDecimal,
	 * percentages and the rate as Double, the term as Integer, dates as Calendar and flags as
	 * Boolean; a missing Double, Integer or Boolean entry fails on unboxing. The context is not
	 * part of the map.
	 */
	public void setValues(HashMap values){
		
		homeValue = getMoney((BigDecimal)values.get("homeValue"));
		downPaymentDollars = getMoney((BigDecimal)(values.get("downPaymentDollars")));
		downPaymentPercentage = (Double)values.get("downPaymentPercentage");
		downPaymentType = (String)values.get("downPaymentType");
		mortgageAmount = getMoney((BigDecimal)values.get("mortgageAmount"));
		// Expected in the stored monthly form, such as 0.0041667 for 5% a year, not the annual
		// percentage the setter takes.
		interestRate = (Double)values.get("interestRate");
		// Months, not years, whatever amortizationPeriodType says.
		amortizationPeriod = (Integer)values.get("amortizationPeriod");
		amortizationPeriodType = (String)values.get("amortizationPeriodType");
		// A null date here is replaced by the first of the current month the next time its getter
		// runs; the same holds for the extra start dates below.
		startDate = (Calendar)values.get("startDate");
		propertyTaxesDollars = getMoney((BigDecimal)(values.get("propertyTaxesDollars")));
		propertyTaxesPercentage = (Double)values.get("propertyTaxesPercentage");
		propertyTaxesType = (String)values.get("propertyTaxesType");
		pmiDollars = getMoney((BigDecimal)(values.get("pmiDollars")));
		pmiPercentage = (Double)values.get("pmiPercentage");
		pmiType = (String)values.get("pmiType");
		homeInsuranceDollars = getMoney((BigDecimal)(values.get("homeInsuranceDollars")));
		homeInsurancePercentage = (Double)values.get("homeInsurancePercentage");
		homeInsuranceType = (String)values.get("homeInsuranceType");
		hoaFees = getMoney((BigDecimal)(values.get("hoaFees")));
		// Extra amounts are restored whether or not hasExtraPayments is set, and the schedule
		// applies them either way.
		monthlyExtraPayment = getMoney((BigDecimal)(values.get("monthlyExtraPayment")));
		yearlyExtraPayment = getMoney((BigDecimal)(values.get("yearlyExtraPayment")));
		halfYearlyExtraPayment = getMoney((BigDecimal)(values.get("halfYearlyExtraPayment")));
		quarterlyExtraPayment = getMoney((BigDecimal)(values.get("quarterlyExtraPayment")));
		oneTimeOnlyExtraPayment = getMoney((BigDecimal)(values.get("oneTimeOnlyExtraPayment")));
		monthlyExtraPaymentStartDate = (Calendar)values.get("monthlyExtraPaymentStartDate");
		yearlyExtraPaymentStartDate = (Calendar)values.get("yearlyExtraPaymentStartDate");
		halfYearlyExtraPaymentStartDate = (Calendar)values.get("halfYearlyExtraPaymentStartDate");
		quarterlyExtraPaymentStartDate = (Calendar)values.get("quarterlyExtraPaymentStartDate");
		oneTimeOnlyExtraPaymentStartDate = (Calendar)values.get("oneTimeOnlyExtraPaymentStartDate");
		hasExtraPayments = (Boolean)values.get("hasExtraPayments");
		isRated = (Boolean)values.get("isRated");
		version = (String)values.get("version");
	}
}
