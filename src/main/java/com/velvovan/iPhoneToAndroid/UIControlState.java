/*
 * States accepted by UIButton.setImage; the normal state is the only one.
 */
package com.velvovan.iPhoneToAndroid;

public enum UIControlState {
	UIControlStateNormal
}
