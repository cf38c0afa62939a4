/*
 * Keeps a lazily created, process-wide map of CCAnimation objects by name. The four-argument
 * getSpriteAnimation builds a missing animation by asking CCSpriteFramePlistCache for frames 0, 1,
 * 2 and so on until it returns null, then keeps it under its name.
 */
package com.velvovan.cocos2DiPhoneToAndroid;

import java.util.HashMap;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCSpriteAnimationCache
{
	private static CCSpriteAnimationCache _sharedSpriteAnimationCache;
	public static CCSpriteAnimationCache sharedSpriteAnimationCache()
	{
		if(_sharedSpriteAnimationCache == null)
		{
			_sharedSpriteAnimationCache = new CCSpriteAnimationCache();
		}
		return _sharedSpriteAnimationCache;
	}
	
	/**
	 * Clears the map and drops the instance, so the next sharedSpriteAnimationCache() call starts
	 * empty.
	 */
	public static void purgeSharedSpriteAnimationCache()
	{
		if(_sharedSpriteAnimationCache != null)
		{
			_sharedSpriteAnimationCache.removeAllSpriteAnimation();
			_sharedSpriteAnimationCache = null;
		}
	}
	
	private HashMap<String, CCAnimation> spriteAnimations;
	
	public CCSpriteAnimationCache()
	{
		spriteAnimations = new HashMap<String, CCAnimation>();
	}
	
	public void removeAllSpriteAnimation()
	{
		spriteAnimations.clear();
	}
	
	public void addSpriteAnimation(CCAnimation spriteAnimation)
	{
		// Keyed by the animation's own name, so a later animation with the same name replaces the
		// earlier one.
		spriteAnimations.put(spriteAnimation.name(), spriteAnimation);
	}
	
	public CCAnimation getSpriteAnimation(String name)
	{
		return spriteAnimations.get(name);
	}
	
	public CCAnimation getSpriteAnimation(String name, String plistName, float delay, String frameNameFormatString)
	{
		CCAnimation animation = getSpriteAnimation(name);
		if(animation==null)
		{
			animation = CCAnimation.animation(name, delay);
			// Cached before any frames are added. If the plist yields no frames, an empty
			// animation stays cached under that name, and later calls return it without loading
			// again.
			addSpriteAnimation(animation);
			
			int i = 0;
			CCSpriteFrame frame;
			while((frame=CCSpriteFramePlistCache.sharedSpriteFramePlistCache().getFrame(name, plistName, frameNameFormatString, i))!=null)
			{
				animation.addFrame(frame);
				i++;
			}
		}
		return animation;
	}
}
