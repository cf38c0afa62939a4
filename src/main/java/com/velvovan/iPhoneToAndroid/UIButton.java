/*
 * Wraps an Android Button whose click listener runs the callback stored for
 * UIControlEventTouchUpInside. createView and setTitle hand uiThreadCheck an invocation of
 * themselves and return when it reports false, while addTarget keeps one NSInvocationOperation per
 * control event.
 */
package com.velvovan.iPhoneToAndroid;

import android.view.View;
import android.widget.Button;

public class UIButton extends UIView {
	
	/**
	 * Indexed by control event and sized by UIControlEventCount, so its one slot is index 0 and
	 * any larger event index throws in addTarget.
	 */
	private NSInvocationOperation[] callbacks = new NSInvocationOperation[UIControlEventCount];
	
	public static final int UIControlEventTouchUpInside	= 0;			// on up, inside the control only
	public static final int UIControlEventCount	= UIControlEventTouchUpInside + 1;
	
	public UIButton() {
		createView();
	}
	
	public void createView() {
		NSInvocationOperation inv = new NSInvocationOperation(this, "createView", new Class[] {}, new Object[] {});
        if (uiThreadCheck(inv) == false)
            return;

		if (_view == null) {
			_view = new Button(sharedActivity);
			
			getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NSInvocationOperation callback = callbacks[UIControlEventTouchUpInside];
					if (callback != null)
						callback.invoke();
				}
			});
		}
	}
	
	private Button getView() {
		return (Button)_view;
	}
	
	public void addTarget(Object target, String selector, int controlEvent) {
		// A later target for the same event overwrites the earlier one; the listener reads the
		// slot at click time, so targets added after createView still fire.
		callbacks[controlEvent] = new NSInvocationOperation(target, selector, new Object[] {});
	}
	
	public void setTitle(String title) {
		NSInvocationOperation inv = new NSInvocationOperation(this, "setTitle", new Class[] {java.lang.String.class}, new Object[] { title });
        if (uiThreadCheck(inv) == false)
            return;

        getView().setText(title);
	}
	public void setImage(UIImage image, UIControlState controlState) {
		getView().setBackgroundDrawable(image.getDrawable());
	}
}
