// Stand-in for the cocos2d-android engine: an action with a duration in seconds.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction
{
	protected float duration;

	/** Engine internal (sequences, spawns and repeats). */
	public float getDuration()	{ return duration; }
}
