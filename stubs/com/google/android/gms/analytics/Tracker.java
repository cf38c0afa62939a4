// Stand-in for a Google Analytics tracker: logs each hit with the tracker's values; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final HashMap<String, String> mValues = new HashMap<String, String>();

	Tracker(String trackingId) { mValues.put("trackingId", trackingId); }
	public void setAppName(String name) { mValues.put("appName", name); }
	public void setAppVersion(String version) { mValues.put("appVersion", version); }
	public void setSampleRate(double rate) { mValues.put("sampleRate", String.valueOf(rate)); }
	public void setScreenName(String name) { mValues.put("screenName", name); }

	/**
	 * Only logs the merged hit; the library queues it for sending.
	 */
	public void send(Map<String, String> hit) {
		HashMap<String, String> all = new HashMap<String, String>(mValues);
		all.putAll(hit);
		Log.i(GoogleAnalytics.TAG, "hit " + all);
	}
}
