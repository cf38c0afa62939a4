/*
 * Response whose status code is 0 and whose URL and header fields are null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSHTTPURLResponse extends NSURLResponse {
	@Override
	public int statusCode() {
		return 0;
	}
	
	public NSURL URL() {
		return null;
	}
	
	public NSDictionary allHeaderFields() {
		return null;
	}
}
