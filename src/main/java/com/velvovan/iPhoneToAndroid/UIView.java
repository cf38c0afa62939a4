package com.velvovan.iPhoneToAndroid;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Pairs an Android View with frame and state properties; the subview methods here only log, and
 * UIViewGroup provides working versions.
 */
public class UIView extends NSObject {
	
	public View _view;
	public RelativeLayout.LayoutParams layoutParams;
	
	protected CGRect bounds;
	protected UIView superview;
	protected boolean multipleTouchEnabled = true;
	protected boolean userInteractionEnabled = true;
	protected CGPoint center = CGPoint.zero();
	protected UIColor backgroundColor = UIColor.whiteColor();
	protected boolean clipsToBounds = true;
	
	/**
	 * Create new view with specified frame
	 */
	public static UIView make(CGRect frame) {
		// Returns a UIViewGroup so the result can hold subviews.
		return new UIViewGroup(frame);
	}
	public static UIView make() {
		return new UIViewGroup();
	}
	protected UIView(CGRect frame) {
		setFrame(frame);
	}
	protected UIView() {
		// A width and height of -2 equal RelativeLayout.LayoutParams.WRAP_CONTENT, so the default
		// frame sizes to its content.
		this(CGRect.make(0, 0, -2, -2));
	}
	
	/**
	 * Only logs; nothing is thrown, so calling these on a plain UIView returns normally.
	 */
	private void throwAbstractException() {
		System.err.println("this is an abstract method !!");
	}
	
	public void addSubview(UIView subview) {
		throwAbstractException();
	}
	protected void removeSubview(UIView subview) {
		throwAbstractException();
	}
	public void addView(View subview) {
		throwAbstractException();
	}
	public void removeView(View subview) {
		throwAbstractException();
	}
	public UIView getSuperview() {
		return superview;
	}
	public void setMultipleTouchEnabled(boolean value) {
		multipleTouchEnabled = value;
	}
	public boolean getMultipleTouchEnabled() {
		return multipleTouchEnabled;
	}
	public void setUserInteractionEnabled(boolean value) {
		userInteractionEnabled = value;
		// A view that takes no touches lets them through to the views beneath.
		if (_view != null)
			_view.setClickable(value);
	}
	public boolean getUserInteractionEnabled() {
		return userInteractionEnabled;
	}
	/**
	 * The frame rectangle, which describes the view's location and size in its superview’s coordinate system.
	 */
	public void setFrame(CGRect value) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "setFrame", new Class[] { CGRect.class }, new Object[] { value });
		if (uiThreadCheck(inv) == false)
			return;
		
		// Size becomes the layout width and height, and origin becomes the left and top margins,
		// truncated to int: an x of 10.7 gives a 10 px margin.
		layoutParams = new RelativeLayout.LayoutParams((int)value.size.width, (int)value.size.height);
		layoutParams.setMargins((int)value.origin.x, (int)value.origin.y, 0, 0);
		// An attached view needs its parent to take the new params; a detached one keeps them
		// until performAddSubview passes them to addView.
		if (superview != null) {
			((RelativeLayout)superview._view).updateViewLayout(_view, layoutParams);
		}
	}
	public CGRect getFrame() {
		// Reads back what setFrame stored, so fractional values come back truncated.
		return CGRect.make(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.width, layoutParams.height);
	}
	/**
	 * Bounds, center, background color and clipping are only stored here; none of them is applied
	 * to _view. Bounds never set are the view's laid-out size.
	 */
	public void setBounds(CGRect value) { bounds = CGRect.make(value); }
	public CGRect getBounds() { return bounds != null ? bounds : CGRect.make(0, 0, _view.getWidth(), _view.getHeight()); }
	public void setCenter(CGPoint value) { center = CGPoint.make(value.x, value.y); }
	public CGPoint getCenter() { return center; }
	public void setBackgroundColor(UIColor value) { backgroundColor = new UIColor(value); }
	public UIColor getBackgroundColor() { return backgroundColor; }
	public void setClipsToBounds(boolean value) { clipsToBounds = value; }
	public boolean getClipsToBounds() { return clipsToBounds; }
	
	/**
	 * Detaches the receiver from its superview.
	 */
	public void removeFromSuperview() {
		// Does nothing when already detached, so repeated calls return quietly.
		if (superview != null) {
			superview.removeSubview(this);
		}
	}
	
	public void resignFirstResponder() {	// UITextField overrides it.
		// TODO: complete
	}
	
	private static String animationID;
	private static Object animationContext;
	private static Object animationDelegate;
	private static String animationDidStopSelector;
	private static float animationDelay;
	private static float animationDuration;

	/**
	 * Views take their new values at once; what the animation block keeps is when it ends, and
	 * whom to tell.
	 */
	public static void beginAnimations(String animationID, Object context) {
		UIView.animationID = animationID;
		animationContext = context;
		animationDelegate = null;
		animationDidStopSelector = null;
		animationDelay = 0;
		animationDuration = 0.2f;
	}
	public static void setAnimationDelegate(Object delegate) {
		animationDelegate = delegate;
	}
	public static void setAnimationDidStopSelector(String selectorString) {
		animationDidStopSelector = selectorString;
	}
	public static void setAnimationDelay(float v) {
		animationDelay = v;
	}
	public static void setAnimationDuration(float duration) {
		animationDuration = duration;
	}
	
	/**
	 * Calls the delegate's did-stop selector ("name:finished:context:") on the UI thread once the
	 * animation's delay and duration have passed.
	 */
	public static void commitAnimations() {
		if (animationDelegate == null || animationDidStopSelector == null)
			return;
		NSInvocationOperation inv = new NSInvocationOperation(animationDelegate, animationDidStopSelector.substring(0, animationDidStopSelector.indexOf(':')),
				new Class[] { String.class, NSNumber.class, Object.class }, new Object[] { animationID, NSNumber.numberWithBoolean(true), animationContext });
		new Handler(Looper.getMainLooper()).postDelayed(inv, (long)((animationDelay + animationDuration) * 1000));
	}
}
