/*
 * Boxes any object. create passes an existing NSValue through instead of nesting it. stringValue
 * gives "" for null, the string itself for a String and toString() for anything else.
 */
package com.velvovan.iPhoneToAndroid;

import java.io.Serializable;

public class NSValue extends NSObject implements Serializable
{
	private Object object = null;
	
	protected NSValue(Object o) {
		object = o;
	}
	
    static public NSValue create(Object o) {
    	NSValue result = null;
    	if (o != null && NSValue.class.isInstance(o)) {
	        result = (NSValue) o;
    	} else {
	        result = new NSValue(o);
    	}
		return result;
    }

    public String stringValue() {
    	String s= "";
    	if(object==null)
    	{
    		s= ""; 
    	} else if (String.class.isInstance(object)) {
    		s = (String)object;
    	} else {
    		s = object.toString();
    	}
		return s;
    }
    
    public Object objectValue() {
    	return object;
    }
    
    public boolean equals(NSValue o) {
		// Throws NullPointerException when the wrapped object is null.
		return object.equals(o.objectValue());
    }	
}
