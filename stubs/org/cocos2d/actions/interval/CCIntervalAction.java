// Stand-in for the cocos2d-android engine: an action spread over its duration; by itself it changes nothing (a pause).
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCIntervalAction extends CCFiniteTimeAction
{
	private double elapsed;

	CCIntervalAction(float duration)	{ this.duration = duration; }

	/** Reached as CCFadeTo.action(seconds): an action that only takes time. */
	public static CCIntervalAction action(float duration)	{ return new CCIntervalAction(duration); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		elapsed = 0;
	}

	public void step(float dt)
	{
		elapsed += dt;
		update(duration <= 0 ? 1 : (float)Math.min(1, elapsed / duration));
	}

	public boolean isDone()	{ return elapsed >= duration; }
	public void update(float t)	{ }

	/** From a to b at fraction t, exactly b at t >= 1. */
	static float lerp(float a, float b, float t)	{ return t >= 1 ? b : a + (b - a) * t; }
}
