// Stand-in for the cocos2d-android engine: one frame of a sprite sheet (rectangle, offset, original size).
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSpriteFrame
{
	final String name;
	final CGRect rect;
	final CCTexture2D texture;
	private final CGPoint offset;
	private CGSize originalSize;

	CCSpriteFrame(String name, CGRect rect, CGPoint offset, CGSize originalSize)
	{
		this.name = name;
		this.rect = rect;
		this.offset = offset;
		this.originalSize = originalSize;
		texture = new CCTexture2D(rect.size);
	}

	public CGRect getRect()	{ return CGRect.make(rect); }
	public CGPoint getOffset()	{ return CGPoint.make(offset.x, offset.y); }
	public CGSize getOriginalSize()	{ return CGSize.make(originalSize.width, originalSize.height); }
	/** The original (untrimmed) size becomes the frame's own image size. */
	public void setOriginalSizeToImageSize()	{ originalSize = CGSize.make(rect.size.width, rect.size.height); }
}
