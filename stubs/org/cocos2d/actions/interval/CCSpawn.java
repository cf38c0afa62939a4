// Stand-in for the cocos2d-android engine: runs actions at the same time.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCIntervalAction
{
	private final CCFiniteTimeAction[] actions;
	private boolean[] done;

	CCSpawn(CCFiniteTimeAction[] actions)
	{
		super(0);
		this.actions = actions;
		for(CCFiniteTimeAction a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static CCSpawn actions(CCFiniteTimeAction first, CCFiniteTimeAction... rest)
	{
		CCFiniteTimeAction[] all = new CCFiniteTimeAction[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return new CCSpawn(all);
	}

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		done = new boolean[actions.length];
		for(CCFiniteTimeAction a : actions)
			a.start(node);
	}

	@Override
	public void update(float t)
	{
		float time = t >= 1 ? duration : t * duration;
		for(int i = 0; i < actions.length; i++)
			if(!done[i])
			{
				float d = actions[i].getDuration();
				done[i] = time >= d;
				actions[i].update(done[i] ? 1 : time / d);
			}
	}
}
