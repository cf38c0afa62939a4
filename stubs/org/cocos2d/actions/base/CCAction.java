// Stand-in for the cocos2d-android engine: base of all actions.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction
{
	protected CCNode target;
	private int tag = -1;

	public void setTag(int tag)	{ this.tag = tag; }

	/** Engine internal: binds the action to its node and resets it (start values are taken here). */
	public void start(CCNode node)	{ target = node; }
	/** Engine internal: advances the action by dt seconds. */
	public abstract void step(float dt);
	/** Engine internal. */
	public abstract boolean isDone();
	/** Engine internal: shows the action at fraction t (0..1) of its duration; 1 gives the exact final values. */
	public abstract void update(float t);
}
