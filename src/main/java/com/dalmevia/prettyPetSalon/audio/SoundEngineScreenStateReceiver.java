/*
 * Broadcast receiver whose onReceive does nothing; constructing one only sets the shared static
 * active flag to true.
 */
package com.dalmevia.prettyPetSalon.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SoundEngineScreenStateReceiver extends BroadcastReceiver {
	public static boolean active;
	
	public SoundEngineScreenStateReceiver() {
		active = true;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
