/*
 * Lazily created shared window group whose size-change hook records that layout has happened and
 * notifies sharedActivity. releaseCurrentWindow drops the instance, so the next getCurrentWindow
 * builds a new one.
 */
package com.velvovan.iPhoneToAndroid;

public class UIWindow extends UIViewGroup {

	private static UIWindow currentWindow = null;
	private boolean isLayoutSizeUpdated = false;
	
	public static UIWindow getCurrentWindow() {
		if (currentWindow == null)
			currentWindow = new UIWindow();
		return currentWindow;
	}
	public static void releaseCurrentWindow() {
		currentWindow = null;
	}
	public static boolean isWindowReleased() {
		return currentWindow == null;
	}
	public boolean isLayoutSizeUpdated() {
		return isLayoutSizeUpdated;
	}
	protected void onSizeUpdated(int w, int h, int oldw, int oldh) {
		isLayoutSizeUpdated = true;
		sharedActivity.onWindowSizeUpdated();
	}
}
