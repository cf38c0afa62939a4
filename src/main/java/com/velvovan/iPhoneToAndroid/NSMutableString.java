/*
 * String subclass whose capacity factory returns null, whose appendFormat does nothing and whose
 * lowercaseString returns null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSMutableString extends NSString {

    public NSMutableString(String string) {
        super(string);
    }

    public static NSMutableString stringWithCapacity(int capacity) {
		return null;
	}
    
	public void appendFormat(String format, long newValue) {
	}

	
    public String lowercaseString() {
       return null;
    }

}
