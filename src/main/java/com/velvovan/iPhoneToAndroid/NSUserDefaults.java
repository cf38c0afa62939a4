/*
 * Defines a key-value store for booleans, integers, floats, strings and serializable objects, with
 * removal, key listing and presence checks. Callers reach one shared instance through
 * standardUserDefaults(). NSUserDefaultsPreferences keeps the data in Android SharedPreferences,
 * and NSUserDefaultsSqlite keeps it in a SQLite table.
 */
package com.velvovan.iPhoneToAndroid;

public abstract class NSUserDefaults extends NSObject
{
	public abstract void setBool(boolean value,String key);
	public abstract boolean boolForKey(String key);
	public abstract void setInteger(int value,String key);
	public abstract int integerForKey(String key);
	public abstract void setFloat(float value,String key);
	public abstract float floatForKey(String key);
	public abstract void setString(String value,String key);
	public abstract String stringForKey(String key);
	public abstract void removeObjectForKey(String key);
	public abstract void setObject(Object value,String key);
	public abstract Object objectForKey(String key);
	public abstract NSArray getAllKeys();
	public abstract boolean contains(String key);
	
	/**
	 * Cached shared instance; because it is public, code can also read or replace it without going
	 * through the method.
	 */
	public static NSUserDefaults standardUserDefaults = null;
	/**
	 * Lazily creates a single shared instance; idx is fixed at 1, so the SQLite-backed
	 * NSUserDefaultsSqlite is always chosen. Not synchronized.
	 */
	public static NSUserDefaults standardUserDefaults()
	{
		if(standardUserDefaults == null)
		{
			int idx = 1;
			if(idx == 0)
				standardUserDefaults = new NSUserDefaultsPreferences();
			else
				standardUserDefaults = new NSUserDefaultsSqlite();
		}
		
		return standardUserDefaults;
	}
};
