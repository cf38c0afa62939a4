// Stand-in for Google Analytics' crash reporter: logs the crash as a hit, then passes it to the previous handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker mTracker;
	private final Thread.UncaughtExceptionHandler mNext;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) { mTracker = tracker; mNext = next; }

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		HashMap<String, String> hit = new HashMap<String, String>();
		hit.put("type", "exception");
		hit.put("description", String.valueOf(e));
		mTracker.send(hit);
		if (mNext != null) mNext.uncaughtException(thread, e);
	}
}
