package com.velvovan.iPhoneToAndroid;

public class UIFont {
	/**
	 * Always returns null, so callers never receive a font object.
	 */
	public static UIFont fontWithName(String name, int size) {
		// TODO: implement fontWithName
		return null;
	}
}
