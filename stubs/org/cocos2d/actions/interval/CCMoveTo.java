// Stand-in for the cocos2d-android engine: moves the node to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction
{
	CGPoint from, to;

	CCMoveTo(float duration, CGPoint p)
	{
		super(duration);
		to = CGPoint.make(p.x, p.y);
	}

	public static CCMoveTo action(float duration, CGPoint p)	{ return new CCMoveTo(duration, p); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from = node.getPosition();
	}

	@Override
	public void update(float t)	{ target.setPosition(lerp(from.x, to.x, t), lerp(from.y, to.y, t)); }
}
