/*
 * Loads sprite-frame plists into cocos2d's CCSpriteFrameCache on demand. For each animation name
 * it records how many frames the plist held and the first frame name returned. getFrame and
 * getFirstFrame both call laodVFXFrame, which loads the plist only when no count is recorded for
 * that name, and then fetch frames through tryGetSpriteFrame. Callers pass zero-based indexes, but
 * frame names are formatted one-based.
 */
package com.velvovan.cocos2DiPhoneToAndroid;

import com.velvovan.iPhoneToAndroid.NSNumber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class CCSpriteFramePlistCache
{
	private static CCSpriteFramePlistCache _sharedSpriteFramePlistCache;
	public static CCSpriteFramePlistCache sharedSpriteFramePlistCache()
	{
		if(_sharedSpriteFramePlistCache == null)
		{
			_sharedSpriteFramePlistCache = new CCSpriteFramePlistCache();
		}
		return _sharedSpriteFramePlistCache;
	}
	
	public static void purgeSharedSpriteFramePlistCache()
	{
		if(_sharedSpriteFramePlistCache != null)
		{
			_sharedSpriteFramePlistCache.removeAllSpriteFramePlistCache();
			_sharedSpriteFramePlistCache = null;
		}
	}
	
	private HashMap<String, NSNumber> frameCounts;
	private HashMap<String, String> firstFrame;
	
	public CCSpriteFramePlistCache()
	{
		frameCounts = new HashMap<String, NSNumber>();
		firstFrame = new HashMap<String, String>();
	}
	
	/**
	 * Clears only frameCounts. The next laodVFXFrame for a name then reloads the plist and, if
	 * frames come back, overwrites its firstFrame entry.
	 */
	public void removeAllSpriteFramePlistCache()
	{
		frameCounts.clear();
	}
	
	private int laodVFXFrame(String name, String plistName)
	{
		NSNumber vfxFrameCounts = frameCounts.get(name);
		if(vfxFrameCounts == null)
		{
			Set<String> framesLoaded = null;
			try
			{
				framesLoaded = CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(plistName);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// A failed load leaves framesLoaded null; no count is recorded, so a later call retries.
			if(framesLoaded == null)
			{
				return 0;
			}
			vfxFrameCounts = new NSNumber(framesLoaded.size());
			frameCounts.put(name, vfxFrameCounts);
			
			// The first frame is whichever name the returned set's iterator yields first, so it
			// depends on the Set implementation that addSpriteFrames returns.
			Iterator<String> iterator = framesLoaded.iterator();
			if(iterator.hasNext())
			{
				firstFrame.put(name, iterator.next());
			}
		}
		return vfxFrameCounts.intValue();
	}
	
	private CCSpriteFrame tryGetSpriteFrame(String name, String plistName, String frameName)
	{
		CCSpriteFrame frame;
		try
		{
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frameName);
		}
		catch(RuntimeException e)
		{
			frameCounts.remove(name);
			laodVFXFrame(name, plistName);
			frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(frameName);
		}
		return frame;
	}
	
	public CCSpriteFrame getFrame(String name, String plistName, String frameNameFormatString, int i)
	{
		CCSpriteFrame frame = null;
		// laodVFXFrame doubles as the bound check. A plist that failed to load counts as zero
		// frames, so getFrame returns null for every index.
		if(i >= 0 && i < laodVFXFrame(name, plistName))
		{
			// Formats with i+1, so with a format like walk%02d.png index 0 requests walk01.png,
			// and a count of 12 allows indexes 0 to 11.
			String frameName = String.format(frameNameFormatString, i + 1);
			frame = tryGetSpriteFrame(name, plistName, frameName);
		}
		return frame;
	}
	
	public CCSpriteFrame getFirstFrame(String name, String plistName)
	{
		laodVFXFrame(name, plistName);
		// If the plist never loaded or returned no frames, no first frame is stored and frameName
		// is null.
		String frameName = firstFrame.get(name);
		return tryGetSpriteFrame(name, plistName, frameName);
	}
}
