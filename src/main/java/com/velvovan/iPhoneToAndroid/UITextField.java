package com.velvovan.iPhoneToAndroid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.cocos2d.types.CGRect;

public class UITextField extends UIView {
	
	public String text = "";
	public UIReturnKeyType returnKeyType;
	public Object delegate;
	
	public UITextField(CGRect frame) {
		super(frame);
		createView();
	}
	public void createView() {
		NSInvocationOperation inv = new NSInvocationOperation(this, "createView", new Class[] {}, new Object[] {});
        if (uiThreadCheck(inv) == false)
            return;
        
        if (_view == null) {
			_view = new EditText(sharedActivity);
			// Keeps the public text field in step with what is typed.
			getView().addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void afterTextChanged(Editable s) {
					text = s.toString();
				}
			});
		}
	}
	private EditText getView() {
		return (EditText)_view;
	}
	public void setDelegate(Object delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Unlike createView, setText and setTextColor skip the thread check, so callers must already
	 * be on the UI thread. The text watcher updates the public text field.
	 */
	public void setText(String string) {
		getView().setText(string);
	}
	public void setTextColor(UIColor uiColor) {
		getView().setTextColor(uiColor.toAndroidColor());
	}
	public void endEditing(boolean isForce) {
		// TODO: implement endEditing
	}
	
	@Override
	public void resignFirstResponder() {
		super.resignFirstResponder();
	}
}
