/*
 * A placeholder cookie store whose shared accessor returns null and whose setCookies does nothing.
 */
package com.velvovan.ppsKit;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSURL;

public class NSHTTPCookieStorage extends  NSObject{
	// sharedHTTPCookieStorage
	public static NSHTTPCookieStorage sharedHTTPCookieStorage(){
		return null;
	}
	// setCookies
	public void setCookies(NSArray cookies, NSURL url, Object mainDocument){
		return;
	}
}
