/*
 * Holds a colour as four float channels and turns it into the packed ARGB int that Android views
 * take.
 */
package com.velvovan.iPhoneToAndroid;

import android.graphics.Color;

/**
 * A colour with red, green, blue and alpha from 0 to 1.
 */
public class UIColor extends NSObject {
	public float r, g, b, a;

	public UIColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public UIColor(UIColor color) {
		this(color.r, color.g, color.b, color.a);
	}

	public static UIColor whiteColor() {
		return new UIColor(1, 1, 1, 1);
	}

	public static UIColor clearColor() {
		return new UIColor(0, 0, 0, 0);
	}

	/**
	 * Each channel is multiplied by 255 and truncated toward zero, so 0.5 becomes 127 and 1
	 * becomes 255.
	 */
	public int toAndroidColor() {
		return Color.argb((int)(a * 255), (int)(r * 255), (int)(g * 255), (int)(b * 255));
	}
}
