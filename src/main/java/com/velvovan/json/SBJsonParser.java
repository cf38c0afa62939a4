/*
 * objectWithString returns null for every input, so callers must handle a null result.
 */
package com.velvovan.json;

import com.velvovan.iPhoneToAndroid.NSObject;

public class SBJsonParser {
	public NSObject objectWithString(String jsonString) {
		return null;
	}
}
