/*
 * A yearly schedule row that also carries the Calendar of the single month it covers.
 */
package org.cyvotec.paymentschedule;

import java.util.Calendar;

public class PaymentScheduleMonthly extends PaymentScheduleYearly {

	private Calendar monthAndYear;

	public Calendar getMonthAndYear() {
		return monthAndYear;
	}
    
	public void setMonthAndYear(Calendar aCalendar) {
		monthAndYear = aCalendar;
	}

}
