/*
 * Base activity that publishes itself through NSObject.sharedActivity on create and on each
 * resume. It also exposes a private preferences store and lets callers block the back button.
 */
package com.velvovan.iPhoneToAndroid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

public class Activity_iPhone extends Activity {
	public static final String PREFS_NAME = "GamePref";

	public SharedPreferences settings() {
		return getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NSObject.sharedActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reassigned on resume so the shared reference follows whichever activity has returned to
		// the front.
		NSObject.sharedActivity = this;
	}
	
	public void onWindowSizeUpdated() {		
	}

	protected boolean backButtonEnable = true;

	public void setBackButtonEnable(boolean set) {
		backButtonEnable = set;
	}
	
	@Override
	public void onBackPressed() {	

		if (backButtonEnable) {
			super.onBackPressed();
		}
	}
	
	
}
