/*
 * Application delegate that puts the root view controller's view on the current window at launch
 * and then runs its load and appear steps. Later lifecycle events are forwarded to the
 * RootViewController singleton: becoming active sets the sound receiver active and resumes the
 * game, going to the background pauses it, and termination calls viewDidDisappear. viewController
 * must be assigned before launch.
 */
package com.dalmevia.prettyPetSalon.system;

import android.util.Log;

import com.dalmevia.prettyPetSalon.audio.SoundEngineScreenStateReceiver;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIApplication;
import com.velvovan.iPhoneToAndroid.UIApplicationDelegate;
import com.velvovan.iPhoneToAndroid.UIWindow;

public class PrettyPetSalonAppDelegate extends NSObject implements UIApplicationDelegate {

	public UIWindow window;
	public RootViewController viewController;
	
	public boolean applicationDidFinishLaunchingWithOptions(
			UIApplication application, NSDictionary launchOptions)
	{

		// The view is attached first, then viewDidLoad and viewWillAppear run in that order.
		UIWindow.getCurrentWindow().addSubview(viewController.view);
		viewController.viewDidLoad();
		viewController.viewWillAppear(false);
		
		return true;

	}

	
	public void applicationDidFinishLaunching(UIApplication application)
	{

	}

	
	public void applicationDidBecomeActive(UIApplication application)
	{
		
		SoundEngineScreenStateReceiver.active = true;
		
		// Unlike the other callbacks, this one does not check the controller for null.
		RootViewController.pRootViewController.resumeGame();
				
	}

	
	
	public void applicationDidEnterBackground(UIApplication application)
	{
		if (RootViewController.pRootViewController != null) {
			RootViewController.pRootViewController.pauseGame();
		}
		
		Log.i("LifeCycle", "PrettyPetSalonAppDelegate - applicationDidEnterBackground");
	}

	/*******************************************************************************************/
	/*
	* APP TERMINATE
	*/
	/*******************************************************************************************/

	public void applicationWillTerminate(UIApplication application)
	{
		// Logs whether the disappear step could run.
		if (RootViewController.pRootViewController != null) {
			RootViewController.pRootViewController.viewDidDisappear(false);
			Log.e("LifeCycle", "called viewDidDisappear!");
		} else {
			Log.e("LifeCycle", "cannot call viewDidDisappear!");
		}
	    
	}

}
