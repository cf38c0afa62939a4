// Stand-in for the cocos2d-android engine: an action that is done on its first step.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public abstract class CCInstantAction extends CCFiniteTimeAction
{
	private boolean done;

	@Override
	public void start(CCNode node)
	{
		super.start(node);
		done = false;
	}

	public void step(float dt)
	{
		done = true;
		update(1);
	}

	public boolean isDone()	{ return done; }
}
