// Stand-in for Google Play services' analytics Tracker: keeps its settings and writes each hit, with
// the current screen name, to the Android log instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	public static final String LOG_TAG = "Tracker";

	private final String propertyId;
	private long sessionTimeout;
	private boolean exceptionReporting;
	private String appName;
	private String appVersion;
	private boolean advertisingIdCollection;
	private String screenName;

	Tracker(String propertyId) {
		this.propertyId = propertyId;
	}

	public void setSessionTimeout(long sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	/**
	 * Stored only; Google's tracker installs an uncaught exception handler here.
	 */
	public void enableExceptionReporting(boolean exceptionReporting) {
		this.exceptionReporting = exceptionReporting;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void enableAdvertisingIdCollection(boolean advertisingIdCollection) {
		this.advertisingIdCollection = advertisingIdCollection;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i(LOG_TAG, propertyId + " " + appName + " " + appVersion + " screen=" + screenName + " " + hit);
	}
}
