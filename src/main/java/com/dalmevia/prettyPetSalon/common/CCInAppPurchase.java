/*
 * A pop-up cocos2d layer where the player buys pet points in four packages or opens an offer
 * screen for free points. The constructor lays out sprites and labels inside one container node,
 * measured from a background scaled to the screen. showDialogFromPosition pops the container in
 * and schedules the label refresh. Touches send the back button through finish, dismiss and
 * remove, and send the package bags through purchaseOnClick to GalnofenWrapper on the UI thread.
 * Purchase callbacks clear the buttonlock gate and credit points through addPetPoints, which
 * changes the static MainScene totals, saves them and refreshes any open views.
 */
package com.dalmevia.prettyPetSalon.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.dalmevia.prettyPetSalon.system.TransferPetPointsViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIAlertView;
import com.velvovan.utilities.Utilities;

import java.util.HashMap;

import galnofen.android.cppwrapper.GalnofenWrapper;
import galnofen.android.virtualstore.ProductPackage;
import galnofen.android.virtualstore.ProductPackageBundle;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCInAppPurchase extends CCLayer {
	public static int[] pps = { 100, 210, 460, 1250};
	public static boolean enableGoogleCheckout = false;
	public static boolean enablePayPal = false;
	public static boolean enableAmazon = false;

	/**
	 * Set by update() once the dialog is scheduled. addPetPoints refreshes the label of this
	 * instance, which may be a different object from the one crediting the points.
	 */
	public static CCInAppPurchase currentInstance = null;

	/**
	 * Notified from remove() after the closing animation, if set.
	 */
	public CCInAppPurchaseDelegate _delegate;

	/**
	 * Parent of every visual child, so the pop-in and pop-out scale and move animations act on the
	 * whole dialog at once.
	 */
	public CCNode _container;

	/**
	 * Screen centre: 240,160 on phones and 512,384 on iPad. dismiss moves the container back here.
	 */
	public CGPoint _startPos;
	public CCSprite _bg;
	public CCSprite _buttonBack, _ppNext;

	public CCSprite _ppStatus;
	public CCLabel_iPhone _ppLabel;
	public CCSprite _buttonPK1, _buttonPK2, _buttonPK3, _buttonPK4;
	public CCSprite petPointIcon;
	public CCLabel_iPhone _buttonLabel1, _buttonLabel2, _buttonLabel3,
			_buttonLabel4;
	public CCSprite _buttonEarnPP;
	public CCLabel_iPhone _earnPPLabel;
	public CCSprite _earnPPIcon;
	/**
	 * True from showDialogFromPosition until finish.
	 */
	private boolean bIsShow;
	/**
	 * Stays -1 until a package is tapped, then holds the last tapped index, 0 to 3.
	 */
	public int selectingIndex = -1;
	/**
	 * Purchase gate: true means a package tap is accepted. purchaseOnClick sets it to false, and
	 * only onPurchaseComplete, onPurchaseFail or onPurchaseCancel set it back, so only one
	 * purchase runs at a time.
	 */
	public boolean buttonlock = true;
	public Button loadingScreen = new Button(NSObject.sharedActivity);

	public boolean isInsideIAP() {
		return bIsShow;
	}
	
	public CCInAppPurchase() {
		_container = CCNode.node();
		CGPoint ctr;
		if (!Utilities.isiPad())
			ctr = CGPoint.make(240.0f, 160.0f);
		else
			ctr = CGPoint.make(512.0f, 384.0f);
		_startPos = ctr;
		
		
		// The background is placed at the container origin with the sprite's default centred
		// anchor, so container coordinates are measured from its centre. That is why the positions
		// below subtract 240*scaleX and 160*scaleY.
		_bg = CCSprite.sprite(Utilities
				.getPathForResource((Utilities.isiPad()) ? "buy_point_bg_hd.png"
						: "buy_point_bg.png"));
		// Stretches the background across the screen width. On phones the height is not scaled,
		// and on iPad the height is scaled to 768. Example: a 960-wide screen and a 480-wide image
		// give scaleX 2.
		float scaleX = Utilities.getWidth() / _bg.getContentSize().width;
		float scaleY = Utilities.isiPad() ? 768.0f / _bg.getContentSize().height : 1.0f;
		_bg.setScaleX(scaleX);
		_bg.setScaleY(scaleY);
		
		Log.i("scale", "" + Utilities.getWidth() + " " + Utilities.getHeight() + " " + _bg.getContentSize().width);
		_bg.setPosition(CGPoint.zero());
		_container.addChild(_bg, 0);

		_buttonBack = CCSprite
				.sprite(Utilities
						.getPathForResource(((Utilities.isiPad()) ? "btn_BG_iPad.png"
								: "btn_BG_smaller.png")));
		// Top-right corner. With a 480x320 background at scale 1 and a 100x40 button: x =
		// 480-50-240 = 190, y = 320-40+10-160 = 130.
		_buttonBack
				.setPosition(CGPoint.make(_bg.getContentSize().width * scaleX
						- _buttonBack.getContentSize().width / 2.0f - 240.0f * scaleX, _bg
						.getContentSize().height * scaleY
						- _buttonBack.getContentSize().height + 10.0f * scaleY
						- (160.0f * scaleY)));
		_container.addChild(_buttonBack, 2);

		_ppNext = CCSprite
				.sprite(Utilities.getPathForResource("btn_txt_nextDay.png"));
		_ppNext.setPosition(CGPoint.make(_buttonBack.getPosition().x,
				_buttonBack.getPosition().y));
		_container.addChild(_ppNext, 5);

		_ppStatus = CCSprite
				.sprite(Utilities
						.getPathForResource((Utilities.isiPad()) ? "PetPointValue_iPad.png"
								: "pet_point_value.png"));
		// The x works out to zero, the horizontal centre, since width*scaleX/2 - 240*scaleX is 0
		// for a 480-wide scaled width at scale 1.
		_ppStatus.setPosition(CGPoint.make(_bg.getContentSize().width * scaleX / 2.0f - 240.0f * scaleX,
				75.0f * scaleY));
		_container.addChild(_ppStatus, 1);

		_ppLabel = CCLabel_iPhone.makeLabel("" + MainScene.nPetPoints,
				CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica",
				Utilities.isiPad() ? 24 : 16);
		// The label is nudged right of the status sprite's centre, by 40 on iPad and 10 on phones,
		// to clear the icon part of the image.
		_ppLabel.setPosition(CGPoint.make(Utilities.isiPad() ? _ppStatus.getPosition().x + 40.0f : _ppStatus.getPosition().x + 10.0f,
				_ppStatus.getPosition().y));
		_container.addChild(_ppLabel, 1);

		_buttonPK1 = CCSprite.sprite(Utilities
				.getPathForResource("point_bag_01.png"));
		_buttonPK2 = CCSprite.sprite(Utilities
				.getPathForResource("point_bag_02.png"));
		_buttonPK3 = CCSprite.sprite(Utilities
				.getPathForResource("point_bag_03.png"));
		_buttonPK4 = CCSprite.sprite(Utilities
				.getPathForResource("point_bag_04.png"));

		float alignHeight = _ppNext.getPosition().y - 60.0f;
		// Splits the spare width into five equal gaps around the four bags, using the first bag's
		// width for all four. Example: 480 wide and 80-wide bags give (480-320)/5 = 32.
		float gap = (_bg.getContentSize().width * scaleX - _buttonPK1.getContentSize().width * 4.0f) / 5.0f;
		if (Utilities.isiPad()) {
			// Each bag sits one bag width plus a gap to the right of the previous one. Continuing
			// the example: -168, -56, 56 and 168, symmetric about the centre. The y is the same
			// row, 200 lower on iPad and 20 lower on phones.
			_buttonPK1.setPosition(CGPoint.make(_buttonPK1.getContentSize().width / 2.0f + gap
					- 240.0f * scaleX, alignHeight
					- _buttonPK1.getContentSize().width / 2.0f - 200.0f));
			_buttonPK2.setPosition(CGPoint.make(_buttonPK1.getPosition().x
					+ _buttonPK1.getContentSize().width + gap, alignHeight
					- _buttonPK1.getContentSize().width / 2.0f - 200.0f));
			_buttonPK3.setPosition(CGPoint.make(_buttonPK2.getPosition().x
					+ _buttonPK2.getContentSize().width + gap, alignHeight
					- _buttonPK1.getContentSize().width / 2.0f - 200.0f));
			_buttonPK4.setPosition(CGPoint.make(_buttonPK3.getPosition().x
					+ _buttonPK3.getContentSize().width + gap, alignHeight
					- _buttonPK1.getContentSize().width / 2.0f - 200.0f));
			
			petPointIcon = CCSprite.sprite(Utilities
					.getPathForResource("buy_point_logo.png"));
			petPointIcon.setPosition(CGPoint.make(30.0f * scaleX
					- 240.0f * scaleX, _buttonBack.getPosition().y));
			_container.addChild(petPointIcon, 3);
		} else {
			_buttonPK1.setPosition(CGPoint.make(_buttonPK1.getContentSize().width / 2.0f + gap
					- 240.0f * scaleX, alignHeight
					- _buttonPK1.getContentSize().width / 2.0f - 20.0f));
			_buttonPK2.setPosition(CGPoint.make(_buttonPK1.getPosition().x
					+ _buttonPK1.getContentSize().width + gap, alignHeight
					- _buttonPK2.getContentSize().width / 2.0f - 20.0f));
			_buttonPK3.setPosition(CGPoint.make(_buttonPK2.getPosition().x
					+ _buttonPK2.getContentSize().width + gap, alignHeight
					- _buttonPK3.getContentSize().width / 2.0f - 20.0f));
			_buttonPK4.setPosition(CGPoint.make(_buttonPK3.getPosition().x
					+ _buttonPK3.getContentSize().width + gap, alignHeight
					- _buttonPK4.getContentSize().width / 2.0f - 20.0f));
		}

		_container.addChild(_buttonPK1, 2);
		_container.addChild(_buttonPK2, 2);
		_container.addChild(_buttonPK3, 2);
		_container.addChild(_buttonPK4, 2);

		// Each label shows its package's point count from InAppPurchaseSetting. It is placed 20
		// below the bottom edge of its bag.
		_buttonLabel1 = CCLabel_iPhone.makeLabel("+"
				+ InAppPurchaseSetting.PACKAGE1_PP + "PP", CGSize.zero(),
				CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad() ? 36 : 24);
		_buttonLabel2 = CCLabel_iPhone.makeLabel("+"
				+ InAppPurchaseSetting.PACKAGE2_PP + "PP", CGSize.zero(),
				CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad() ? 36 : 24);
		_buttonLabel3 = CCLabel_iPhone.makeLabel("+"
				+ InAppPurchaseSetting.PACKAGE3_PP + "PP", CGSize.zero(),
				CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad() ? 36 : 24);
		_buttonLabel4 = CCLabel_iPhone.makeLabel("+"
				+ InAppPurchaseSetting.PACKAGE4_PP + "PP", CGSize.zero(),
				CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad() ? 36 : 24);
		_buttonLabel1
				.setPosition(CGPoint.make(_buttonPK1.getPosition().x,
						_buttonPK1.getPosition().y
								- _buttonPK1.getContentSize().height
								/ 2.0f - 20.0f));
		_buttonLabel2
				.setPosition(CGPoint.make(_buttonPK2.getPosition().x,
						_buttonPK2.getPosition().y
								- _buttonPK2.getContentSize().height
								/ 2.0f - 20.0f));
		_buttonLabel3
				.setPosition(CGPoint.make(_buttonPK3.getPosition().x,
						_buttonPK3.getPosition().y
								- _buttonPK3.getContentSize().height
								/ 2.0f - 20.0f));
		_buttonLabel4
				.setPosition(CGPoint.make(_buttonPK4.getPosition().x,
						_buttonPK4.getPosition().y
								- _buttonPK4.getContentSize().height
								/ 2.0f - 20.0f));

		_container.addChild(_buttonLabel1, 3);
		_container.addChild(_buttonLabel2, 3);
		_container.addChild(_buttonLabel3, 3);
		_container.addChild(_buttonLabel4, 3);

		_buttonEarnPP = CCSprite.sprite(Utilities
				.getPathForResource((Utilities.isiPad()) ? "btn_BG_blue_iPad.png"
						: "btn_BG_blue.png"));
		// Centred along the bottom edge: half its height above -160*scaleY, the background's lower
		// bound.
		_buttonEarnPP.setPosition(CGPoint.make(_bg.getContentSize().width * scaleX / 2.0f
				- 240.0f * scaleX, _buttonEarnPP.getContentSize().height
				/ 2.0f - (160.0f * scaleY)));
		_container.addChild(_buttonEarnPP, 1);

		_earnPPLabel = CCLabel_iPhone.makeLabel("Earn Free Pet Points",
				CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica",
				(Utilities.isiPad()) ? 24 : 16);
		_earnPPLabel.setPosition(CGPoint.make(
				_buttonEarnPP.getPosition().x + 10.0f, _buttonEarnPP.getPosition().y));
		_container.addChild(_earnPPLabel, 2);

		_earnPPIcon = CCSprite
				.sprite(Utilities
						.getPathForResource((Utilities.isiPad()) ? "btn_icon_PPFree_iPad.png"
								: "btn_icon_PPFree.png"));
		// Left-aligned inside the earn button: its centre sits half its own width in from the
		// button's left edge.
		_earnPPIcon
				.setPosition(CGPoint
						.make(_buttonEarnPP.getPosition().x
								- _buttonEarnPP.getContentSize().width / 2.0f
								+ _earnPPIcon.getContentSize().width / 2.0f,
								_buttonEarnPP.getPosition().y));
		_container.addChild(_earnPPIcon, 2);

		// The earn-points group is hidden unless an "offers" takeover exists. ccTouchesBegan
		// checks the same condition, so hidden parts never react.
		if (!GalnofenWrapper.hasTakeover("offers")) {
			_buttonEarnPP.setVisible(false);
			_earnPPLabel.setVisible(false);
			_earnPPIcon.setVisible(false);
		}

		addChild(_container);
		bIsShow = false;
	}

	/**
	 * Starts almost invisible at scale 0.01. After 0.2 s it grows to 1.2, shrinks to 0.9 and
	 * settles at 1.0. The move runs in parallel on the same delay.
	 */
	public void showDialogFromPosition() {
		setIsTouchEnabled(true);
		CGPoint ctr;
		if (!Utilities.isiPad())
			ctr = CGPoint.make(240.0f, 160.0f);
		else
			ctr = CGPoint.make(512.0f, 384.0f);
		_container.setScale(0.01f);
		_container.setPosition(ctr);
		CCAction action = CCSequence.actions(CCDelayTime.action(0.2f),
				CCScaleTo.action(0.2f, 1.2f), CCScaleTo.action(0.1f, 0.9f),
				CCScaleTo.action(0.1f, 1.0f));
		action.setTag(24);
		_container.runAction(action);
		_container.runAction(CCSequence.actions(CCDelayTime.action(0.2f),
				CCMoveTo.action(0.2f, ctr)));

		bIsShow = true;
		// Registers the per-frame callback by method name. dismiss unregisters it.
		schedule("update");
	}

	public void update() {
		CCInAppPurchase.currentInstance = this;

	}

	/**
	 * Re-reads MainScene.nPetPoints each tick, so changes made elsewhere show while the dialog is
	 * open.
	 */
	public void update(float dt) {
		if (_ppLabel != null) {
			_ppLabel.setString(String.format("%d", MainScene.nPetPoints));
		}
	}

	public void remove() {
		// Detaches with cleanup from the shared main layer. It runs as the last step of the
		// dismiss sequence, so the delegate hears of it only after the closing animation.
		MainLayer.pLayer.removeChild(this, true);
		if(_delegate != null)
			_delegate.iapDidDismiss();
	}

	/**
	 * Back-button path. It turns the hardware back button and ad banner back on before starting
	 * the closing animation.
	 */
	public void finish() {
		NSObject.sharedActivity.setBackButtonEnable(true);
		RootViewController.pRootViewController
				.setBannerPosition(12);
		RootViewController.pRootViewController
				.showAdBanner(12);
		bIsShow = false;
		dismiss();
	}

	public void dismiss() {
		// Stops a pop-in that may still be running, so it does not fight the shrink. The container
		// grows to 1.2, then shrinks to 0, moves to _startPos, then calls remove, about 0.4 s in
		// total.
		_container.stopAllActions();
		CCAction action = CCSequence.actions(CCDelayTime.action(0.2f),
				CCScaleTo.action(0.1f, 1.2f), CCScaleTo.action(0.2f, 0.0f));
		action.setTag(25);
		_container.runAction(action);
		_container.runAction(CCSequence.actions(CCDelayTime.action(0.2f),
				CCMoveTo.action(0.2f, _startPos), CCCallFunc.action(this,
						"remove")));
		this.unschedule("update");
	}

	/**
	 * Hit tests run in container space in a fixed order: back, bags 1 to 4, then earn. The first
	 * match wins. Back works even while a purchase is pending. Bags are ignored while buttonlock
	 * is false. Every touch is consumed.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint testPt = _container.convertTouchToNodeSpace(event);
		CGRect testRect = _buttonBack.getBoundingBox();
		if (testRect.contains(testPt.x, testPt.y)) {
			SoundEngine.sharedManager().playSoundName("Cancel");
			finish();
		} else {
			testRect = _buttonPK1.getBoundingBox();
			if (testRect.contains(testPt.x, testPt.y) && buttonlock) {
				purchaseOnClick(0);
			} else {
				testRect = _buttonPK2.getBoundingBox();
				if (testRect.contains(testPt.x, testPt.y) && buttonlock) {
					purchaseOnClick(1);
				} else {
					testRect = _buttonPK3.getBoundingBox();
					if (testRect.contains(testPt.x, testPt.y) && buttonlock) {
						purchaseOnClick(2);
					} else {
						testRect = _buttonPK4.getBoundingBox();
						if (testRect.contains(testPt.x, testPt.y) && buttonlock) {
							purchaseOnClick(3);
						} else if (GalnofenWrapper.hasTakeover("offers")) {
							testRect = _buttonEarnPP.getBoundingBox();
							if (testRect.contains(testPt.x, testPt.y)) {
								SoundEngine.sharedManager().playSoundName(
										"Click");
								MainActivity.pMainActivity.showGalnofenOffer();
							}
						}
					}
				}
			}
		}

		return true;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return true;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return true;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return true;
	}

	/**
	 * Closes the gate before starting the purchase, so further bag taps are ignored until a
	 * purchase callback reopens it.
	 */
	public void purchaseOnClick(int packageID) {
		buttonlock = false;
		selectingIndex = packageID;
		payByGalnofen(packageID);
	}

	public void showErrorDialog(final String msg) {
		NSObject.sharedActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						NSObject.sharedActivity);
				builder.setTitle("Failure").setMessage(msg)
						.setPositiveButton("OK", null);

				AlertDialog dialog = builder.create();
				// Display the dialog
				dialog.show();
			}
		});

	}

	/**
	 * The zero-based index is sent as its decimal string, "0" to "3", on the Android UI thread.
	 */
	private void payByGalnofen(final int packageID) {
		NSObject.sharedActivity.runOnUiThread(new Runnable() {
			public void run() {
				GalnofenWrapper.purchaseProductPackage(Integer.toString(packageID));
			}
		});
	}
	
	/**
	 * Passes an empty message, which makes petPointsDidGet use its default text.
	 */
	public void onOtherProductMessage(int quantity) {
		onOtherProductMessage(quantity, "");
	}

	public void onOtherProductMessage(int quantity, String message) {
		petPointsDidGet(quantity, message);
	}

	/**
	 * Reopens the gate, credits the points, then reports an app event naming the package and
	 * quantity.
	 */
	public void onPurchaseComplete(String name, int quantity) {
		Log.i("inapp", "galnofen inApp succeeds!" + name);
		buttonlock = true;
		petPointsDidBuy(quantity);
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("Package Purchased", "Package " + name + " " + quantity + "PP");
		GalnofenWrapper.reportAppEvent("Package Purchased", para);
	}

	/**
	 * The event's quantity comes from the first bundle of the package. The user then sees a
	 * failure dialog on the UI thread.
	 */
	public void onPurchaseFail(ProductPackage packageID) {
		Log.i("inapp", "galnofen inApp fails!" + packageID.getName());
		buttonlock = true;
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("Package Dismissed", "Package " + packageID.getName() + " "
				+ ((ProductPackageBundle) packageID.getProductPackageBundles().get(0)).getQuantity() + "PP");
		GalnofenWrapper.reportAppEvent("Package Dismissed", para);
		showErrorDialog("The purchase could not be completed.");
	}
	
	/**
	 * Reopens the gate only. Nothing is credited or shown.
	 */
	public void onPurchaseCancel(ProductPackage packageID) {
		buttonlock = true;
		Log.i("inapp", "galnofen inApp cancel! " + packageID.getName());
	}

	private void payByPayPal() {

	}

	public void hideLoadingScreen() {
		Log.i("Purchase", "hideLoadingScreen");
		NSObject.sharedActivity.setBackButtonEnable(true);
		loadingScreen.setVisibility(View.INVISIBLE);
	}

	/**
	 * The back button is disabled while the loading screen is visible and enabled again by
	 * hideLoadingScreen, so these two calls should come in pairs.
	 */
	public void showLoadingScreen(String title) {
		NSObject.sharedActivity.setBackButtonEnable(false);
		loadingScreen.setVisibility(View.VISIBLE);
		loadingScreen.setText(title);
	}


	public void petPointsDidBuy(int nPetPoints) {
		addPetPoints(nPetPoints);
		SoundEngine.sharedManager().playSoundName("Money");
		UIAlertView alertView = new UIAlertView(
				"Purchase Complete!",
				String.format(
						"You purchased %d Pet Points!\nUse your Pet Points to unlock things in the store!",
						nPetPoints), null, "OK");
		alertView.show();
		updatePetPoint();
	}

	/**
	 * message must not be null, since equals is called on it. An empty message selects the default
	 * text; any other message is shown after the point count.
	 */
	public void petPointsDidGet(int nPetPoints, String message) {
		addPetPoints(nPetPoints);
		SoundEngine.sharedManager().playSoundName("Money");
		UIAlertView alertView;
		if (message.equals(""))
			alertView = new UIAlertView(
					"Points Received!",
					String.format(
							"You received %d Pet Points!\n Use your Pet Points to unlock things in the store!",
							nPetPoints), null, "OK");
		else
			alertView = new UIAlertView("Points Received!",
					String.format("You received %d Pet Points!\n %s",
							nPetPoints, message), null, "OK");
		alertView.show();
		updatePetPoint();
	}
	
	/**
	 * Raises both the spendable and the lifetime totals by the same amount and saves them before
	 * refreshing the open views. A negative amount would lower both.
	 */
	public void addPetPoints(int nPetPoints) {
		MainScene.nPetPoints += nPetPoints;
		MainScene.nOverallPetPoints += nPetPoints;
		DataConrtoller.savePetPoints();
		
		if (CCInAppPurchase.currentInstance != null)
			CCInAppPurchase.currentInstance.updatePetPoint();
		
		if (TransferPetPointsViewController.currentInstance != null)
    		TransferPetPointsViewController.currentInstance.updateInfo();
	}

	/**
	 * The label change is posted to the Android UI thread. The transfer view is refreshed there
	 * too when one is open.
	 */
	public void updatePetPoint() {
		NSObject.sharedActivity.runOnUiThread(new Runnable() {
			public void run() {
				CCInAppPurchase.this._ppLabel.setString(String.format(
						"%d", MainScene.nPetPoints));
				if (TransferPetPointsViewController.currentInstance != null) {
					TransferPetPointsViewController.currentInstance.updateInfo();
				}
			}
		});
	}
	
	public void onActivityResult(final int requestCode,final int resultCode, final Intent data) {}
	
	/**
	 * Implemented by the code that opens the dialog, so it can resume once the dialog has closed
	 * and been removed.
	 */
	public static interface CCInAppPurchaseDelegate {
		void iapDidDismiss();
	}
}
