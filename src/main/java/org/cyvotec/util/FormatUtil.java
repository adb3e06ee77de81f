/*
 * Static helpers turning dates, money and plain numbers into display strings and dp or sp sizes
 * into whole pixels; no state is shared and each call builds its own formatter.
 */
package org.cyvotec.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.money.Money;

public class FormatUtil {

    // Calendar formatter utility function
    public static String formatCalendar(Calendar aCalendar) {
        // Abbreviated month and four-digit year in the default locale;
        // MortgageCalculatorDataConverter parses stored dates with this same pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
        return dateFormat.format(aCalendar.getTime());
    }

    // Stripping trailing 0 currency formatter utility function
    public static String formatCurrency(Money aMoney) {
        // compareTo ignores scale, so 1500.00 leaves remainder 0.00 and prints as 1,500, while
        // 1500.5 prints as 1,500.50.
        if (aMoney.getAmount().remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
            DecimalFormat formatter = new DecimalFormat("###,###,##0.##");
            return formatter.format(aMoney.getAmount());
        } else {
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(aMoney.getAmount());
        }
    }

    // Stripping trailing 0 currency formatter utility function
    public static String formatCurrency(double doubleValue) {
        // Same test on a double: 2.5 % 1 is 0.5, giving 2.50.
        if (doubleValue % 1 == 0) {
            DecimalFormat formatter = new DecimalFormat("###,###,##0.##");
            return formatter.format(doubleValue);
        } else {
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(doubleValue);
        }
    }

    // Rounding utility function
    public static String round(double doubleValue, int maxPrecision) {
        // Any precision other than 3 or 2, such as 0 or 4, falls back to one decimal.
        if (maxPrecision == 3) {
            DecimalFormat formatter = new DecimalFormat("#.###");
            return formatter.format(doubleValue);
        } else if (maxPrecision == 2) {
            DecimalFormat formatter = new DecimalFormat("#.##");
            return formatter.format(doubleValue);
        } else {
            DecimalFormat formatter = new DecimalFormat("#.#");
            return formatter.format(doubleValue);
        }
    }

    // Formatter for stripping trailing 0 plus 
    // adding thousand separators
    public static String formatEditableCurrency(double doubleValue) {
        // Never pads to two decimals: 1234.5 prints as 1,234.5.
        DecimalFormat formatter = new DecimalFormat("###,###,##0.##");
        return formatter.format(doubleValue);
    }

    // Convert dp to pixel
    public static int translateToDIP(Resources resources, int val) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates: 10 dp at density 1.33 gives 13 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, metrics);
	}

    // Convert sp to pixel
    public static int translateToSP(Resources resources, int val) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Sp also follows the user's font size setting.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, val, metrics);
	}

}
