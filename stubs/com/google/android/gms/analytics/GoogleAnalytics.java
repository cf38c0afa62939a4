// Stand-in for Google Analytics v4: settings are logged, trackers log their hits; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics sInstance;
	private final Logger mLogger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) sInstance = new GoogleAnalytics();
		return sInstance;
	}
	public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
	public Logger getLogger() { return mLogger; }
	public void setDryRun(boolean dryRun) { Log.d(TAG, "dryRun " + dryRun); }
	public void setLocalDispatchPeriod(int seconds) { Log.d(TAG, "dispatch period " + seconds); }
	public void setAppOptOut(boolean optOut) { Log.d(TAG, "app opt-out " + optOut); }
	/**
	 * Only logs; the library sends queued hits here, but this stub queues and sends none.
	 */
	public void dispatchLocalHits() { Log.d(TAG, "dispatch (nothing is sent)"); }
}
