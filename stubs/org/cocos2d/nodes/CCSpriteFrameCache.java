// Stand-in for the cocos2d-android engine: sprite frames by name, read from cocos2d sprite-sheet plists.
package org.cocos2d.nodes;

import android.util.Log;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CCSpriteFrameCache
{
	private static CCSpriteFrameCache shared;
	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache()
	{
		if(shared == null)
			shared = new CCSpriteFrameCache();
		return shared;
	}

	/** The frame of that name, or null. */
	public CCSpriteFrame getSpriteFrame(String name)	{ return frames.get(name); }

	/**
	 * Adds the frames of a plist ("frames": name -> {frame "{{x,y},{w,h}}", offset, sourceSize}) and
	 * returns their names in file order. A missing or unreadable plist is logged and gives one 2x2
	 * frame named after the plist file.
	 */
	public Set<String> addSpriteFrames(String plist)
	{
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		try(InputStream in = CCTextureCache.openAsset(plist, new String[1]))
		{
			if(in != null)
			{
				DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				Element root = db.parse(in).getDocumentElement();
				if(root.getTagName().equals("plist"))
					root = next(root.getFirstChild());
				Map<?, ?> list = (Map<?, ?>)((Map<?, ?>)value(root)).get("frames");
				for(Map.Entry<?, ?> e : list.entrySet())
				{
					Map<?, ?> f = (Map<?, ?>)e.getValue();
					// Only the frame, offset and sourceSize keys are read, and "rotated" is
					// ignored, whereas cocos2d-android also reads the format-3 keys (textureRect,
					// spriteOffset, spriteSourceSize) and swaps the width and height of rotated
					// frames.
					float[] r = numbers(f.get("frame"));
					float[] o = f.containsKey("offset") ? numbers(f.get("offset")) : new float[2];
					float[] s = f.containsKey("sourceSize") ? numbers(f.get("sourceSize")) : new float[] { r[2], r[3] };
					add((String)e.getKey(), CGRect.make(r[0], r[1], r[2], r[3]), CGPoint.make(o[0], o[1]), CGSize.make(s[0], s[1]));
					names.add((String)e.getKey());
				}
			}
		}
		catch(Exception e)
		{
			Log.e("cocos2d", "unreadable plist " + plist, e);
			names.clear();
		}
		if(names.isEmpty())
		{
			Log.e("cocos2d", "missing plist " + plist);
			// A plist that is missing or cannot be read gives one placeholder frame in this stub,
			// and cocos2d-android makes no such frame.
			String name = plist.substring(plist.lastIndexOf('/') + 1);
			add(name, CGRect.make(0, 0, 2, 2), CGPoint.zero(), CGSize.make(2, 2));
			names.add(name);
		}
		return names;
	}

	private void add(String name, CGRect rect, CGPoint offset, CGSize originalSize)
	{
		frames.put(name, new CCSpriteFrame(name, rect, offset, originalSize));
	}

	/** "{{1,2},{3,4}}" -> 1 2 3 4 */
	private static float[] numbers(Object text)
	{
		String[] parts = String.valueOf(text).replaceAll("[{}\\s]", "").split(",");
		float[] v = new float[parts.length];
		for(int i = 0; i < parts.length; i++)
			v[i] = Float.parseFloat(parts[i]);
		return v;
	}

	private static Element next(Node n)
	{
		while(n != null && !(n instanceof Element))
			n = n.getNextSibling();
		return (Element)n;
	}

	/** A plist value: dict -> ordered map, true/false -> Boolean, anything else -> its text. */
	private static Object value(Element e)
	{
		switch(e.getTagName())
		{
		case "dict":
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			for(Element k = next(e.getFirstChild()); k != null; k = next(k.getNextSibling()))
			{
				Element v = next(k.getNextSibling());
				map.put(k.getTextContent().trim(), v == null ? null : value(v));
				k = v;
				if(k == null)
					break;
			}
			return map;
		case "true":
			return Boolean.TRUE;
		case "false":
			return Boolean.FALSE;
		default:
			return e.getTextContent().trim();
		}
	}
}
