/*
 * Lifecycle callbacks an application delegate implements, each given the UIApplication; the
 * launch-with-options variant also gets an NSDictionary and returns a boolean.
 */
package com.velvovan.iPhoneToAndroid;

public interface UIApplicationDelegate {
	void applicationDidBecomeActive(UIApplication application);
	boolean applicationDidFinishLaunchingWithOptions(UIApplication application, NSDictionary launchOptions);
	void applicationDidFinishLaunching(UIApplication application);
	void applicationWillTerminate(UIApplication application);
	void applicationDidEnterBackground(UIApplication application);
}
