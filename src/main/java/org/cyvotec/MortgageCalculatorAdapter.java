/*
 * Supplies the pages of a view pager for the mortgage calculator. The page titles come from a
 * string array resource and set the page count, and getItem builds a fresh fragment for each
 * position. Two flags chosen at construction pick the page set: hasExtraPayments swaps in the
 * fragments from the extra package, and isRated drops the last title so the rate-the-app page at
 * position 4 is never asked for. getItemPosition lets pages that can update redraw in place when
 * the pager's data set changes.
 */
package org.cyvotec;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Arrays;

public class MortgageCalculatorAdapter extends FragmentStatePagerAdapter {

    private String[] titleArray;
    private boolean hasExtraPayments;
    private boolean isRated;

    public MortgageCalculatorAdapter(boolean hasExtraPayments, boolean isRated, FragmentManager fm, Context context) {
        super(fm);
        this.hasExtraPayments = hasExtraPayments;
        titleArray = context.getResources().getStringArray(R.array.mortgage_calculator_titles);
        this.isRated = isRated;
        if (this.isRated)
        {
            // Dropping the last title lowers getCount by one, so the resource's last entry must be
            // the title of the rate page, which only the unrated branches of getItem return.
            titleArray = Arrays.copyOfRange(titleArray, 0, titleArray.length - 1);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Positions outside the cases of the chosen branch fall through to the null return at the
        // end.
        if (isRated)
        {
            if (hasExtraPayments)
            {
                switch (i) {
                    case 0:
                        return new org.cyvotec.extra.MortgageDetailsFragment();
                    case 1:
                        return new org.cyvotec.extra.PaymentSummaryFragment();
                    case 2:
                        return new org.cyvotec.extra.PaymentChartFragment();
                    case 3:
                        return new org.cyvotec.extra.PaymentScheduleFragment();
                }
            }
            else
            {
                switch (i) {
                    case 0:
                        return new MortgageDetailsFragment();
                    case 1:
                        return new PaymentSummaryFragment();
                    case 2:
                        return new PaymentChartFragment();
                    case 3:
                        return new PaymentScheduleFragment();
                }

            }
        }
        else
        {
            if (hasExtraPayments) {
                switch (i) {
                    case 0:
                        return new org.cyvotec.extra.MortgageDetailsFragment();
                    case 1:
                        return new org.cyvotec.extra.PaymentSummaryFragment();
                    case 2:
                        return new org.cyvotec.extra.PaymentChartFragment();
                    case 3:
                        return new org.cyvotec.extra.PaymentScheduleFragment();
                    case 4:
                        return new RateTheAppFragment();
                }
            }
            else {
                switch (i) {
                    case 0:
                        return new MortgageDetailsFragment();
                    case 1:
                        return new PaymentSummaryFragment();
                    case 2:
                        return new PaymentChartFragment();
                    case 3:
                        return new PaymentScheduleFragment();
                    case 4:
                        return new RateTheAppFragment();
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return titleArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Refreshes the existing fragment from the shared data. The superclass default reports the
        // position as unchanged, so the pager keeps this fragment instead of rebuilding it.
        if (object instanceof UpdateableFragment) {
            ((UpdateableFragment)object).update();
        }
        return super.getItemPosition(object);
    }
}
