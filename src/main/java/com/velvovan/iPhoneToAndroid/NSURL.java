/*
 * Holds a URL as the plain string it was built from, without parsing or checking it.
 */
package com.velvovan.iPhoneToAndroid;

public class NSURL extends NSObject {
	public String urlString;
	
	public NSURL(String url) {
		urlString = url;
	}
	
	static public NSURL URLWithString(String str) {
		return new NSURL(str);
	}
}
