// Stand-in for the cocos2d-android engine: a text label; its size is estimated from the text (nothing is rendered).
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite
{
	public enum TextAlignment { LEFT, CENTER, RIGHT }

	private String string, fontName;
	private float fontSize;
	private CGSize dimensions;
	private TextAlignment alignment;

	public static CCLabel makeLabel(String string, String fontName, float fontSize)
	{
		return makeLabel(string, CGSize.zero(), TextAlignment.CENTER, fontName, fontSize);
	}

	/** A zero width or height in dimensions means that side fits the text. */
	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize)
	{
		CCLabel l = new CCLabel();
		l.dimensions = CGSize.make(dimensions.width, dimensions.height);
		l.alignment = alignment;
		l.fontName = fontName;
		l.fontSize = fontSize;
		l.setString(string);
		return l;
	}

	/** Engine extra for the start command: the text shown. */
	public String getString()	{ return string; }

	/** Text size: 0.6 * fontSize per character of the longest line, 1.2 * fontSize per line. */
	public void setString(CharSequence text)
	{
		string = String.valueOf(text);
		String[] lines = string.split("\n", -1);
		int chars = 0;
		for(String line : lines)
			chars = Math.max(chars, line.length());
		float w = dimensions.width > 0 ? dimensions.width : 0.6f * fontSize * chars;
		float h = dimensions.height > 0 ? dimensions.height : 1.2f * fontSize * lines.length;
		setTextureRect(CGRect.make(0, 0, w, h));
	}
}
