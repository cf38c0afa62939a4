package com.velvovan.iPhoneToAndroid;

import android.view.MotionEvent;

import org.cocos2d.types.CGPoint;

public class UITouch extends NSObject {

	public CGPoint touchLocation;
	public CGPoint prevLocation;
	public MotionEvent event;
	public int tapCount = 1;	// TODO: correctly detecting tapCount
	
	public UITouch(MotionEvent event) {
		this.event = event;
		touchLocation = CGPoint.make(event.getX(), event.getY());
		// Uses the newest batched historical sample as the previous position.
		int n = event.getHistorySize()-1;
		// An empty history falls back to the current point, so the movement between
		// the two locations is then zero.
		if (n<0)
			prevLocation = touchLocation;
		else
			prevLocation = CGPoint.make(event.getHistoricalX(n), event.getHistoricalY(n));
	}
	
	public UIView view() {
		return null;
	}
	
	/**
	 * The view argument only triggers a log line; the result is always the raw event position.
	 */
	public CGPoint locationInView(Object view) {
		if (view != null) {
			System.err.println("Non-null view in locationInView");
		}
		
		return touchLocation;
	}
	public CGPoint previousLocationInView(UIView view) {
		if (view != null) {
			System.err.println("Non-null view in previousLocationInView");
		}
		
		return prevLocation;
	}
	public MotionEvent toMotionEvent() {
		return event;
	}
	public long tapCount() {
		return tapCount;
	}
	
}
