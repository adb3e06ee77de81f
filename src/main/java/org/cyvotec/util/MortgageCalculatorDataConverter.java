package org.cyvotec.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.cyvotec.MortgageCalculatorData;

/**
 * Maps the data object to a flat JSON object and back; every key written by serialize is read by
 * deserialize, so renaming a key on one side breaks loading of saved data.
 */
public class MortgageCalculatorDataConverter
        implements JsonSerializer<MortgageCalculatorData>,
        JsonDeserializer<MortgageCalculatorData> {

    @Override
    public JsonElement serialize(MortgageCalculatorData src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {

        // Money fields are stored as their bare amount, so the currency is not kept in the JSON.
        JsonObject object = new JsonObject();

        // Serializing home value
        object.addProperty("homeValue", src.getHomeValue().getAmount());

        // Serializing down payment
        object.addProperty("downPaymentDollars", src.getDownPayment().getAmount());
        object.addProperty("downPaymentPercentage", src.getDownPaymentPercentage());
        object.addProperty("downPaymentType", src.getDownPaymentType());

        // Serializing mortgage amount
        object.addProperty("mortgageAmount", src.getMortgageAmount().getAmount());

        // Serializing interest rate
        object.addProperty("interestRate", src.getInterestRate());

        // Serializing amortization period
        object.addProperty("amortizationPeriod", src.getAmortizationPeriod());
        object.addProperty("amortizationPeriodType", src.getAmortizationPeriodType());

        // Serializing start date
        object.addProperty("startDate", FormatUtil.formatCalendar(src.getStartDate()));

        // Serializing property taxes
        object.addProperty("propertyTaxesDollars", src.getPropertyTaxes().getAmount());
        object.addProperty("propertyTaxesPercentage", src.getPropertyTaxesPercentage());
        object.addProperty("propertyTaxesType", src.getPropertyTaxesType());

        // Serializing PMI
        object.addProperty("pmiDollars", src.getPmi().getAmount());
        object.addProperty("pmiPercentage", src.getPmiPercentage());
        object.addProperty("pmiType", src.getPmiType());

        // Serializing home insurance
        object.addProperty("homeInsuranceDollars", src.getHomeInsurance().getAmount());
        object.addProperty("homeInsurancePercentage", src.getHomeInsurancePercentage());
        object.addProperty("homeInsuranceType", src.getHomeInsuranceType());

        // Serializing HOA fees
        object.addProperty("hoaFees", src.getHoaFees().getAmount());

        // Serializing monthly extra payment amount and start date
        object.addProperty("monthlyExtraPayment", src.getMonthlyExtraPayment().getAmount());
        object.addProperty("monthlyExtraPaymentStartDate",
                FormatUtil.formatCalendar(src.getMonthlyExtraPaymentStartDate()));

        // Serializing yearly extra payment amount and start date
        object.addProperty("yearlyExtraPayment", src.getYearlyExtraPayment().getAmount());
        object.addProperty("yearlyExtraPaymentStartDate",
                FormatUtil.formatCalendar(src.getYearlyExtraPaymentStartDate()));

        // Serializing half yearly extra payment amount and start date
        object.addProperty("halfYearlyExtraPayment", src.getHalfYearlyExtraPayment().getAmount());
        object.addProperty("halfYearlyExtraPaymentStartDate",
                FormatUtil.formatCalendar(src.getHalfYearlyExtraPaymentStartDate()));

        // Serializing quarterly extra payment amount and start date
        object.addProperty("quarterlyExtraPayment", src.getQuarterlyExtraPayment().getAmount());
        object.addProperty("quarterlyExtraPaymentStartDate",
                FormatUtil.formatCalendar(src.getQuarterlyExtraPaymentStartDate()));

        // Serializing onetimeonly extra payment amount and start date
        object.addProperty("oneTimeOnlyExtraPayment", src.getOneTimeOnlyExtraPayment().getAmount());
        object.addProperty("oneTimeOnlyExtraPaymentStartDate",
                FormatUtil.formatCalendar(src.getOneTimeOnlyExtraPaymentStartDate()));

        // Serializing if has extra payment
        object.addProperty("hasExtraPayments", src.hasExtraPayments());

        // Serializing if user had already rated the app
        object.addProperty("isRated", src.isRated());

        // Serializing the app version
        object.addProperty("version", src.getVersion());

        // Property order matches deserialize only for readability; Gson lookup is by key, not
        // position.
        return object;
    }

    @Override
    public MortgageCalculatorData deserialize(JsonElement json,
                                              Type typeOfT,
                                              JsonDeserializationContext context) throws JsonParseException {

        // Values are gathered in a map and handed to the data object at once through setValues,
        // keyed by the same names as the JSON properties.
        HashMap values = new HashMap();
        MortgageCalculatorData object = new MortgageCalculatorData();

        // Deserializing home value
        values.put("homeValue", json.getAsJsonObject().get("homeValue").getAsBigDecimal());

        // Deserializing down payment
        values.put("downPaymentDollars", json.getAsJsonObject().get("downPaymentDollars").getAsBigDecimal());
        values.put("downPaymentPercentage", json.getAsJsonObject().get("downPaymentPercentage").getAsDouble());
        values.put("downPaymentType", json.getAsJsonObject().get("downPaymentType").getAsString());

        // Deserializing mortgage amount
        values.put("mortgageAmount", json.getAsJsonObject().get("mortgageAmount").getAsBigDecimal());

        // Deserializing interest rate
        values.put("interestRate", json.getAsJsonObject().get("interestRate").getAsDouble());

        // Deserializing amortization period
        values.put("amortizationPeriod", json.getAsJsonObject().get("amortizationPeriod").getAsInt());
        values.put("amortizationPeriodType", json.getAsJsonObject().get("amortizationPeriodType").getAsString());

        // Deserializing start date
        values.put("startDate", convertToCalendar(json.getAsJsonObject().get("startDate").getAsString()));

        // Deserializing property taxes
        values.put("propertyTaxesDollars", json.getAsJsonObject().get("propertyTaxesDollars").getAsBigDecimal());
        values.put("propertyTaxesPercentage", json.getAsJsonObject().get("propertyTaxesPercentage").getAsDouble());
        values.put("propertyTaxesType", json.getAsJsonObject().get("propertyTaxesType").getAsString());

        // Deserializing PMI
        values.put("pmiDollars", json.getAsJsonObject().get("pmiDollars").getAsBigDecimal());
        values.put("pmiPercentage", json.getAsJsonObject().get("pmiPercentage").getAsDouble());
        values.put("pmiType", json.getAsJsonObject().get("pmiType").getAsString());

        // Deserializing home insurance
        values.put("homeInsuranceDollars", json.getAsJsonObject().get("homeInsuranceDollars").getAsBigDecimal());
        values.put("homeInsurancePercentage", json.getAsJsonObject().get("homeInsurancePercentage").getAsDouble());
        values.put("homeInsuranceType", json.getAsJsonObject().get("homeInsuranceType").getAsString());

        // Deserializing HOA fees
        values.put("hoaFees", json.getAsJsonObject().get("hoaFees").getAsBigDecimal());

        // Deserializing monthly extra payment amount and start date
        values.put("monthlyExtraPayment", json.getAsJsonObject().get("monthlyExtraPayment").getAsBigDecimal());
        values.put("monthlyExtraPaymentStartDate", convertToCalendar(json.getAsJsonObject().get("monthlyExtraPaymentStartDate").getAsString()));

        // Deserializing yearly extra payment amount and start date
        values.put("yearlyExtraPayment", json.getAsJsonObject().get("yearlyExtraPayment").getAsBigDecimal());
        values.put("yearlyExtraPaymentStartDate", convertToCalendar(json.getAsJsonObject().get("yearlyExtraPaymentStartDate").getAsString()));

        // Deserializing half yearly extra payment amount and start date
        values.put("halfYearlyExtraPayment", json.getAsJsonObject().get("halfYearlyExtraPayment").getAsBigDecimal());
        values.put("halfYearlyExtraPaymentStartDate", convertToCalendar(json.getAsJsonObject().get("halfYearlyExtraPaymentStartDate").getAsString()));

        // Deserializing quarterly extra payment amount and start date
        values.put("quarterlyExtraPayment", json.getAsJsonObject().get("quarterlyExtraPayment").getAsBigDecimal());
        values.put("quarterlyExtraPaymentStartDate", convertToCalendar(json.getAsJsonObject().get("quarterlyExtraPaymentStartDate").getAsString()));

        // Deserializing one time only extra payment amount and start date
        values.put("oneTimeOnlyExtraPayment", json.getAsJsonObject().get("oneTimeOnlyExtraPayment").getAsBigDecimal());
        values.put("oneTimeOnlyExtraPaymentStartDate", convertToCalendar(json.getAsJsonObject().get("oneTimeOnlyExtraPaymentStartDate").getAsString()));

        // Deserializing if has extra payments
        values.put("hasExtraPayments", json.getAsJsonObject().get("hasExtraPayments").getAsBoolean());

        // Deserializing if app had been rated already
        values.put("isRated", json.getAsJsonObject().get("isRated").getAsBoolean());

        // Deserializing app version
        values.put("version", json.getAsJsonObject().get("version").getAsString());

        // The map keys here are the contract with setValues; they must match the names it reads.
        object.setValues(values);
        return object;

    }

    // Convert string to calendar
    private Calendar convertToCalendar(String aString) {
        // Starts from the current time, which is returned unchanged when parsing fails.
        Calendar cal = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");
            // Parsing uses the default locale, so a month name written under another locale may
            // not parse and falls back to now.
            cal.setTime(dateFormat.parse(aString));
        } catch (Exception e) {
        }
        return cal;
    }
}
