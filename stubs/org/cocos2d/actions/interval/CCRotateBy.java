// Stand-in for the cocos2d-android engine: turns the node by an angle in degrees (clockwise).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction
{
	private final float angle;
	private float from;

	CCRotateBy(float duration, float angle)
	{
		super(duration);
		this.angle = angle;
	}

	public static CCRotateBy action(float duration, float angle)	{ return new CCRotateBy(duration, angle); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from = node.getRotation();
	}

	@Override
	public void update(float t)	{ target.setRotation(lerp(from, from + angle, t)); }
}
