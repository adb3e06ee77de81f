/*
 * Shows a payment summary built from the shared MortgageCalculatorData held by the application
 * object: monthly amounts, lifetime totals, each total's share of the total payment, and a
 * doughnut chart of those shares. onCreateView inflates the layout and stores it in inflatedView.
 * It then calls displayPaymentSummary, which fills every text view from the data and passes the
 * same data to showPaymentSummaryChart. That method builds an achartengine dataset through
 * buildMultipleCategoryDataset and swaps the chart into the pie_chart layout. update, from
 * UpdateableFragment, reruns the whole fill, reading the data again each time.
 */
package org.cyvotec;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.cyvotec.util.FormatUtil;

/**
 * Shows the monthly and total payment breakdown together with a doughnut chart.
 */
public class PaymentSummaryFragment extends Fragment implements UpdateableFragment
{
    /**
     * Root of the inflated layout, null until onCreateView runs; every view lookup in
     * displayPaymentSummary and showPaymentSummaryChart goes through it, so neither may run before
     * that.
     */
    private View inflatedView;
    
    /**
     * Android re-creates fragments through this public no-argument constructor, so any arguments
     * would have to travel in a Bundle instead.
     */
    public PaymentSummaryFragment()
    {
    }

    /**
     * Views are looked up by id on every call rather than cached, so repeated update calls only
     * rewrite text and visibility before the chart is rebuilt.
     */
    private void displayPaymentSummary()
    {
        // The data lives on the Application, so this needs an attached activity; getActivity()
        // returns null once the fragment is detached.
        MortgageCalculatorData appData = ((MortgageCalculatorApplication) getActivity().getApplication()).getAppData();
        // Monthly
        TextView monthlyPrincipalAndInterestTextView = (TextView) inflatedView.findViewById(R.id.monthlyPrincipalAndInterestTextView);
        monthlyPrincipalAndInterestTextView.setText(appData.getMonthlyPrincipalAndInterestCurrencyText());
        TextView monthlyPropertyTaxesTextView = (TextView) inflatedView.findViewById(R.id.monthlyPropertyTaxesTextView);
        monthlyPropertyTaxesTextView.setText(appData.getMonthlyPropertyTaxesCurrencyText());
        TextView monthlyHomeInsuranceTextView = (TextView) inflatedView.findViewById(R.id.monthlyHomeInsuranceTextView);
        monthlyHomeInsuranceTextView.setText(appData.getMonthlyHomeInsuranceCurrencyText());
        TextView monthlyPmiTextView = (TextView) inflatedView.findViewById(R.id.monthlyPmiTextView);
        monthlyPmiTextView.setText(appData.getMonthlyPmiCurrencyText());
        TextView pmiPayOffDateTextView = (TextView) inflatedView.findViewById(R.id.pmiPayOffDateTextView);
        // The PMI end-date line appears only when a payoff date exists; GONE also removes its
        // space, and both branches set visibility so a later update can bring the line back.
        if(appData.getPmiPayOffDate() != null)
        {
            pmiPayOffDateTextView.setText("till " + appData.getPmiPayOffDateText());
            pmiPayOffDateTextView.setVisibility(View.VISIBLE);
        }
        else
            pmiPayOffDateTextView.setVisibility(View.GONE);
        TextView hoaFeesTextView = (TextView) inflatedView.findViewById(R.id.hoaFeesTextView);
        hoaFeesTextView.setText(appData.getHoaFeesCurrencyText());
        TextView monthlyPaymentTextView = (TextView) inflatedView.findViewById(R.id.monthlyPaymentTextView);
        monthlyPaymentTextView.setText(appData.getMonthlyPaymentCurrencyText());
        // Total
        TextView downPaymentTextView = (TextView) inflatedView.findViewById(R.id.downPaymentTextView);
        downPaymentTextView.setText(appData.getDownPaymentCurrencyText());
        TextView totalPrincipalTextView = (TextView) inflatedView.findViewById(R.id.totalPrincipalTextView);
        totalPrincipalTextView.setText(appData.getTotalPrincipalCurrencyText());
        TextView totalInterestTextView = (TextView) inflatedView.findViewById(R.id.totalInterestTextView);
        totalInterestTextView.setText(appData.getTotalInterestCurrencyText());
        TextView totalTaxesInsuranceFeesTextView = (TextView) inflatedView.findViewById(R.id.totalTaxesInsuranceFeesTextView);
        totalTaxesInsuranceFeesTextView.setText(appData.getTotalTaxesInsuranceFeesCurrencyText());
        TextView totalPaymentTextView = (TextView) inflatedView.findViewById(R.id.totalPaymentTextView);
        totalPaymentTextView.setText(appData.getTotalPaymentCurrencyText());
        
        // Each share is the category amount divided by the total payment, times 100, passed to
        // FormatUtil.round with 1 and suffixed with "%". Example: a down payment of 50,000 against
        // a total payment of 500,000 gives 0.1 × 100 = 10 before rounding. The chart rebuilds the
        // same four strings with the same formulas, so labels and table agree.
        String downPaymentPercentage = FormatUtil.round(appData.getDownPayment().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String principalPercentage = FormatUtil.round(appData.getMortgageAmount().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String interestPercentage = FormatUtil.round(appData.getTotalInterest().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String taxesInsuranceFeesPercentage = FormatUtil.round(appData.getTotalTaxesInsuranceFees().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        TextView downPaymentPercentageTextView = (TextView) inflatedView.findViewById(R.id.downPaymentPercentageTextView);
        downPaymentPercentageTextView.setText(downPaymentPercentage);
        TextView principalPercentageTV = (TextView) inflatedView.findViewById(R.id.principalPercentageTextView);
        principalPercentageTV.setText(principalPercentage);
        TextView interestPercentageTV = (TextView) inflatedView.findViewById(R.id.interestPercentageTextView);
        interestPercentageTV.setText(interestPercentage);
        TextView taxesInsuranceFeesPercentageTextView = (TextView) inflatedView.findViewById(R.id.taxesInsuranceFeesPercentageTextView);
        taxesInsuranceFeesPercentageTextView
            .setText(taxesInsuranceFeesPercentage);
        // The chart reads the same appData instance, so table and chart show one snapshot of the
        // data.
        showPaymentSummaryChart(appData);
    }

    /************************************************************************************
     * Draws the doughnut chart of down payment, principal, interest and
     * taxes/insurance/fees into the pie chart layout.
     ***********************************************************************************/
    private void showPaymentSummaryChart(final MortgageCalculatorData appData)
    {
        // Colors follow the order of the values below: chart5 for down payment, chart1 principal,
        // chart2 interest, chart3 taxes, insurance and fees. achartengine paints the i-th slice
        // with the i-th series renderer, so reordering one array without the other swaps the
        // colors.
        Resources resources = getActivity().getResources();
        int[] colors = new int[] {resources.getColor(R.color.chart5), resources.getColor(R.color.chart1), resources.getColor(R.color.chart2),
            resources.getColor(R.color.chart3)};

        List<double[]> values = new ArrayList<double[]>();
        values.add(new double[] {appData.getDownPayment().getAmount().doubleValue(), appData.getTotalPrincipal().getAmount().doubleValue(),
            appData.getTotalInterest().getAmount().doubleValue(), appData.getTotalTaxesInsuranceFees().getAmount().doubleValue()});

        // One String[] per ring, holding one percentage per slice and parallel to values;
        // setShowLabels(false) below keeps these labels off the drawn chart.
        List<String[]> titles = new ArrayList<String[]>();
        String downPaymentPercentage = FormatUtil.round(appData.getDownPayment().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String principalPercentage = FormatUtil.round(appData.getMortgageAmount().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String interestPercentage = FormatUtil.round(appData.getTotalInterest().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        String taxesInsuranceFeesPercentage = FormatUtil.round(appData.getTotalTaxesInsuranceFees().getAmount().doubleValue() / appData.getTotalPayment().getAmount().doubleValue() * 100, 1) + "%";
        titles.add(new String[] {downPaymentPercentage, principalPercentage, interestPercentage, taxesInsuranceFeesPercentage});
        
        DefaultRenderer renderer = new DefaultRenderer();
        // Android canvas angles run clockwise from three o'clock, so 270 starts the first slice,
        // the down payment, at the top.
        renderer.setStartAngle(270);
        renderer.setShowLegend(false);
        renderer.setPanEnabled(false);
        renderer.setScale(1.3f);
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(resources.getColor(R.color.chartBackground));
        renderer.setDisplayValues(false);
        renderer.setZoomEnabled(false);
        renderer.setShowLabels(false);
        renderer.setLabelsColor(resources.getColor(R.color.chartTextColor));
        renderer.setLabelsTextSize(FormatUtil.translateToSP(resources, 18));
        // Marks the view as sitting inside a scrolling parent; panning and zoom are already
        // switched off above.
        renderer.setInScroll(true);

        // One SimpleSeriesRenderer per color, in array order, gives the renderer exactly four
        // entries for the four slices.
        for (int color : colors)
        {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        DoughnutChart chart = new DoughnutChart(buildMultipleCategoryDataset("Total Payment", titles, values), renderer);
        GraphicalView aChartView = new GraphicalView(getActivity(), chart);
        LinearLayout pieChartLayout = (LinearLayout) inflatedView.findViewById(R.id.pie_chart);
        // Every update builds a new GraphicalView, so the old one must be removed first or charts
        // would stack up in the layout.
        pieChartLayout.removeAllViews();
        pieChartLayout.addView(aChartView);
    }
    
    /**
     * Builds a category series using the provided values.
     * 
     * @param title
     *            the series title
     * @param titles
     *            the series titles
     * @param values
     *            the values
     * @return the category series
     */
    private MultipleCategorySeries buildMultipleCategoryDataset(String title, List<String[]> titles, List<double[]> values) {
      // Walks values and titles in step by index k, so titles must hold at least as many arrays as
      // values or titles.get throws IndexOutOfBoundsException. Each ring gets an empty category
      // name.
      MultipleCategorySeries series = new MultipleCategorySeries(title);
      int k = 0;
      for (double[] value : values) {
        series.add("", titles.get(k), value);
        k++;
      }
      return series;
    }    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        inflatedView = inflater.inflate(R.layout.fragment_payment_summary, container, false);
        // This runs only after inflatedView is assigned, because the fill reads every view through
        // it.
        displayPaymentSummary();
        return inflatedView;
    }

    /**
     * Redoes the full text fill and chart rebuild from the current shared data; it relies on
     * onCreateView having already set inflatedView.
     */
    @Override
    public void update()
    {
        displayPaymentSummary();
    }
}
