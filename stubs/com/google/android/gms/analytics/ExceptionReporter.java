// Stand-in for Google Play services' analytics ExceptionReporter: sends an exception hit through the
// tracker, then hands the exception on to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler previousHandler;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previousHandler, Context context) {
		this.tracker = tracker;
		this.previousHandler = previousHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "exception");
		hit.put("description", throwable.toString());
		hit.put("fatal", "true");
		tracker.send(hit);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
