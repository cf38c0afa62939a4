/*
 * Notification whose object accessor always returns null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSNotification
{
	public NSNotification()
	{
	}

	public NSObject object()
	{
		return null;
	}
}
