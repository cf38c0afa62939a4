/*
 * Container view backed by an Android RelativeLayout, either built in code or inflated from a
 * layout resource id. addSubview keeps _subViews, the Android child list and each subview's
 * superview link in step, first detaching the subview from any earlier parent. Methods that touch
 * the Android view hand uiThreadCheck an invocation of themselves and stop when it returns false.
 * Size changes of a code-built layout reach onSizeUpdated, a hook UIWindow overrides.
 */
package com.velvovan.iPhoneToAndroid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.cocos2d.types.CGRect;

public class UIViewGroup extends UIView {
	
	public ArrayList<UIView> _subViews = new ArrayList<UIView>();
	/**
	 * -1 means no resource; a non-negative id makes createView inflate a layout instead of
	 * building a RelativeLayout.
	 */
	private int rid = -1;
	
	public UIViewGroup(int rid) {
		this.rid = rid;
		// The build is posted, so _view and layoutParams exist only after the UI thread runs it;
		// layoutParams from the implicit UIView frame are then replaced by the inflated view's
		// own, and the cast needs the resource's root to be a RelativeLayout.
		sharedActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				createView();
				layoutParams = (RelativeLayout.LayoutParams)_view.getLayoutParams();
			}
		});
	}
	
	public UIViewGroup(CGRect frame) {
		super(frame);
		createView();
	}
	public UIViewGroup() {
		// -1 is MATCH_PARENT in Android layout params, so a default group fills its parent, while
		// UIView's default -2 is WRAP_CONTENT.
		this(CGRect.make(0, 0, -1, -1));
	}
	public void createView() {
		NSInvocationOperation inv = new NSInvocationOperation(this, "createView", new Class[] {}, new Object[] {});
        if (uiThreadCheck(inv) == false)
            return;

        if (_view == null) {
        	if (rid < 0) {
				// Anonymous subclass so each size change of the layout is passed on to
				// onSizeUpdated after the base handling.
				_view = new RelativeLayout(sharedActivity) {
					@Override
					protected void onSizeChanged(int w, int h, int oldw, int oldh) {
						super.onSizeChanged(w, h, oldw, oldh);
						UIViewGroup.this.onSizeUpdated(w, h, oldw, oldh);
					}
				};
				// Clickable so the layout takes touches itself instead of letting them through to
				// views beneath.
				_view.setClickable(true);
        	} else {
        		LayoutInflater inflater = (LayoutInflater)sharedActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		// With no root, inflate returns the resource's root; its first child becomes _view
        		// and is detached, since a view that still has a parent cannot be added to another
        		// group.
        		ViewGroup wrapper = (ViewGroup)inflater.inflate(rid, null);
        		_view = (ViewGroup)wrapper.getChildAt(0);
        		wrapper.removeView(_view);
        		_view.setClickable(true);
        	}
		}
	}
	
	protected void onSizeUpdated(int w, int h, int oldw, int oldh) {
	}
		
	private RelativeLayout getView() {
		return (RelativeLayout)_view;
	}
	
	public void addSubview(UIView subview) {
		// Detaching first keeps a view in one group at a time; re-adding to the same group moves
		// it to the end of _subViews and to the top of the drawing order.
		subview.removeFromSuperview();
		_subViews.add(subview);
		performAddSubview(subview);
		// With superview set, a later setFrame on the subview updates its params inside this
		// layout.
		subview.superview = this;
	}
	
	protected void removeSubview(UIView subview) {
		_subViews.remove(subview);
		performRemoveView(subview);
		subview.superview = null;
	}
	
	public void performAddSubview(UIView subview) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "performAddSubview", new Class[] {com.velvovan.iPhoneToAndroid.UIView.class}, new Object[] { subview });
        if (uiThreadCheck(inv) == false)
            return;

        // The subview's layoutParams carry its frame as width, height and left and top margins
        // within this RelativeLayout.
        getView().addView(subview._view, subview.layoutParams);
	}
	
	public void performRemoveView(UIView subview) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "performRemoveView", new Class[] {com.velvovan.iPhoneToAndroid.UIView.class}, new Object[] { subview });
        if (uiThreadCheck(inv) == false)
            return;

        getView().removeView(subview._view);
	}
	
	/**
	 * Takes a raw Android view and leaves _subViews and superview links untouched, as removeView
	 * does.
	 */
	public void addView(View view) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "addView", new Class[] {android.view.View.class}, new Object[] { view });
        if (uiThreadCheck(inv) == false)
            return;

        getView().addView(view);
	}
	
	public void removeView(View view) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "removeView", new Class[] {android.view.View.class}, new Object[] { view });
        if (uiThreadCheck(inv) == false)
            return;

        getView().removeView(view);
	}
}
