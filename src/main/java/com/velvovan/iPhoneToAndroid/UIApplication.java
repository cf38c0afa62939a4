package com.velvovan.iPhoneToAndroid;

import android.content.Intent;
import android.net.Uri;

/**
 * The application object: holds the app delegate that the launcher activity hands it, and opens
 * URLs in the browser.
 */
public class UIApplication extends NSObject {
	private static UIApplication sharedApplication = null;
	private UIApplicationDelegate delegate;

	public UIApplication(UIApplicationDelegate delegate) {
		this.delegate = delegate;
		sharedApplication = this;
	}

	public static UIApplication sharedApplication() {
		return sharedApplication;
	}

	public UIApplicationDelegate delegate() {
		return delegate;
	}

	public boolean openURL(NSURL url) {
		sharedActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.urlString)));
		return true;
	}
}
