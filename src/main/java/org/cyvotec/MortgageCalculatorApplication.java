package org.cyvotec;

import android.app.Application;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MortgageCalculatorApplication extends Application {

	private MortgageCalculatorData appData;

	public MortgageCalculatorData getAppData() {
		return appData;
	}

	/**
	 * The context is attached again, because data set from outside may not carry this
	 * application's context.
	 */
	public void setAppData(MortgageCalculatorData appData) {
 		this.appData = appData;
		this.appData.setContext(this.getApplicationContext());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	/**
	 * The context must be set before setDefaults, which may read resources through it.
	 */
	private void initialize() {
		appData = new MortgageCalculatorData();
		appData.setContext(this.getApplicationContext());
		appData.setDefaults();
	}

    // Start Google Analytics implementation //
    private boolean GA_IS_DRY_RUN = false; //Set to true while testing analytics
    private Tracker mTracker; //Managed as one instance.
    private GoogleAnalytics mGa;
    // The Analytics singleton. The field is set in getTracker
    // when we initialize the tracker.

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized Tracker getTracker() {
        // Built once, lazily, under the method lock, so all screens share one tracker and the
        // crash handler below is installed only once.
        if (mTracker == null) {
            mGa = GoogleAnalytics.getInstance(this);
            mGa.setDryRun(GA_IS_DRY_RUN); //A dev running debug version can set to true.
            mTracker = mGa.newTracker(getString(R.string.ga_property_id));
            mTracker.setSessionTimeout(300); //5 minutes
            mTracker.enableExceptionReporting(true);
            mTracker.setAppName(getString(R.string.app_name));
            // This reads appData, so it depends on onCreate having already run initialize.
            mTracker.setAppVersion(appData.getCurrentVersion());
            mTracker.enableAdvertisingIdCollection(true);

            // The reporter chains to the previous default handler, so crashes are still passed on
            // after being reported.
            Thread.UncaughtExceptionHandler mHandler =
                    new ExceptionReporter(
                            mTracker, // Currently used Tracker.
                            Thread.getDefaultUncaughtExceptionHandler(), // Previous Exception Handler.
                            getApplicationContext());
            Thread.setDefaultUncaughtExceptionHandler(mHandler);
        }
        return mTracker;
    }


    /**
     * The screen name stays set on the shared tracker and carries into later hits until it is
     * changed.
     */
    public void screenHit(String screenName) {
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.AppViewBuilder().build());
    }

    public void eventCreate(String categoryId, String actionId, String labelId) {
        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(categoryId)
                .setAction(actionId)
                .setLabel(labelId)
                .build());
    }
    // End Google Analytics implementation //


}
