// Stand-in for the cocos2d-android engine: fades a node out from 255 to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCFadeTo
{
	CCFadeOut(float duration)	{ super(duration, 0, 255); }
	public static CCFadeOut action(float duration)	{ return new CCFadeOut(duration); }
}
