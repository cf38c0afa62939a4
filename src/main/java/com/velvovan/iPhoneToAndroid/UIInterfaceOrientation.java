/*
 * Four device orientations: landscape right, landscape left, portrait and upside down.
 */
package com.velvovan.iPhoneToAndroid;

public enum UIInterfaceOrientation {
	UIDeviceOrientationLandscapeRight,
	UIDeviceOrientationLandscapeLeft,
	UIDeviceOrientationPortrait,
	UIDeviceOrientationPortraitUpsideDown,
}
