package org.cyvotec.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.cyvotec.MortgageCalculatorData;

/**
 * Lazily created singleton; getInstance has no locking, so it is meant for use from one thread.
 */
public class PreferencesUtil {

    private static PreferencesUtil defaultInstance = null;

    private PreferencesUtil() {
    }

    public static PreferencesUtil getInstance() {
        if (defaultInstance == null) {
            defaultInstance = new PreferencesUtil();
        }
        return defaultInstance;
    }

    // Load the serialized user data from Shared Prefereces
    // Deserialize it as an instance of MortgageCalculatorData
    public MortgageCalculatorData loadData(SharedPreferences prefs) {
        // Configure Gson
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MortgageCalculatorData.class, new MortgageCalculatorDataConverter())
                .create();

        // With no saved entry the empty string is parsed, for which Gson returns null, so callers
        // must handle a null result.
        String json = prefs.getString("MortgageCalculatorData", "");
        return gson.fromJson(json, MortgageCalculatorData.class);
    }

    // Saving the user data states through Shared Preferences
    // as a serialized class
    public boolean saveData(MortgageCalculatorData appData, SharedPreferences prefs) {
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Configure Gson
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(MortgageCalculatorData.class, new MortgageCalculatorDataConverter())
                .create();

        String json = gson.toJson(appData);
        prefsEditor.putString("MortgageCalculatorData", json);
        // commit writes synchronously; its result is ignored and true is always returned.
        prefsEditor.commit();
        return true;
    }
}
