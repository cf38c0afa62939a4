/*
 * removeItemAtPath deletes nothing and returns null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSFileManager extends NSObject
{
	public NSError removeItemAtPath(String path)
	{	
		return null;
	}

}
