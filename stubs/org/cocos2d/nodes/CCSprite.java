// Stand-in for the cocos2d-android engine: a node showing an image or a sprite frame (size, colour, opacity; no drawing).
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode implements CCRGBAProtocol
{
	private CCTexture2D texture;
	private CGRect rect = CGRect.make(0, 0, 0, 0);
	private String imageName;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccWHITE;
	private boolean opacityModifyRGB = true, flipX;
	private final HashMap<String, CCAnimation> animations = new HashMap<String, CCAnimation>();

	CCSprite()	{ setAnchorPoint(0.5f, 0.5f); }

	/** An image by asset path (e.g. "images/x.png") or bare file name; sized like the image. */
	public CCSprite(String filename)
	{
		this();
		setTexture(CCTextureCache.sharedTextureCache().addImage(filename));
		setTextureRect(CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
	}

	public static CCSprite sprite(String filename)	{ return new CCSprite(filename); }

	public static CCSprite sprite(CCSpriteFrame frame)
	{
		CCSprite s = new CCSprite();
		s.setDisplayFrame(frame);
		return s;
	}

	/** Engine extra for the start command: the asset path of the image, or the name of the frame, shown. */
	public String getImageName()	{ return imageName; }

	public CCTexture2D getTexture()	{ return texture; }

	/** Swaps the image; the texture rect (and so the size) stays as it was. */
	public void setTexture(CCTexture2D t)
	{
		texture = t;
		imageName = CCTextureCache.sharedTextureCache().nameOf(t);
	}

	public CGRect getTextureRect()	{ return CGRect.make(rect); }

	/** Sets the shown part of the texture; the content size follows it. */
	public void setTextureRect(CGRect r)
	{
		rect = CGRect.make(r);
		setContentSize(r.size);
	}

	void setDisplayFrame(CCSpriteFrame frame)
	{
		texture = frame.texture;
		imageName = frame.name;
		setTextureRect(frame.rect);
	}

	/** Shows frame i of the animation registered under that name; an unknown name or index changes nothing. */
	public void setDisplayFrame(String animationName, int i)
	{
		CCAnimation a = animations.get(animationName);
		if(a != null && i >= 0 && i < a.frames().size())
			setDisplayFrame(a.frames().get(i));
	}

	public void addAnimation(CCAnimation a)	{ animations.put(a.name(), a); }
	public CCAnimation animationByName(String name)	{ return animations.get(name); }
	public void setFlipX(boolean b)	{ flipX = b; }

	public int getOpacity()	{ return opacity; }
	public void setOpacity(int o)	{ opacity = o; }
	public ccColor3B getColor()	{ return color; }
	public void setColor(ccColor3B c)	{ color = c; }
	public void setOpacityModifyRGB(boolean b)	{ opacityModifyRGB = b; }
	public boolean doesOpacityModifyRGB()	{ return opacityModifyRGB; }
}
