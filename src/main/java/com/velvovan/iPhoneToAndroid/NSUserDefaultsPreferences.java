/*
 * Implements the defaults store on the SharedPreferences returned by sharedActivity.settings().
 * Each setter opens an editor, puts one value and commits it, and getters read directly with a
 * default for missing keys. Objects are Java-serialized, Base64-encoded and stored as strings, and
 * objectForKey reverses those steps.
 */
package com.velvovan.iPhoneToAndroid;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Set;

import org.cocos2d.utils.Base64;

public class NSUserDefaultsPreferences extends NSUserDefaults {
	
	public NSUserDefaultsPreferences(){
		// Deletes the SQLite store that NSUserDefaultsSqlite uses, so the two back ends do not both
		// hold data.
		File file = new File ("/data/data/com.dalmevia.prettyPetSalon/databases/pps");
		file.delete();
	}

	@Override
	public void setBool(boolean value, String key) {
		SharedPreferences preferences = sharedActivity.settings();
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putBoolean(key, value);
		// commit() writes synchronously, so the value is persisted by the time the setter returns.
		preferencesEditor.commit();
	}

	@Override
	public boolean boolForKey(String key) {
		// A missing key reads as false here, and as 0, 0.0 or "" in the getters below. A key
		// stored with another type makes the typed getter throw ClassCastException.
		return sharedActivity.settings().getBoolean(key, false);
	}

	@Override
	public void setInteger(int value, String key) {
		SharedPreferences preferences = sharedActivity.settings();
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putInt(key, value);
		preferencesEditor.commit();
	}

	@Override
	public int integerForKey(String key) {
		return sharedActivity.settings().getInt(key, 0);
	}

	@Override
	public void setFloat(float value, String key) {
		SharedPreferences preferences = sharedActivity.settings();
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putFloat(key, value);
		preferencesEditor.commit();
	}

	@Override
	public float floatForKey(String key) {
		return sharedActivity.settings().getFloat(key, 0);
	}

	@Override
	public void setString(String value, String key) {
		SharedPreferences preferences = sharedActivity.settings();
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.putString(key, value);
		preferencesEditor.commit();
	}

	@Override
	public String stringForKey(String key) {
		// An absent key gives "" rather than null.
		return sharedActivity.settings().getString(key, "");
	}

	@Override
	public void removeObjectForKey(String key) {
		SharedPreferences preferences = sharedActivity.settings();
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		preferencesEditor.remove(key);
		preferencesEditor.commit();
	}

	@Override
	public void setObject(Object value, String key) {
		// value and everything it references must be Serializable. Otherwise writeObject throws an
		// IOException, which is only printed, and nothing is stored.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream( baos );
		    oos.writeObject( value );
		    oos.close();
		    		
			String serializedObject = Base64.encodeBytes(baos.toByteArray());
			SharedPreferences preferences = sharedActivity.settings();
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			preferencesEditor.putString(key, serializedObject);
			preferencesEditor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object objectForKey(String key) {
		Object object = null;
		// The cast sits outside the try, so a non-string value stored under key throws
		// ClassCastException to the caller.
		String serializedObject = (String) sharedActivity.settings().getAll().get(key);
		// Exceptions inside the try are swallowed, so data that cannot be decoded or deserialized
		// yields null.
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream( Base64.decode(serializedObject));
		    ObjectInputStream ois = new ObjectInputStream( bis );
		    
		    object = ois.readObject();
		    ois.close();
		} catch (Exception ex) {
		}
		
		return object;
	}

	@Override
	public NSArray getAllKeys() {
		// Keys come from the preferences map, in no defined order.
		Set<String> keys = sharedActivity.settings().getAll().keySet();
		return new NSArray(keys.toArray(new String[keys.size()]));
	}

	@Override
	public boolean contains(String key) {
		return sharedActivity.settings().contains(key);
	}
}
