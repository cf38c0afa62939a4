/*
 * Adapts cocos2d's MotionEvent touch callbacks to iPhone-style callbacks that take an NSSet of
 * UITouch objects and a UIEvent. Each MotionEvent override wraps the event in a one-touch set and
 * calls the matching NSSet overload, which subclasses override. When an ended, moved or cancelled
 * overload returns true, the event's location is set to invalidPositionValue. Every override skips
 * an event whose x equals that value, so any later handler given the same MotionEvent object
 * ignores it.
 */
package com.velvovan.cocos2DiPhoneToAndroid;

import android.view.MotionEvent;

import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;

import org.cocos2d.layers.CCLayer;

public class CCLayer_iPhone extends CCLayer
{
	/**
	 * Sentinel coordinate that marks a MotionEvent as already consumed.
	 */
	public static float invalidPositionValue = -10000.0f;
	
	@Override
	public boolean ccTouchesBegan(MotionEvent motionEvent)
	{
		boolean consumed = false;
		if(motionEvent.getX() != invalidPositionValue)
		{
			UITouch touch = new UITouch(motionEvent);
			NSSet touches = new NSSet(new Object[]{touch});
			// A consumed begin leaves the event unmarked, so later handlers of the same event
			// still receive the touch start.
			if(ccTouchesBegan(touches, null))
				consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent motionEvent)
	{
		boolean consumed = false;
		if(motionEvent.getX() != invalidPositionValue)
		{
			UITouch touch = new UITouch(motionEvent);
			NSSet touches = new NSSet(new Object[]{touch});
			if(ccTouchesEnded(touches, null))
			{
				consumed = true;
				motionEvent.setLocation(invalidPositionValue, invalidPositionValue);
			}
		}
		return consumed;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent motionEvent)
	{
		boolean consumed = false;
		if(motionEvent.getX() != invalidPositionValue)
		{
			UITouch touch = new UITouch(motionEvent);
			NSSet touches = new NSSet(new Object[]{touch});
			if(ccTouchesMoved(touches, null))
			{
				consumed = true;
				motionEvent.setLocation(invalidPositionValue, invalidPositionValue);
			}
		}
		return consumed;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent motionEvent)
	{
		boolean consumed = false;
		if(motionEvent.getX() != invalidPositionValue)
		{
			UITouch touch = new UITouch(motionEvent);
			NSSet touches = new NSSet(new Object[]{touch});
			if(ccTouchesCancelled(touches, null))
			{
				consumed = true;
				motionEvent.setLocation(invalidPositionValue, invalidPositionValue);
			}
		}
		return consumed;
	}
	
	/**
	 * These defaults consume nothing. Subclasses override the ones they need and return true to
	 * consume the touch.
	 */
	public boolean ccTouchesBegan(NSSet touches, UIEvent event) { return false; }
	public boolean ccTouchesMoved(NSSet touches, UIEvent event) { return false; }
	public boolean ccTouchesEnded(NSSet touches, UIEvent event) { return false; }
	public boolean ccTouchesCancelled(NSSet touches, UIEvent event) { return false; }
}
