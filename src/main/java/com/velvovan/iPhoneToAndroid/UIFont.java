/*
 * Plain holder of a font name and point size, filled by fontWithName.
 */
package com.velvovan.iPhoneToAndroid;

public class UIFont {
	public String fontName;
	public int pointSize;
	
	public static UIFont fontWithName(String name, int size) {
		UIFont font = new UIFont();
		font.fontName = name;
		font.pointSize = size;
		return font;
	}
}
