// Stand-in for the cocos2d-android engine: a texture is only its size (no GL upload).
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D
{
	private final CGSize size;

	public CCTexture2D(CGSize size)	{ this.size = CGSize.make(size.width, size.height); }
	public CGSize getContentSize()	{ return CGSize.make(size.width, size.height); }
}
