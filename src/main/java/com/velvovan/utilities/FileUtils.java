/*
 * Resolves a relative path through the main NSBundle's pathForResource, passing an empty type.
 */
package com.velvovan.utilities;

import com.velvovan.iPhoneToAndroid.NSBundle;

public class FileUtils {
	public static String fullPathFromRelativePath(String path)
	{
		return NSBundle.getMainBundle().pathForResource(path, "");
	}
}
