package com.velvovan.iPhoneToAndroid;

import android.os.Looper;

/**
 * Root of the iPhone look-alike layer: holds the activity in front, hands calls over to the UI
 * thread and calls methods by selector name.
 */
public class NSObject {
	public static Activity_iPhone sharedActivity = null;

	/**
	 * True on the UI thread. Elsewhere the call is posted to the UI thread and false is returned,
	 * so the caller returns and runs again there.
	 */
	public static boolean uiThreadCheck(NSInvocationOperation inv) {
		if (Looper.myLooper() == Looper.getMainLooper())
			return true;
		sharedActivity.runOnUiThread(inv);
		return false;
	}

	public void performSelector(String selector) {
		new NSInvocationOperation(this, selector, new Class[0], new Object[0]).invoke();
	}
}
