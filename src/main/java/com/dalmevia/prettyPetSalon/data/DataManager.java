/*
 * Stores and reads typed settings in the shared user-defaults store, keeping every value as a
 * string. Setters write ints as decimal text, floats as Float.toString text and booleans as "1" or
 * "0". The getters parse that text back and fall back to a default when the key is absent or
 * empty. Two helpers find or delete keys by substring match across all stored keys.
 */
package com.dalmevia.prettyPetSalon.data;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

public class DataManager
{
    
    public static String getStringForKey(String key)
    {
        return NSUserDefaults.standardUserDefaults().stringForKey(key);
    }
    
    /**
     * Only a null result picks the default; an empty stored string comes back as is.
     */
    public static String getStringForKey(String key, String defalutValue)
    {
        String ret = DataManager.getStringForKey(key);
        if (ret == null)
            ret = defalutValue;
        return ret;
    }
    
    public static int getIntForKey(String key)
    {
        return getIntForKey(key, 0);
    }
    
    /**
     * Absent or empty text gives the default; any other text must be a whole number, or parseInt
     * throws NumberFormatException.
     */
    public static int getIntForKey(String key, int defalutValue)
    {
        int ret = defalutValue;
        String str = getStringForKey(key);
        if (str != null && !str.equals(""))
        {
            ret = Integer.parseInt(str);
        }
        
        return ret;
    }
    
    public static float getFloatForKey(String key)
    {
        return getFloatForKey(key, 0);
    }
    
    public static float getFloatForKey(String key, float defalutValue)
    {
        float ret = defalutValue;
        String str = getStringForKey(key);;
        if (str != null && !str.equals(""))
        {

            try
            {
                ret = Float.parseFloat(str);
            }
            catch (NumberFormatException nfe)
            {
                // A first failure is retried with commas turned into dots, so "2,5" reads as 2.5;
                // text that still fails throws from the second parse.
                str = str.replace(',', '.');
                ret = Float.parseFloat(str);
            }
        }
        
        return ret;
    }
    
    /**
     * Float.toString writes a dot, e.g. 2.5f becomes "2.5", so the value reads back through the
     * first parse.
     */
    public static void setFloat(float val, String key)
    {
        String str = Float.toString(val);
        DataManager.setString(str, key);
    }
    
    public static boolean getBoolForKey(String key)
    {
        return getBoolForKey(key, false);
    }
    
    public static boolean getBoolForKey(String key, boolean defalutValue)
    {
        boolean ret = defalutValue;
        String str = getStringForKey(key);;
        if (str != null && !str.equals(""))
        {
            // Any non-zero integer reads as true and "0" as false; non-numeric text such as "true"
            // makes parseInt throw.
            ret = (Integer.parseInt(str) == 0) ? false : true;
        }
        
        return ret;
    }
    
    public static void setString(String val, String key)
    {
        NSUserDefaults.standardUserDefaults().setString(val, key);
    }
    
    public static void setInt(int val, String key)
    {
        String str = Integer.toString(val);
        DataManager.setString(str, key);
    }
    
    /**
     * Writes "1" or "0", the form getBoolForKey parses.
     */
    public static void setBool(boolean val, String key)
    {
        if (val)
            DataManager.setString("1", key);
        else
            DataManager.setString("0", key);
    }
    
    
    
    /**
     * Matches by substring, not equality, so a name also hits every longer key that contains it.
     */
    public static boolean checkHaveKey(String aName)
    {
        NSArray akeys = NSUserDefaults.standardUserDefaults().getAllKeys();
        for (Object akey : akeys)
        {
            String keyStr = (String)akey;
            if (keyStr.contains(aName))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Deletes every stored key containing aName, with the same substring rule as checkHaveKey.
     */
    public static void removeAllKey(String aName)
    {
        NSArray akeys = NSUserDefaults.standardUserDefaults().getAllKeys();
        for (Object akey : akeys)
        {
            String keyStr = (String)akey;
            if (keyStr.contains(aName))
            {
                NSUserDefaults.standardUserDefaults().removeObjectForKey(keyStr);
            }
        }
    }

}
