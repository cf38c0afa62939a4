/*
 * RelativeLayout that reports every touch as handled by returning true from onTouchEvent, so
 * touches reaching it go no further.
 */
package com.velvovan.iPhoneToAndroid;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class UIViewGroup_View extends RelativeLayout {
	
	public UIViewGroup_View(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event) {
		return true;
	}
}
