/*
 * Mutable data whose setters and appenders do nothing, whose length is always 0, and whose
 * dataWithLength returns null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableData extends NSData {
	public static NSData data () {
		return new NSMutableData();
	}
	
    public void setLength(int aLength) {
    }

    public void appendData(NSData data) {
    }
	
    public int length() {
    	return 0;
    }
    
    public static NSMutableData dataWithLength(int length) {
    	return null;
    }
    
    public void appendBytes(String bytes,int length) {
    }    
}
