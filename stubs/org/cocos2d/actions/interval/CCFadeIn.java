// Stand-in for the cocos2d-android engine: fades a node in from 0 to 255.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCFadeTo
{
	CCFadeIn(float duration)	{ super(duration, 255, 0); }
	public static CCFadeIn action(float duration)	{ return new CCFadeIn(duration); }
}
