/*
 * stringWithObject returns null for every dictionary, so callers always receive a null string.
 */
package com.velvovan.json;

import com.velvovan.iPhoneToAndroid.NSDictionary;

public class SBJsonWriter {

	public String stringWithObject(NSDictionary jsonObject) {
		return null;
	}
}
