// Stand-in for the cocos2d-android engine: tints a CCRGBAProtocol node to a colour (other nodes are left alone).
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCIntervalAction
{
	private final ccColor3B to;
	private ccColor3B from;

	CCTintTo(float duration, ccColor3B color)
	{
		super(duration);
		to = color;
	}

	public static CCTintTo action(float duration, ccColor3B color)	{ return new CCTintTo(duration, color); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		// Only CCRGBAProtocol nodes are tinted in this stub, while cocos2d-android casts the
		// target without checking it.
		from = node instanceof CCRGBAProtocol ? ((CCRGBAProtocol)node).getColor() : to;
	}

	@Override
	public void update(float t)
	{
		if(target instanceof CCRGBAProtocol)
			((CCRGBAProtocol)target).setColor(t >= 1 ? to : ccColor3B.ccc3(Math.round(lerp(from.r, to.r, t)),
					Math.round(lerp(from.g, to.g, t)), Math.round(lerp(from.b, to.b, t))));
	}
}
