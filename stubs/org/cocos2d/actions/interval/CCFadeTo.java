// Stand-in for the cocos2d-android engine: fades a CCRGBAProtocol node to an opacity (other nodes are left alone).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeTo extends CCIntervalAction
{
	private final int to, fixedFrom;
	private int from;

	/** fixedFrom < 0: start from the node's opacity when the action starts. */
	CCFadeTo(float duration, int to, int fixedFrom)
	{
		super(duration);
		this.to = to;
		this.fixedFrom = fixedFrom;
	}

	public static CCFadeTo action(float duration, int opacity)	{ return new CCFadeTo(duration, opacity, -1); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		from = fixedFrom >= 0 || !(node instanceof CCRGBAProtocol) ? fixedFrom : ((CCRGBAProtocol)node).getOpacity();
	}

	@Override
	public void update(float t)
	{
		if(target instanceof CCRGBAProtocol)
			((CCRGBAProtocol)target).setOpacity(Math.round(lerp(from, to, t)));
	}
}
