/*
 * Hands the given string, as a URL, to the application's openURL so the system handles it.
 */
package com.dalmevia.prettyPetSalon;

import com.velvovan.iPhoneToAndroid.NSURL;
import com.velvovan.iPhoneToAndroid.UIApplication;
import com.velvovan.iPhoneToAndroid.UIViewController;

public class WebBrowserViewController extends UIViewController {
	public void loadURL(String url){
		UIApplication.sharedApplication().openURL(NSURL.URLWithString(url));
	}
}
