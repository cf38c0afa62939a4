/*
 * Draws multi-line text as a cocos2d node by splitting the string into lines and adding one
 * CCLabel child per line. setString rebuilds the children only when the text changes. It fits each
 * dimension that was given as zero: width to the widest line, and height to fontSize*1.3 per line.
 * It then stacks the lines top down according to the alignment. Opacity, colour and the
 * opacity-modify-RGB flag are stored here and pushed to the child labels, and setString reapplies
 * the stored opacity and colour to the children it just built.
 */
package com.velvovan.cocos2DiPhoneToAndroid;

import android.util.Log;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel_iPhone extends CCNode implements CCRGBAProtocol
{
	/**
	 * Each flag is true when the constructor got a zero for that dimension, and only then does
	 * setString resize that dimension to fit the text.
	 */
	private boolean isWidthDynamic = false;
	private boolean isHeightDynamic = false;
	public CCLabel.TextAlignment alignment;
	public String defaultFont;
	public int fontSize;
	public String text;
	public int opacity = 255;
	public ccColor3B color = ccColor3B.ccWHITE;
	private boolean opacityModifyRGB = true;
	
	public CCLabel[] labels;
	
	public static CCLabel_iPhone makeLabel(String str, String font, int size)
	{
		return CCLabel_iPhone.makeLabel(str, CGSize.zero(), CCLabel.TextAlignment.CENTER, font, size);
	}
	
	public static CCLabel_iPhone makeLabel(String str, CGSize dimensions, CCLabel.TextAlignment alignment,
			String font, int size)
	{
		return new CCLabel_iPhone(str, dimensions, alignment, font, size);
	}
	
	public CCLabel_iPhone(String str, CGSize dimensions, CCLabel.TextAlignment alignment,
			String font, int size)
	{
		super();
		this.alignment = alignment;
		defaultFont = font;
		fontSize = size;
		
		if(dimensions.width == 0.0f)
		{
			isWidthDynamic = true;
		}
		if(dimensions.height == 0.0f)
		{
			isHeightDynamic = true;
		}
		setContentSize(dimensions);
		setString(str);
	}
	
	/**
	 * Used as the height of each line: a size-20 font gives 26 units per line.
	 */
	public float getLineWidth()	{	return fontSize * 1.3f;	}
	
	public void setString(String str)
	{
		// The first call always passes because text starts null. Later calls with the same string
		// keep the existing children.
		if(text == null || !text.equals(str))
		{
			removeAllChildren(true);
			text = str;
			
			// Splits both on real newline characters and on the two-character sequence
			// backslash-n, and keeps whichever split yields more lines. A string holding a literal
			// backslash-n gives one line from the first split and two from the second.
			String[] lines = text.split("\\n");
			String[] lines2nd = text.split("\\\\n");
			if(lines2nd.length > lines.length)
			{
				lines = lines2nd;
			}
			labels = new CCLabel[lines.length];
			float width = 0;
			float height = 0;
			for(int i = 0; i < lines.length; i++)
			{
				// An empty line becomes a single space, so its child label has something to render
				// and the line still takes its slot.
				if(lines[i].equals("")) lines[i] = " ";
				CCLabel label = CCLabel.makeLabel(lines[i], CGSize.make(0, 0), alignment, defaultFont, fontSize);
				addChild(label);
				labels[i] = label;
				
				CGSize labelSize = label.getContentSize();
				if(labelSize.width > width) width = labelSize.width;
				// Every child gets the same fixed line height, so the total height is lines times
				// getLineWidth(): three lines at size 20 give 78.
				labelSize.height = getLineWidth();
				label.setContentSize(labelSize);
				height = height + getLineWidth();
			}
			
			CGSize size = getContentSize();
			
			if(isWidthDynamic)
			{
				size.width = width;
			}
			if(isHeightDynamic)
			{
				size.height = height;
			}
			setContentSize(size);
			
			for(int i = 0; i < labels.length; i++)
			{
				float ax = 0;
				// Children anchor at y=1, so line i's top edge sits i line heights below the
				// node's top. For a height of 78 at size 20, the tops are at 78, 52 and 26.
				float ay = size.height - i * getLineWidth();
				
				switch(alignment)
				{
				case LEFT:
					ax = 0.0f;
					labels[i].setAnchorPoint(ax, 1.0f);
					break;
				case CENTER:
					ax = size.width / 2.0f;
					labels[i].setAnchorPoint(0.5f, 1.0f);
					break;
				case RIGHT:
					ax = size.width;
					labels[i].setAnchorPoint(1.0f, 1.0f);
					break;
				default:
					Log.e("CCLabel_iPhone", "Invalid Alignment");
					ax = 0.0f;
					labels[i].setAnchorPoint(ax, 1.0f);
				}
				labels[i].setPosition(ax, ay);
			}
			setAnchorPoint(0.5f, 0.5f);
			
			updateOpacity(opacity);
			updateColor(color);
		}
	}
	
	public CGSize getTextSize()
	{
		return getContentSize();
	}
	
	//////////////////////
	// Opacity Protocol
	//////////////////////
	
	public int getOpacity()
	{
		return opacity;
	}
	
	/**
	 * Pushes the value to every current child without touching the stored field, which lets
	 * setString restyle newly built labels.
	 */
	private void updateOpacity(int opacity)
	{
		for(int i = 0; i < labels.length; i++)
		{
			labels[i].setOpacity(opacity);
		}
	}
	
	/**
	 * The equality check avoids touching the children when nothing changes. If a child throws, the
	 * exception is printed and swallowed, and the field keeps the new value.
	 */
	public void setOpacity(int opacity)
	{
		try
		{
			if(this.opacity != opacity)
			{
				this.opacity = opacity;
				updateOpacity(this.opacity);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The rect's origin is the node position, whatever the anchor point is.
	 */
	public CGRect getTextureRect()
	{
		CGSize size = getContentSize();
		CGPoint pos = getPosition();
		return CGRect.make(pos.x, pos.y, size.width, size.height);
	}
	
	//////////////////////
	// Color Protocol
	//////////////////////
	
	private void updateColor(ccColor3B color)
	{
		for(int i = 0; i < labels.length; i++)
		{
			labels[i].setColor(color);
		}
	}
	
	public void setColor(ccColor3B color)
	{
		try
		{
			if(!this.color.equals(color))
			{
				this.color = color;
				updateColor(this.color);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public ccColor3B getColor() { return color; }
	
	//////////////////////
	// Opacity Modify RGB Protocol
	//////////////////////
	public void setOpacityModifyRGB(boolean opacityModifyRGB) 
	{
		if(this.opacityModifyRGB != opacityModifyRGB)
		{
			this.opacityModifyRGB = opacityModifyRGB;
			for(int i = 0; i < labels.length; i++)
			{
				labels[i].setOpacityModifyRGB(opacityModifyRGB);
			}
		}
	}
	public boolean doesOpacityModifyRGB() { return opacityModifyRGB; }
}
