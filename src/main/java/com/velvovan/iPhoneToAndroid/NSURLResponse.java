/*
 * Response type with one method, statusCode, which returns 0.
 */
package com.velvovan.iPhoneToAndroid;

public class NSURLResponse extends NSObject {
	public int statusCode()
	{
		return 0;
	}
}
