// Stand-in for the cocos2d-android engine: textures by asset path; a texture's size is the image's, read from the app's assets.
package org.cocos2d.nodes;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCTextureCache
{
	private static CCTextureCache shared;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache()
	{
		if(shared == null)
			shared = new CCTextureCache();
		return shared;
	}

	/**
	 * Opens an asset named as the game names it: a full path ("images/x.png", as
	 * Utilities.getPathForResource gives) or a bare file name, then looked for in images/ (plists/ for
	 * .plist). Null if neither exists; the path found is left in found[0].
	 */
	static InputStream openAsset(String name, String[] found)
	{
		Context c = CCDirector.context();
		if(c == null || name == null)
			return null;
		for(String path : new String[] { name, (name.endsWith(".plist") ? "plists/" : "images/") + name })
			try
			{
				InputStream in = c.getAssets().open(path);
				found[0] = path;
				return in;
			}
			catch(Exception e)
			{
				// try the next place
			}
		return null;
	}

	/** The texture of the image (cached); a missing image is logged and gets a 2x2 size. */
	public CCTexture2D addImage(String name)
	{
		CCTexture2D t = textures.get(name);
		if(t != null)
			return t;
		String[] found = { name };
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try(InputStream in = openAsset(name, found))
		{
			if((t = textures.get(found[0])) != null)
				return t;
			if(in != null)
				BitmapFactory.decodeStream(in, null, o);
		}
		catch(Exception e)
		{
			o.outWidth = 0;
		}
		if(o.outWidth <= 0 || o.outHeight <= 0)
		{
			Log.e("cocos2d", "missing image " + name);
			o.outWidth = o.outHeight = 2;
		}
		t = new CCTexture2D(CGSize.make(o.outWidth, o.outHeight));
		textures.put(found[0], t);
		return t;
	}

	public void removeTexture(String name)
	{
		textures.remove(name);
		textures.remove("images/" + name);
	}

	/** The asset path a cached texture was loaded from, or null. */
	String nameOf(CCTexture2D t)
	{
		for(Map.Entry<String, CCTexture2D> e : textures.entrySet())
			if(e.getValue() == t)
				return e.getKey();
		return null;
	}
}
