/*
 * Declares a connection type with two static factories that take a request and a delegate, a
 * constructor and a cancel method.
 */
package com.velvovan.iPhoneToAndroid;

public class NSURLConnection extends NSObject
{
	
	static public NSURLConnection create(NSURLRequest request, Object delegate) {
		return null;
	}
	
	static public NSURLConnection connectionWithRequest(NSMutableURLRequest request, Object delegate) {
		return null;
	}
	
	public NSURLConnection(NSURLRequest request, Object delegate) {
		
	}
	
	public void cancel() {
	}
}
