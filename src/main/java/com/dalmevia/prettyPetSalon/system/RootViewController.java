/*
 * Sets up the game's screen on Android and connects it to sound, in-app purchases, ads and helper
 * overlays. viewDidLoad builds a cocos2d GL view inside a wrapper, works out a scaled logical
 * screen size, and starts MainScene through playIntroVideoDidFinished. A purchase runs buyPackage,
 * then productDataDidReceiveResponse, then transactionDidComplete, then petPointsDidBuy, then
 * addPetPoints, with this object set as the purchase delegate. The static pRootViewController, the
 * ccScreen statics, mAdsView and mUIThreadHandler are shared state. viewDidLoad must run before
 * the banner, overlay and pause methods, because it creates the handler and the wrapper they use.
 */
package com.dalmevia.prettyPetSalon.system;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dalmevia.prettyPetSalon.MoviePlayerViewController;
import com.dalmevia.prettyPetSalon.WebBrowserViewController;
import com.dalmevia.prettyPetSalon.achievement.AchievementSystem;
import com.dalmevia.prettyPetSalon.achievement.AchievementsViewController;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.audio.SoundEngineScreenStateReceiver;
import com.dalmevia.prettyPetSalon.common.CCInAppPurchase;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.InAppPurchaseSetting;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.common.Language;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalonSeasons.R;
import com.velvovan.iPhoneToAndroid.InAppPurchase;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSInvocationOperation;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.SKPaymentTransaction;
import com.velvovan.iPhoneToAndroid.SKProduct;
import com.velvovan.iPhoneToAndroid.UIActivityIndicatorView;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.velvovan.iPhoneToAndroid.UIColor;
import com.velvovan.iPhoneToAndroid.UIFont;
import com.velvovan.iPhoneToAndroid.UIImageView;
import com.velvovan.iPhoneToAndroid.UILabel;
import com.velvovan.iPhoneToAndroid.UIView;
import com.velvovan.iPhoneToAndroid.UIViewController;
import com.velvovan.utilities.Utilities;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import galnofen.android.cppwrapper.GalnofenWrapper;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class RootViewController extends UIViewController{

	public boolean bDisableTJ;

	public UIView DLCloadingView;
	
	public static boolean passAndroidViewTest = false;
	
	public CCGLSurfaceView mGLSurfaceView;
	public UIView mGLSurfaceViewWrapper;
	public MainScene pMainScene;
	/**
	 * Set by the constructor and cleared in viewDidDisappear, so code that reads it after the view
	 * has gone sees null.
	 */
	public static RootViewController pRootViewController = null;
	public boolean bShouldAttachView;
	
	/**
	 * ccScreenSize is the logical size given to the director, ccScreenCenterOffset centres the
	 * reference-sized area inside it, and ccScreenRect is the visible area in reference
	 * coordinates; all three are set in viewDidLoad.
	 */
	public static CGSize ccScreenSize;
	public static CGRect ccScreenRect;
	public static CGPoint ccScreenCenterOffset;
	
	public boolean bDisableAd;
	
	public static int BANNER_MODE_TAPJOY = 0;
	public static int BANNER_MODE_ADMOB = 1;
	public static int BANNER_MODE_MOPUB = 2;
	public static int BANNER_MODE_NONE = -1;
	/**
	 * Only BANNER_MODE_NONE is tested below, where it makes didRecieveAd return at once; the
	 * default MoPub mode lets ads through.
	 */
	public static int bannerMode = BANNER_MODE_MOPUB;
	
	public CCInAppPurchase iap;
	public static boolean bIsShowAd = false;
	public static boolean isWideScreen = true;
	
	public RootViewController(){
		pRootViewController = this;
	}
	
	/********************Galnofen*****************************/
	private Handler mUIThreadHandler;
	
	
	public View mAdsView;
	/********************End of Galnofen*****************************/
	
	public View mTJCAdView;
	public UIView mTJCAd;
	public UIImageView mTJCAdBG;
	private CGRect tjAdShowFrame;
	private CGRect tjAdHideFrame;
	/**
	 * Logical width and height computed in viewDidLoad; with a wide screen one of them grows past
	 * the reference size.
	 */
	int tarWidth;
	int tarHeight;
	/**
	 * A RelativeLayout rule verb, not a pixel value; showAdBanner passes it straight to addRule.
	 */
	public int bannerPosition = RelativeLayout.ALIGN_PARENT_BOTTOM;
	
	public View adView;
	
	public boolean enableHeyzap = false;
	public View heyzapButton;
	
	public boolean bIsPausingGame;

	/**
	 * Created lazily and reused, so the getParent check in showInAppPurchase sees the same node
	 * each time and cannot add it twice.
	 */
	public CCInAppPurchase getIAP()
	{
		if(iap == null)
		{
			iap = new CCInAppPurchase();
		}
		
		return iap;
	}
	
	@Override
	public void viewDidLoad() {
		super.viewDidLoad();
		
		//check debug flag
		try
		{
			PackageInfo pi; 
			// A debuggable build turns on debug mode and auto move; if the package lookup fails,
			// the flags keep whatever values they already had.
			pi = sharedActivity.getPackageManager().getPackageInfo(sharedActivity.getPackageName(), PackageManager.GET_RECEIVERS);
			if((pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				GameConstant.isDebugMode = true;
				GameConstant.IS_AUTO_MOVE = true;
			}
		}catch(PackageManager.NameNotFoundException e)
		{
			
		}

		
		bShouldAttachView = true;
		
		bIsPausingGame = false;
		
		// The Handler binds to the looper of the thread running viewDidLoad; the banner methods
		// post to it and would throw if called before this line.
		mUIThreadHandler = new Handler();
		
		// Pet points are loaded before the scene is built, so the scene starts with the saved
		// totals.
		DataConrtoller.loadPetPoints();
		
		
		// The wrapper holds the GL view and every overlay added later (Heyzap button, report
		// button, ad banner), so they share its coordinate space.
		mGLSurfaceViewWrapper = UIView.make();
		view.addSubview(mGLSurfaceViewWrapper);
		
		// Create the Cocos View.
		mGLSurfaceView = new CCGLSurfaceView(sharedActivity);		
		mGLSurfaceViewWrapper.addView(mGLSurfaceView);	

		// Load "director" to manage scenes.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);

		// Set the device orientation.
		CCDirector.sharedDirector().setDeviceOrientation(1);

		// Show/hide the FPS (frame rate per second) counter.
		CCDirector.sharedDirector().setDisplayFPS(false);

		// Set the frame rate to 60fps (interval is 0.01666...)
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

		CGSize refScreenSize = GameConstant.refScreenSize;
		CGSize screenSize = GameConstant.getScreenSize();
		Log.i("Screen","screenSize:("+screenSize.width+","+screenSize.height+")");
		mGLSurfaceViewWrapper.setFrame(CGRect.make(0,0,screenSize.width,screenSize.height));
		
		{
			// Example with a 480x320 reference: a 1280x720 screen (ratio 1.78 > 1.5) is wide, so
			// tarHeight is 320 and tarWidth is 1280*320/720, truncated to 568; equal ratios take
			// the else branch.
			if (screenSize.width/screenSize.height > refScreenSize.width/refScreenSize.height) {
				isWideScreen = true;
			}
			else
			{
				isWideScreen = false;
			}
			if (isWideScreen) {
				tarHeight = (int) refScreenSize.height;
				tarWidth = (int) (screenSize.width*refScreenSize.height/screenSize.height);
			}
			else
			{
				tarWidth = (int) refScreenSize.width;
				// In this branch the screen ratio is at most the reference ratio, so the scaled
				// height is at least the reference height and the min yields the reference height.
				tarHeight = (int) (Math.min(refScreenSize.height,screenSize.height*refScreenSize.width/screenSize.width));
			}
			ccScreenSize = CGSize.make(tarWidth,tarHeight);
			// For the 568x320 example the offset is (44, 0) and ccScreenRect becomes (-44, 0, 568,
			// 320), so x runs from -44 to 524 around the 480-wide reference area.
			ccScreenCenterOffset = CGPoint.make((tarWidth-refScreenSize.width)/2, (tarHeight-refScreenSize.height)/2);
			ccScreenRect = CGRect.make(-ccScreenCenterOffset.x, -ccScreenCenterOffset.y, ccScreenSize.width,ccScreenSize.height);
			CCDirector.sharedDirector().setScreenSize(tarWidth, tarHeight);
		}
		
		
		// Saved music and sound preferences are applied before any scene can play audio.
		SoundEngine.sharedManager().enableMusicTrack(DataConrtoller.getBgmEnable());
		SoundEngine.sharedManager().enableSound(DataConrtoller.getSfxEnable());
		
		// heyzapButton must already be set when enableHeyzap is true; it defaults to false, so
		// nothing is added.
		if(enableHeyzap){
			mGLSurfaceViewWrapper.addView(heyzapButton);						
		}
		
		// The finish handler is called directly instead of playIntroVideo, so the main scene
		// starts from here.
		playIntroVideoDidFinished();
	}

	
	@Override
	public void viewDidUnload() {
		super.viewDidUnload();
		// Resets both flags so a later viewDidLoad starts from the same state as a fresh
		// controller.
		bShouldAttachView = true;
		bDisableTJ = false;
	}
	
	public void viewWillAppear(boolean animated)
	{
		Language.initPreferredLanguage();
	}
	
	public void viewDidDisappear(boolean animated)
	{
		Log.i("PPS", "viewDidDisappear");		
		// Shop data is saved before anything is released. The three release calls then need
		// pMainScene, MainLayer.pLayer and Interface.pInterface to be non-null, and ending the
		// director comes last.
		if(Shop.pShop!=null)
			Shop.pShop.saveAllData();
		pMainScene.release();
		MainLayer.pLayer.release();
		Interface.pInterface.release();
		pMainScene = null;
		MainScene.idMainLayer = null;
		MainLayer.pLayer = null;
		Interface.pInterface=null;
		InAppPurchase.releaseManager();		
		pRootViewController=null;
		CCDirector.sharedDirector().end();
		
	}
	
	public void playIntroVideo(){
		MoviePlayerViewController viewController = new MoviePlayerViewController();
		// The callback is found by its name as a string, so renaming playIntroVideoDidFinished
		// would stop the callback silently.
		viewController.setMovieFinishedCallBackTarget(this, "playIntroVideoDidFinished");
		presentModalViewController(viewController, false);
	}
	
	public void playIntroVideoDidFinished() {
		HashMap<String,String> para = new HashMap<String,String>();
		// The event carries a single placeholder parameter; the key repeats the event name.
		para.put("Launch game and start loading","no parameters");
		GalnofenWrapper.reportAppEvent("Launch game and start loading", para);
		
		 SoundEngine.sharedManager().changeToAmbientMode();
		 
		 // The next two lines read MainLayer.pLayer and MainScene.idLoadingLayer, which must be
		 // non-null once the scene has been built.
		 pMainScene = new MainScene();
	     
	     // Both layers are shifted by the centre offset, for example by (44, 0), so
	     // reference-sized content sits centred on a wide screen.
	     MainLayer.pLayer.setPosition(CGPoint.ccpAdd(MainLayer.pLayer.getPosition(), ccScreenCenterOffset));	     
	     MainScene.idLoadingLayer.setPosition(CGPoint.ccpAdd(MainScene.idLoadingLayer.getPosition(), ccScreenCenterOffset));
	 
	     CCDirector.sharedDirector().runWithScene(pMainScene);	
	     
	     // Registers this object for the purchase callbacks below; it must happen before any
	     // buyPackage call can get a response.
	     InAppPurchase.setDelegate(this);
	     AchievementSystem.sharedManager().setParentViewControllerForAchievementMessage(this);
	     
	}
	
		
	public void pauseGame()
	{		
		Log.i("PPS", "pauseGame");		
		if(pMainScene!=null)
		{
			// The receiver is deactivated by the timer only if the game is still paused 500 ms
			// later, so a quick resume keeps it active; the timer cancels itself so its thread
			// ends.
			if(Interface.pInterface!=null)  Interface.pInterface.autoPauseGame();
			CCDirector.sharedDirector().pause();
			final Timer t = new Timer();
			t.schedule(new TimerTask(){
				public void run(){
					if(bIsPausingGame) SoundEngineScreenStateReceiver.active = false;
					t.cancel();
				}
			}, 500);
		}
		// The flag is set and the music suspended even when no scene exists yet.
		bIsPausingGame = true;
		Log.i("Sound","1");
		SoundEngine.sharedManager().suspendMusicTrack();
	}
	public void resumeGame()
	{
		Log.i("PPS", "resumeGame");
		if(pMainScene!=null)
		{
			// Reactivates the screen-state receiver right away, ahead of any pending 500 ms timer
			// from pauseGame, which then finds bIsPausingGame false and does nothing.
			SoundEngineScreenStateReceiver.active = true;
			CCDirector.sharedDirector().resume();
		}
		bIsPausingGame = false;
		SoundEngine.sharedManager().resumeMusicTrack();
		
		
	}
	
	public boolean isPausingGame()
	{
		return bIsPausingGame;
	}
	
	public void showTransferPetPointsToMoney()
	{
		Interface.pInterface.showTransferCoinsView();
	}

	/**
	 * The offer wall for free pet points, as the rest of the program opens it.
	 */
	public void showTapjoyOffers()
	{
		MainActivity.pMainActivity.showGalnofenOffer();
	}

	public void showInAppPurchase()
	{
		if(Utilities.haveInternetConnection())
		{
			// The UI change runs on the activity's UI thread. It hides the banner and adds the
			// purchase node at z-order 20001 to sit above the layer's other children.
			sharedActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(getIAP().getParent() == null)
					{
						hideAdBanner();
						MainLayer.pLayer.addChild(getIAP(),20001);	
						getIAP().showDialogFromPosition();				
					}
				}
			});		
		}
		else
		{
			Utilities.showInternetConnectionAlert();
		}
	}
	
	public void createLocalizedTransferPPImages(TransferPetPointsViewController viewController)
	{
		viewController.titleStr = GameConstant.LOCALIZED_STRING("XFRPP","Transfer Pet Points");
		viewController.okStr = GameConstant.LOCALIZED_STRING("BUTTON_OK","OK");
		viewController.cancelStr = GameConstant.LOCALIZED_STRING("BUTTON_CANCEL","Cancel");
		viewController.backStr = GameConstant.LOCALIZED_STRING("BUTTON_BACK","Back");
		viewController.earnStr = GameConstant.LOCALIZED_STRING("EARNPP","Earn Free Pet Points");
		viewController.buyStr = GameConstant.LOCALIZED_STRING("BUYPP","Buy Pet Points");
	}
	
	public void createLocalizedAchievementImages(AchievementsViewController viewController)
	{
		viewController.titleStr = GameConstant.LOCALIZED_STRING("ACHIEVEMENTS","Achievements");
	}
	
	/*************************************			Buy package		*****************************************/
	
	/**
	 * Request to buy a package.
	 * @param productID
	 */
	public void buyPackage(String productID) 
	{		
		// Only one request or purchase may run at a time; a second call while one is in progress
		// only prints a message.
		if(!Utilities.haveInternetConnection())
			Utilities.showInternetConnectionAlert();
		else if(isBuyingPackage() == false)
			InAppPurchase.sharedManager().requestProductData(productID);
		else
			System.out.printf("Cannot buy %s because somethings is now purchasing", productID);
	}
	
	/**
	 * Does it in buying a package.
	 * @return boolean
	 */
	public boolean isBuyingPackage()
	{
		// True during either phase: while product data is being requested or while a product is
		// being bought.
		return InAppPurchase.sharedManager().isRequestingProductData() ||
				InAppPurchase.sharedManager().isPurchasingProduct();
	}
	
	/**
	 * Does it in buying a package...and cancelable ?
	 * @return boolean
	 */
	public boolean canCancelBuyingPackage()
	{
		// Only the product-data request phase can be cancelled; once a purchase has started this
		// returns false.
		return InAppPurchase.sharedManager().isRequestingProductData();
	}

	/**
	 * Cancel to buy a package
	 */
	public void cancelBuyingPackage()
	{
		InAppPurchase.sharedManager().cancelRequestingProductData();
	}

	/**
	 * Action that is called when a pet point is purchased.
	 * @param petPoints
	 */
    public void petPointsDidBuy(int petPoints)
    {
    	// Points are credited and saved before the sound and alert, so the balance is stored even
    	// if the alert never shows.
    	addPetPoints(petPoints);
    	
		//good sound
		SoundEngine.sharedManager().playSoundName("Money");
		
    	// Notify the user the purchase was successful.
    	UIAlertView alertView = new UIAlertView(
				"Purchase Complete!", 
				String.format("You purchased %d Pet Points!\nUse your Pet Points to unlock things in the store!", petPoints), 
				null,
				"OK"
			);
    	
        alertView.show();
    }

    /**
     * It is called, when the product data is received.
     * @param products
     */
	public void productDataDidReceiveResponse(NSArray products) 
	{
		// Starts a purchase for every product in the response, so a response listing several
		// products starts several purchases.
		for(Object obj : products)
		{
			SKProduct aProduct = (SKProduct) obj;
			InAppPurchase.sharedManager().purchaseProduct(aProduct.productIdentifier);
		}
	}

	/**
	 * It is called, if the product id is invalid.
	 */
	public void invalidProductDataDidReceiveResponse(NSArray products) 
	{
		// Notify the user something is wrong...
    	UIAlertView alertView = new UIAlertView(
				"Product not available!", 
				"This product is not availabe for purchase.\nPlease try again later.", 
				null,
				"OK"
			);
    	
        alertView.show();
		
	}


	/**
	 * It is called when the transaction is complete.
	 * @param transaction
	 */
	public void transactionDidComplete(SKPaymentTransaction transaction)
	{
		String sProductID = transaction.payment.productIdentifier;
		int nQuantity = transaction.payment.quantity;
		
		// The package's points are multiplied by the quantity; for example, quantity 2 of a
		// package worth 100 credits 200. An unknown product ID only prints a message and credits
		// nothing.
		if (sProductID.equals(InAppPurchaseSetting.PACKAGE1_PRODUCT_ID)) 
		{
			petPointsDidBuy(InAppPurchaseSetting.PACKAGE1_PP*nQuantity);
		} 
		else if (sProductID.equals(InAppPurchaseSetting.PACKAGE2_PRODUCT_ID)) 
		{
			petPointsDidBuy(InAppPurchaseSetting.PACKAGE2_PP*nQuantity);
		} 
		else if (sProductID.equals(InAppPurchaseSetting.PACKAGE3_PRODUCT_ID)) 
		{
			petPointsDidBuy(InAppPurchaseSetting.PACKAGE3_PP*nQuantity);
		} 
		else if (sProductID.equals(InAppPurchaseSetting.PACKAGE4_PRODUCT_ID)) 
		{
			petPointsDidBuy(InAppPurchaseSetting.PACKAGE4_PP*nQuantity);
		} 
		else 
		{
			System.out.printf("Unknow product purchased!");
		}
	}
    
    /**
     * Restored, cancelled and failed transactions change no state here.
     */
    public void transactionDidRestore(SKPaymentTransaction transaction) {		
		
	}	
	
    public void transactionDidCancelled(SKPaymentTransaction transaction) {}
	
	/**
	 * It is called when the transaction failed because of any reason.
	 */
    public void transactionDidFail(SKPaymentTransaction transaction)
    {    	
    }
    
    /*************************************			action when buy package		*****************************************/
	/**
	 * Action is adding pet points and TransferPetPointsViewController
	 * @param petPoints
	 */
    public void addPetPoints(int petPoints)
    {
    	// Both the current balance and the lifetime total increase, and the change is saved at
    	// once. An open transfer view is refreshed so it shows the new balance.
    	MainScene.nPetPoints += petPoints;
		MainScene.nOverallPetPoints+=petPoints;
		DataConrtoller.savePetPoints();
		
    	if (TransferPetPointsViewController.currentInstance != null)
    		TransferPetPointsViewController.currentInstance.updateInfo();
    }
    
	
	/*************************************			action when clicking achieving button in the store		*****************************************/
	
	public void showAchievements()
	{
		AchievementsViewController viewController = new AchievementsViewController();
		createLocalizedAchievementImages(viewController);
		presentModalViewController(viewController, true); 
	}
	
	
	public void showWebPage(String url)
	{
		WebBrowserViewController viewController = new WebBrowserViewController();
		viewController.loadURL(url);
		
	}
	
    /*******************************************************************************************/
	/*************************************			 Tapjoy 		*****************************************/
	
	public void didRecieveAd(View adView)
	{
		//disable TapJoyBanner
		if(bannerMode == BANNER_MODE_NONE || mTJCAd == null || (Interface.pInterface.curUIState != UI_STATE.UI_NONE) ||  bDisableAd || mTJCAdView != null) return;
		
		// The invocation names this method and its argument for uiThreadCheck; the body runs only
		// when uiThreadCheck returns true.
		NSInvocationOperation inv = new NSInvocationOperation(this,"didRecieveAd",new Class[]{View.class},new Object[]{adView});
			if (uiThreadCheck(inv)) {
	            
				mTJCAdView = adView;
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) adView.getLayoutParams();
				
				int tjAdBorderLeft = 16;
				int tjAdBorderTop = 5;
				
				// The new params keep the ad's width and height but none of its rules, which
				// places it at the top left of mTJCAd, inset 16 px across and 5 px down.
				RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(layout.width, layout.height);
				layout1.setMargins(tjAdBorderLeft, tjAdBorderTop, 0, 0);
				adView.setLayoutParams(layout1);
				
				mTJCAd.addView(adView);
				
			}		
	}
	
	public void didFailWithMessage(String msg)
	{
		System.out.printf("TJCAd Failed:%s",msg);
		System.out.println();
	}
	
	/**
	 * Delegate answers: an empty content size string and no ad refresh.
	 */
	public String adContentSize()
	{
		return "";
	}
	
	public boolean shouldRefreshAd()
	{
		return false;
	}
	
	
	public void showHeyzapButton()
	{
		if(enableHeyzap){
			// Visibility changes go through runOnUiThread, so these methods can be called from the
			// game thread.
			sharedActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					heyzapButton.setVisibility(View.VISIBLE);
				}
			});		
		}
	}
	
	public void hideHeyzapButton()
	{
		if(enableHeyzap){
			sharedActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					heyzapButton.setVisibility(View.INVISIBLE);
				}
			});		
		}
	}
	
	public Button reportButton = null;
	
	public void showDeviceID()
	{		
		sharedActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button is built once and reused; each later call only makes it visible
				// again.
				if(reportButton == null)
				{
					CGSize viewSize = mGLSurfaceViewWrapper.getFrame().size;
					reportButton = new Button(NSObject.sharedActivity);
					reportButton.setBackgroundResource(R.drawable.i_icon);
					
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT
							);

					// The margins place the button near the bottom-right corner: a 1280x720
					// wrapper gives left 1152-20 = 1132 and top 648-20 = 628.
					lp.setMargins((int) (viewSize.width*0.9)-20,(int) (viewSize.height*0.9)-20, 0, 0);
					reportButton.setLayoutParams(lp);	
					reportButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							MainActivity.pMainActivity.showCustomerServiceReport();
						}
					});						
					mGLSurfaceViewWrapper.addView(reportButton);
				}
				reportButton.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void hideDeviceID(){
		sharedActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing if the button was never created; GONE also frees its layout space.
				if(reportButton == null)return;
				reportButton.setVisibility(View.GONE);
			}
		});
	}
	
	public void showDLCLoading()
    {
		UIActivityIndicatorView mloadingView;
		UILabel loadingtxt;
		
		// Each layout is centred on its fixed frame: on 1024x768 the indicator spans 462 to 562
		// and the label 312 to 712, both centred on x = 512; on 480x320 both are centred on x =
		// 240.
		if(Utilities.isiPad()){
			DLCloadingView = UIView.make(CGRect.make(0, 0, 1024, 768));
			DLCloadingView.setBackgroundColor(new UIColor(0,0,0,0.5f));
			mloadingView = new UIActivityIndicatorView();
			mloadingView.setFrame(CGRect.make(462, 334, 100, 100));
			loadingtxt = new UILabel(CGRect.make(312, 504, 400, 100));
			loadingtxt.font = UIFont.fontWithName("Helvetica", 56);
		}
		else{
			DLCloadingView = UIView.make(CGRect.make(0, 0, 480, 320));
			DLCloadingView.setBackgroundColor(new UIColor(0,0,0,0.5f));
			mloadingView = new UIActivityIndicatorView();
			mloadingView.setFrame(CGRect.make(215, 135, 50, 50));
			loadingtxt = new UILabel(CGRect.make(140, 220, 200, 50));
			loadingtxt.font = UIFont.fontWithName("Helvetica", 28);
		}
		
        mloadingView.startAnimating();     
        
        loadingtxt.setText("LOADING...");	
        loadingtxt.textColor = UIColor.whiteColor();        
        loadingtxt.setBackgroundColor(UIColor.clearColor());
        loadingtxt.textAlignment = CCLabel.TextAlignment.CENTER;
        
        DLCloadingView.addSubview(loadingtxt);
        DLCloadingView.addSubview(mloadingView);
        
        // The overlay goes on top of the root view; hideDLCLoading removes it and needs
        // showDLCLoading to have run first, or DLCloadingView is null.
        view.addSubview(DLCloadingView);
    }
    
    public void hideDLCLoading(){
    	DLCloadingView.removeFromSuperview();
    }
	
	public void onBannerLoaded(View banner){
		Log.i("[MCDebug][RootViewController]","onBannerLoaded");	
		
		// An earlier banner is detached first. The new one is used only if it has no parent, since
		// a view can belong to just one group at a time.
		if(this.mAdsView!=null){
			this.mGLSurfaceViewWrapper.removeView(this.mAdsView);
			this.mAdsView=null;
		}
		
		if(banner.getParent()==null){
			this.mAdsView=banner;
			
			if(Build.VERSION.SDK_INT>=16)
				this.mAdsView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			this.showAdBanner(bannerPosition);
		}		
	}
	
	public int getBannerPosition(){
		return bannerPosition;
	}	
	
	public void setBannerPosition(int newBannerPosition){
		bannerPosition = newBannerPosition;
	}
	
	public void loadGalnofenAds(){
		Log.i("Galnofen", "called ad");
		Log.d("[MCDebug][RootViewController]","calling loadGalnofenAds()");
		GalnofenWrapper.reportAppEvent("menu", null);
	}
	
	public void showAdBanner(){
		// With a banner loaded, this only makes it visible again. Without one it calls the
		// positioned version, which returns at once while mAdsView is null.
		if(mAdsView!=null)
			mUIThreadHandler.post(new Runnable() {
				public void run() {
					mAdsView.setVisibility(View.VISIBLE);
				}
			});		
		else
			this.showAdBanner(RootViewController.this.bannerPosition);
		
	}
	public void showAdBanner(final int position){	
		final int dir = position;

    	CGSize stageSize = GameConstant.getScreenSize();
    	float dpiScale = Utilities.getDPIScale();    	    	
    	Log.d("[MCDebug][RootViewController]","Screen size "+stageSize);    	
    	
		// Screens whose width divided by the DPI scale is 1280 or more get no banner; for example,
		// 2560 px at scale 2.0 gives exactly 1280 and returns here.
		if((stageSize.width/dpiScale) >= 1280){
			Log.d("[MCDebug][RootViewController]","Tablet size "+stageSize);    	
			return;
		}
		
		if(mAdsView==null)	{
			Log.i("[MCDebug][RootViewController]","Ads Banner is null");			
			return;
		}

		
		mUIThreadHandler.post(new Runnable() {
			public void run() {
				try{
				if(RootViewController.this.mGLSurfaceViewWrapper==null){
					
				}
				else{
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
							);
					// The stored position rule anchors the banner vertically and CENTER_HORIZONTAL
					// centres it; addRule with one argument turns the rule on.
					lp.addRule( dir );
					lp.addRule( RelativeLayout.CENTER_HORIZONTAL  );
					RootViewController.this.mAdsView.setLayoutParams(lp);

					// Added only when detached, so repeated calls re-lay-out the banner without
					// adding it twice.
					if(RootViewController.this.mAdsView.getParent()==null){
							RootViewController.this.mGLSurfaceViewWrapper.addView(RootViewController.this.mAdsView);
					}
					try{
						//mopub may have multiple children in layoutframe
						int mopubchildren = ((ViewGroup)RootViewController.this.mAdsView).getChildCount();		
						for(int i=0;i<mopubchildren;i++){
							FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)((ViewGroup)RootViewController.this.mAdsView).getChildAt(i).getLayoutParams();
							flp.gravity=Gravity.CENTER;
							((ViewGroup)RootViewController.this.mAdsView).getChildAt(i).setLayoutParams(flp);
						}
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}				
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});		
	}
	
	/**
	 * Hiding keeps the banner attached, so showAdBanner can show it again without re-adding it.
	 */
	public void hideAdBanner(){
		mUIThreadHandler.post(new Runnable() {
			public void run() {
				if(RootViewController.this.mAdsView!=null){
					RootViewController.this.mAdsView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	public void removeAdBanner(){
		mUIThreadHandler.post(new Runnable() {
			public void run() {
				// Removing detaches the banner and clears mAdsView, so showAdBanner does nothing
				// until onBannerLoaded supplies a new banner.
				if(RootViewController.this.mGLSurfaceViewWrapper!=null&&RootViewController.this.mAdsView!=null){
					RootViewController.this.mGLSurfaceViewWrapper.removeView(RootViewController.this.mAdsView);
					RootViewController.this.mAdsView=null;
				}
			}
		});
	}
}
