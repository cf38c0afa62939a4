// Stand-in for the cocos2d-android engine: scales the node to the given scale.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction
{
	private final float toX, toY;
	private float fromX, fromY;

	CCScaleTo(float duration, float sx, float sy)
	{
		super(duration);
		toX = sx;
		toY = sy;
	}

	public static CCScaleTo action(float duration, float s)	{ return new CCScaleTo(duration, s, s); }
	public static CCScaleTo action(float duration, float sx, float sy)	{ return new CCScaleTo(duration, sx, sy); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		fromX = node.getScaleX();
		fromY = node.getScaleY();
	}

	@Override
	public void update(float t)
	{
		target.setScaleX(lerp(fromX, toX, t));
		target.setScaleY(lerp(fromY, toY, t));
	}
}
