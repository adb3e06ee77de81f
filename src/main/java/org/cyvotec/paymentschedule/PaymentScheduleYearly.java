package org.cyvotec.paymentschedule;

import org.joda.money.Money;

/**
 * One row of the yearly payment schedule: what is paid in the year, and the balance and the share
 * of the loan paid at its end.
 */
public class PaymentScheduleYearly {

	/**
	 * Kept as text, since the year is handed on as text when the monthly list is opened.
	 */
	private String year;
	private Money principal;
	private Money interest;
	private Money extraPayments;
	private Money taxesInsuranceAndFees;
	private Money balance;
	/**
	 * A percentage, not Money; the schedule tests expect 100.0 once the balance is paid off.
	 */
	private double paidToDate;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Money getPrincipal() {
		return principal;
	}

	public void setPrincipal(Money principal) {
		this.principal = principal;
	}

	public Money getInterest() {
		return interest;
	}

	public void setInterest(Money interest) {
		this.interest = interest;
	}

	public Money getExtraPayments() {
		return extraPayments;
	}

	public void setExtraPayments(Money extraPayments) {
		this.extraPayments = extraPayments;
	}

	public Money getTaxesInsuranceAndFees() {
		return taxesInsuranceAndFees;
	}

	public void setTaxesInsuranceAndFees(Money taxesInsuranceAndFees) {
		this.taxesInsuranceAndFees = taxesInsuranceAndFees;
	}

	public Money getBalance() {
		return balance;
	}

	public void setBalance(Money balance) {
		this.balance = balance;
	}

	public double getPaidToDate() {
		return paidToDate;
	}

	public void setPaidToDate(double paidToDate) {
		this.paidToDate = paidToDate;
	}
}
