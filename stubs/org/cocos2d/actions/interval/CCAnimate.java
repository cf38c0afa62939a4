// Stand-in for the cocos2d-android engine: shows an animation's frames on a sprite, one per delay.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCIntervalAction
{
	private final CCAnimation animation;

	CCAnimate(CCAnimation animation)
	{
		super(animation.delay() * animation.frames().size());
		this.animation = animation;
	}

	/**
	 * The last frame stays shown, whereas cocos2d-android's CCAnimate.action restores the sprite's
	 * original frame when the action stops.
	 */
	public static CCAnimate action(CCAnimation animation)	{ return new CCAnimate(animation); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		if(node instanceof CCSprite)
			((CCSprite)node).addAnimation(animation);
	}

	@Override
	public void update(float t)
	{
		int n = animation.frames().size();
		if(target instanceof CCSprite)
			((CCSprite)target).setDisplayFrame(animation.name(), Math.min(n - 1, (int)(t * n)));
	}
}
