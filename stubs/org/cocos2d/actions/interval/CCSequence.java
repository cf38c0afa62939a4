// Stand-in for the cocos2d-android engine: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction
{
	private final CCFiniteTimeAction[] actions;
	private final float[] ends;
	private int current;
	private boolean started;

	CCSequence(CCFiniteTimeAction[] actions)
	{
		super(0);
		this.actions = actions;
		ends = new float[actions.length];
		for(int i = 0; i < actions.length; i++)
			ends[i] = duration += actions[i].getDuration();
	}

	public static CCSequence actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest)
	{
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new CCSequence(all);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		current = 0;
		started = false;
	}

	/** Each action is started when the sequence reaches it and given update(1) when it is passed. */
	@Override
	public void update(float t)
	{
		float time = t >= 1 ? duration : t * duration;
		for(; current < actions.length; current++, started = false)
		{
			CCFiniteTimeAction a = actions[current];
			if(!started)
				a.start(target);
			started = true;
			float d = a.getDuration();
			if(time < ends[current])
			{
				a.update((time - (ends[current] - d)) / d);
				return;
			}
			a.update(1);
		}
	}
}
