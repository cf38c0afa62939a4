/*
 * Lazily created single bundle whose resource paths are plain name-plus-extension strings and
 * whose localization returns the key itself; the identifier and info lookups return null.
 */
package com.velvovan.iPhoneToAndroid;

public class NSBundle extends NSObject
{
	private static NSBundle mainBundle = null;
    public static NSBundle mainBundle()
    {
    	return getMainBundle();
    }
    public String pathForResource( String file, String ext )
    {    	
        // An empty extension returns the name unchanged, e.g. ("level", "plist") gives level.plist
        // and ("level", "") gives level.
        return ext.equals( "" ) ? file : ( file + "." + ext );
    }
     
    public static NSBundle getMainBundle()
    {
    	if (mainBundle == null) {
    		mainBundle = new NSBundle();
    	}
    	return mainBundle;
    }
    
 
    public static NSBundle bundleWithPath( String resourcePath )
    {
        return mainBundle;  // Resource path is ignored in this implementation
    }
    
    public String localizedStringForKey(String key, String value, Object table)
    {
    	return key;
    }
    
    public String bundleIdentifier() {
		return null;
    	
    }
    public String objectForInfoDictionaryKey(String key) {	
    	return null;
    }
    
    public UIView loadNibNamed(int resource) {
   	 	// Wraps the resource id in a new UIViewGroup on each call.
   	 	return new UIViewGroup(resource);
    }
}
