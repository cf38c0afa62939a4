// Stand-in for the cocos2d-android engine: moves the node by an offset from where it is when the action starts.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo
{
	private final CGPoint delta;

	CCMoveBy(float duration, CGPoint d)
	{
		super(duration, d);
		delta = CGPoint.make(d.x, d.y);
	}

	public static CCMoveBy action(float duration, CGPoint d)	{ return new CCMoveBy(duration, d); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		to = CGPoint.ccpAdd(from, delta);
	}
}
