/*
 * Wraps an Android TextView; the constructor sets the frame through UIView, then createView builds
 * the TextView and copies any stored text into it.
 */
package com.velvovan.iPhoneToAndroid;

import android.widget.TextView;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGRect;

public class UILabel extends UIView {
	
	public String text;
	public UIFont font;
	public CCLabel.TextAlignment textAlignment;
	public UIColor textColor;
	public int minimumFontSize;
	public boolean adjustsFontSizeToFitWidth;

	public UILabel(CGRect frame) {
		super(frame);
		createView();
	}
	
	public void createView() {
		NSInvocationOperation inv = new NSInvocationOperation(this, "createView", new Class[] {}, new Object[] {});
        if (uiThreadCheck(inv) == false)
            return;

        if (_view == null) {
			_view = new TextView(sharedActivity);
			setText(text);
		}
	}
	private TextView getView() {
		return (TextView)_view;
	}
	
	public void setText(String text) {
		this.text = text;
		
		// Text set before the TextView exists is only stored, and createView applies it once
		// built; null text leaves the widget unchanged.
		if (text != null && getView() != null) {
			getView().setText(text);
		}
	}
}
