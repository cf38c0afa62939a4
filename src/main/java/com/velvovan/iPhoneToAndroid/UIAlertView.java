/*
 * Wraps an Android AlertDialog.Builder that the constructor fills from the stored title, message
 * and button names by calling init. Both init and show hand uiThreadCheck an invocation of
 * themselves and stop when it returns false.
 */
package com.velvovan.iPhoneToAndroid;

import android.app.AlertDialog;

public class UIAlertView extends NSObject {
	AlertDialog.Builder dialog;
	String title;
	String message;
	Object delegate;
	String[] buttonNames;
	
	public UIAlertView(String title, String message, Object delegate, String...buttonNames) {
		this.title = title;
		this.message = message;
		this.delegate = delegate;
		this.buttonNames = buttonNames;
		
		init();
	}
	
	public void init() {
		if (uiThreadCheck(new NSInvocationOperation(this, "init", new Class[] {}, new Object[] {})) == false)
			return;
		
		dialog = new AlertDialog.Builder(sharedActivity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		// Only the first name reaches the dialog, as a positive button with a null listener.
		if (buttonNames.length > 0) {
			dialog.setPositiveButton(buttonNames[0], null);
		}
	}
	public void show() {
		if (uiThreadCheck(new NSInvocationOperation(this, "show", new Class[] {}, new Object[] {})) == false)
			return;
		
		// dialog stays null while init has not got past its thread check, so show does nothing
		// then.
		if (dialog != null)
			dialog.show();
	}
}
