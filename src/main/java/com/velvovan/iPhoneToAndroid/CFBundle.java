/*
 * Holds a single mutable public static string field for the bundle version key.
 */
package com.velvovan.iPhoneToAndroid;

public class CFBundle {
	public static String kCFBundleVersionKey = "";
}
