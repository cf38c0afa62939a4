// Stand-in for the cocos2d-android engine: runs an action a number of times (99999 serves as "forever").
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCIntervalAction
{
	private final CCFiniteTimeAction action;
	private final int times;
	private int count;

	CCRepeat(CCFiniteTimeAction action, int times)
	{
		super(action.getDuration() * times);
		this.action = action;
		this.times = times;
	}

	/** An inner action of no duration runs once and the repeat is done at once. */
	public static CCRepeat action(CCFiniteTimeAction action, int times)	{ return new CCRepeat(action, times); }

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		count = 0;
		action.start(node);
	}

	@Override
	public void update(float t)
	{
		float d = action.getDuration();
		if(d <= 0)
		{
			if(count < times)
				action.update(1);
			count = times;
			return;
		}
		double time = t >= 1 ? duration : (double)t * duration;
		int passed = t >= 1 ? times : (int)Math.min(times, time / d);
		while(count < passed)
		{
			action.update(1);
			if(++count < times)
				action.start(target);
		}
		if(count < times)
			action.update((float)((time - count * (double)d) / d));
	}
}
