/*
 * Checks that the application turns screen and event calls into tracker hits, and that a crash is
 * logged as a hit before it reaches the previous default handler.
 */
package org.cyvotec;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyticsTest extends AppUser {

	@Test
	public void hitsGoToTheTrackerAndACrashIsReportedThenHandedOn() {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		// A one-slot array, so the anonymous handler can record the throwable it receives.
		final Throwable[] handedOn = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				handedOn[0] = throwable;
			}
		});
		try {
			MortgageCalculatorApplication application = (MortgageCalculatorApplication) activity.getApplication();
			application.screenHit("Details");
			assertTrue(lastHit().contains("screen=Details"));
			application.eventCreate("extra", "switch", "on");
			assertTrue(lastHit().contains("category=extra"));
			assertTrue(lastHit().contains("label=on"));

			IllegalStateException crash = new IllegalStateException("crash");
			// The default handler now in place is expected to log the crash as a hit and then pass
			// the same throwable on to the capturing handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertTrue(lastHit().contains("IllegalStateException: crash"));
			assertSame(crash, handedOn[0]);
		} finally {
			// Restores the saved handler so later tests do not run with the capturing one.
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}
}
