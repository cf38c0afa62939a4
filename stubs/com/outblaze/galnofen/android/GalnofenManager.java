// Stand-in for the Galnofen SDK's manager: the app's package name, and the device id (ANDROID_ID, else an id saved once).
package com.outblaze.galnofen.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import galnofen.android.Galnofen;

import java.util.UUID;

public class GalnofenManager {
	private static Context context() { return Galnofen.getInstance().getGalnofenContext().getContext(); }

	public static String getAppPackageName() { return context().getPackageName(); }

	public static synchronized String getDeviceId() {
		Context c = context();
		String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) return id;
		SharedPreferences prefs = c.getSharedPreferences("galnofen", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}
}
