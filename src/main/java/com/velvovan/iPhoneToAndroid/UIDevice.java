/*
 * Lazily creates one shared UIDevice on the first currentDevice call; uniqueIdentifier always
 * returns null.
 */
package com.velvovan.iPhoneToAndroid;

public class UIDevice extends NSObject {
	private static UIDevice currentDevice = null;

	public static UIDevice currentDevice() {
		if (currentDevice == null) {
			currentDevice = new UIDevice();
		}
		return currentDevice;
	}
	
	public String uniqueIdentifier() {
		// no device identifier is exposed
		return null;
	}
}
