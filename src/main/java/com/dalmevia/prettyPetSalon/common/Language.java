/*
 * Picks one localization bundle for the whole app and reads strings from it. initPreferredLanguage
 * reads the stored preference and falls back to English when it is absent or marked as the system
 * default; get relies on a bundle already having been set, since the shared field starts out null.
 */
package com.dalmevia.prettyPetSalon.common;

import com.velvovan.iPhoneToAndroid.NSBundle;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.utilities.Utilities;

public class Language {

public static void initialize (){
	
	setLanguage("en");
	
}

public static void initPreferredLanguage (){
	String userlang = NSUserDefaults.standardUserDefaults().stringForKey("UserLangPreference");
	if(userlang == null)
		userlang = "sys_default";
	
	if(userlang.equals("sys_default")){
		initialize();
	} else {
		setLanguage(userlang);
	}
}

public static void setLanguage (String lang)
{
	System.out.printf("Setting Preferred Language: %s\n", lang);
	if(lang.equals("en"))
		lang = "English";
		
	NSBundle englishBundle = null;
	
	String path = Utilities.getPathForResource(lang+".lproj");
	
	if (englishBundle != null)
		englishBundle = null;
	
	englishBundle = NSBundle.bundleWithPath(path);
	
	// A missing folder falls back to the main bundle.
	if (englishBundle == null)
		englishBundle = NSBundle.getMainBundle();
	
	bundle = englishBundle;

}

public static String get(String key, String alternate)
{
	return bundle.localizedStringForKey(key, alternate, null);
}

public static NSBundle bundle = null;

}
