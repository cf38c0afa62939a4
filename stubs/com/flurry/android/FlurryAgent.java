// Stand-in for the Flurry analytics agent: events are logged, nothing is sent.
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
	public static void logEvent(String event) { Log.i("FlurryAgent", event); }
}
