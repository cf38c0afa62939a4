/*
 * Declares the callback that takes a directive's id and JSON text.
 */
package com.velvovan.ppsKit.directiveHandler;

import com.velvovan.iPhoneToAndroid.NSDictionary;

public interface DirectiveHandler {
	
	public NSDictionary processDirective(int directiveUID, String json);
	
}
