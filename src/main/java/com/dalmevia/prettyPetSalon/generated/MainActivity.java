package com.dalmevia.prettyPetSalon.generated;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dalmevia.prettyPetSalon.audio.SoundEngineScreenStateReceiver;
import com.dalmevia.prettyPetSalon.system.InAppPurchaseViewController;
import com.dalmevia.prettyPetSalon.system.PrettyPetSalonAppDelegate;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.Activity_iPhone;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.velvovan.iPhoneToAndroid.UIApplication;
import com.velvovan.iPhoneToAndroid.UIWindow;

import java.util.HashMap;

import galnofen.android.bannerad.BannerAdEvent;
import galnofen.android.bannerad.BannerAdResponse;
import galnofen.android.cppwrapper.GalnofenCallbacks;
import galnofen.android.cppwrapper.GalnofenWrapper;
import galnofen.android.cppwrapper.IGalnofenWrapperHost;
import galnofen.android.takeover.TakeoverEvent;
import galnofen.android.takeover.TakeoverResponse;

/**
 * Launcher activity: starts the SDK wrapper, shows the window and hands the Android lifecycle to
 * the app delegate.
 */
public class MainActivity extends Activity_iPhone implements IGalnofenWrapperHost {
	public static MainActivity pMainActivity = null;

	private UIApplication application;
	private PrettyPetSalonAppDelegate delegate;
	private SoundEngineScreenStateReceiver screenStateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pMainActivity = this;
		GameConstant.isJustLanuched = true;

		GalnofenWrapper.setActivityRef(this);
		GalnofenCallbacks.setActivityHost(this);
		new GalnofenCallbacks();
		GalnofenCallbacks.initCallbacks();

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenStateReceiver = new SoundEngineScreenStateReceiver();
		registerReceiver(screenStateReceiver, filter);

		setContentView(UIWindow.getCurrentWindow()._view);

		delegate = new PrettyPetSalonAppDelegate();
		delegate.window = UIWindow.getCurrentWindow();
		delegate.viewController = new RootViewController();
		application = new UIApplication(delegate);
	}

	/**
	 * The game measures the screen from the window, so it is launched once the window has its size.
	 */
	@Override
	public void onWindowSizeUpdated() {
		if (application != null && delegate.viewController.pMainScene == null)
			delegate.applicationDidFinishLaunchingWithOptions(application, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GalnofenCallbacks.getCurrentInstance().onResume(this);
		application.delegate().applicationDidBecomeActive(application);
	}

	@Override
	protected void onPause() {
		if (application != null)
			application.delegate().applicationDidEnterBackground(application);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		endGame();
		unregisterReceiver(screenStateReceiver);
		super.onDestroy();
	}

	/**
	 * Ends this activity's game, once, and gives up the shared window, so that the next MainActivity
	 * of the same process (launched again after Back, or started by restartApplication, which Android
	 * creates before this one is destroyed) builds its own window and game.
	 */
	private void endGame() {
		if (application == null)
			return;
		application.delegate().applicationWillTerminate(application);
		application = null;
		UIWindow.releaseCurrentWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (InAppPurchaseViewController.currentInstance != null)
			InAppPurchaseViewController.currentInstance.onActivityResult(requestCode, resultCode, data);
		else
			RootViewController.pRootViewController.getIAP().onActivityResult(requestCode, resultCode, data);
	}

	public void onBannerAdLoad(BannerAdEvent adEvent, BannerAdResponse adResponse) {
		RootViewController.pRootViewController.onBannerLoaded(adResponse.getBannerAdView());
	}

	public boolean onTakeoverLoad(TakeoverEvent evt, TakeoverResponse resp) {
		resp.showBuiltInView();
		return true;
	}

	/**
	 * The offer wall for free pet points: the "offers" takeover.
	 */
	public void showGalnofenOffer() {
		GalnofenWrapper.reportAppEvent("offers", new HashMap<String, String>());
	}

	public void checkGalnofenMessage() {
		GalnofenWrapper.reportAppEvent("message", new HashMap<String, String>());
	}

	public void showFeaturedApps() {
		GalnofenWrapper.reportAppEvent("featuredapps", new HashMap<String, String>());
	}

	public void restartApplication() {
		Intent intent = getIntent();
		endGame();
		finish();
		startActivity(intent);
	}

	public void showCustomerServiceReport() {
		new UIAlertView("Customer Service", "Device ID: " + GalnofenWrapper.getGalnofenID(), null, "OK").show();
	}
}
