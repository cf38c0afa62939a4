/*
 * Request builder whose constructor and setters ignore their arguments, so method, headers, body,
 * cache policy and timeout are never stored.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableURLRequest extends NSURLRequest{
	
	public NSMutableURLRequest(NSURL urlWithString, NSURLRequestCachePolicy cachePolicy, float timeoutInterval) {
	}
	
	public void setHTTPMethod(String string) {
	}
	
	public void setValue(String string, String string2) {
	}
	
	public void setHTTPBody(NSData reqdata) {
	}
}
