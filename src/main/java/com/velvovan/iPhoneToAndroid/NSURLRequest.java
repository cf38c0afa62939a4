/*
 * Declares a static factory that takes a URL, a cache policy and a timeout.
 */
package com.velvovan.iPhoneToAndroid;

public class NSURLRequest extends NSObject {
	
	static public NSMutableURLRequest requestWithURL(NSURL url, NSURLRequestCachePolicy cachePolicy, float timeout) {
		return null;
	}
	
}
