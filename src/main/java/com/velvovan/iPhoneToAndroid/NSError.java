/*
 * Error placeholder: the factory and both accessors return null, and NSNotFound is -1, the same
 * value NSArray.indexOfObject returns for an absent object.
 */
package com.velvovan.iPhoneToAndroid;

public class NSError extends NSObject
{
	public static final int NSNotFound = -1;
	public static final String NSURLErrorFailingURLStringErrorKey = "URLErrorFailingURLString";
	
    public String localizedDescription() {
    	return null;
    }
    
    public NSObject userInfo() {
    	return null;
    }
    
    public static NSError errorWithDomain(String domain,int code,Object info) {
    	return null;
    }
}
