/*
 * Runs a popup layer where the player drags an arrow around a wheel to choose how many Pet Points
 * to convert into shop money. The constructor builds every sprite and label and schedules update
 * every 0.1 seconds. Each tick, update turns the arrow's angle into a whole step count and shows
 * the matching points and coins, which ccTouchesBegan later reads. A touch on OK opens a
 * confirmation dialog on the Android UI thread. Confirming adds the money, subtracts the points,
 * saves both and hides the layer, and mConfirmShown keeps a second dialog from opening meanwhile.
 */
package com.dalmevia.prettyPetSalon.system;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.CCDragRotator;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIApplication;
import com.velvovan.utilities.Utilities;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCTransferPPView extends CCLayer {

  static final String XFERCOINS_RUNCOUNT_KEY = "xfercoins_runcount";
  static final String XFERCOINS_SWITCH_KEY = "xfercoins_switch";
  static final String XFERCOINS_VIEW_ACTIVE_KEY = "active";
  static final String XFERCOINS_VIEW_BASE_KEY = "base";
  static final String XFERCOINS_VIEW_DATASTORE_KEY = "xfercoins_datastore";
  static final String XFERCOINS_VIEW_FREQ_KEY = "freq";
  static final String XFERCOINS_VIEW_SCALE_KEY = "scale";
  static final String XFERCOINS_VIEW_STEP_KEY = "step";

  /**
   * Static, so shared by every instance; loadCachedValues sets _active to false and _maxruncount
   * to 10 each time a view is constructed.
   */
  static boolean _active;
  static int _runcount;

  static int _maxruncount;

  static boolean active() {
    return _active;
  }

  static int max_usecount() {
    return _maxruncount;
  }

  static int usecount() {
    return _runcount;
  }

  /*
   * For wheel position update
   */
  int mBlinkStep;
  /**
   * One sprite per light, placed 30 degrees apart around the wheel by the constructor loop.
   */
  CCSprite[] mCircleList = new CCSprite[12];
  /**
   * One full turn of the arrow equals this many steps, which sets the arrow's maximum angle in
   * update.
   */
  int mStepsPerRev;
  /**
   * Pet Points charged per step, used by gamePointsForStep.
   */
  double mStepSize;
  int mCoinsPerStep;
  /**
   * Minimum Pet Point balance before the dial is enabled, and also a divisor in stepsForPetPoints.
   */
  double mBaseCost;

  /**
   * Written by update on every tick and read by ccTouchesBegan when OK is pressed.
   */
  int mCurStepGamePoints;
  int mCurStepMoney;

  int mCurMoney;
  int mCurPoints;
  CCSprite _ppLabel;
  CCSprite _cashLabel;
  CCSprite _ppStatus;
  CCSprite _cashStatus;
  CCSprite _dimBG;

  /**
   * Multiplies coinsForStep and divides stepsForPetPoints, so 1.0 leaves both unscaled.
   */
  double mCurveScale;

  /**
   * Sets fixed defaults; the constructor calls it so mBaseCost, mCurveScale and mStepSize are set
   * before the first update tick reads them.
   */
  void loadCachedValues() {
    _active = false;
    mBaseCost = 10;
    _maxruncount = 10;

    mCurveScale = 1.0;
    mStepSize = 10;
  }

  String mBackgroundSrc;
  CCSprite mBackground;

  String mCloseSrc;
  CCSprite mCloseButton;

  String mDialImageSrc;
  CCDragRotator mArrow;

  CCSprite mTransferArrow;
  CCSprite mMoneyIcon;
  CCSprite mPetPointIcon;
  CCSprite mOKButton;
  CCSprite mCostBar;
  CCSprite mPPBar;
  CCSprite mWheel;
  CCSprite mWheelIcons;
  CCSprite mCircleLight;
  CCSprite mCircleLight2;
  CCSprite mCircleLight3;
  CCSprite mCircleLight4;
  CCSprite mCircleLight5;
  CCSprite mCircleLight6;
  CCSprite mCircleLight7;
  CCSprite mCircleLight8;
  CCSprite mCircleLight9;
  CCSprite mCircleLight10;
  CCSprite mCircleLight11;
  CCSprite mCircleLight12;
  CCSprite mCircleLightOn;
  CCSprite mModeButton;
  CCSprite mPurchaseButton;

  CCLabel mTitleText;

  CCLabel mOKButtonText;
  CCLabel mCostText;
  CCLabel mPetPointText;

  CCLabel mCostCaption;
  CCLabel mPetPointCaption;

  CCLabel mCloseButtonText;

  int mUID;

  /**
   * Set when the confirm dialog opens and cleared in its button callbacks, which run through
   * runOnUiThread, while ccTouchesBegan reads it; volatile makes the cleared value visible across
   * those threads.
   */
  private volatile boolean mConfirmShown;

  RootViewController pRootViewController;

  public CCTransferPPView() {
    // iPad layouts double every base coordinate, so 1x positions such as 130 become 260.
    float scaleX = Utilities.isiPad() ? 2f : 1f;
    float scaleY = Utilities.isiPad() ? 2f : 1f;

    pRootViewController = ((PrettyPetSalonAppDelegate) UIApplication.sharedApplication().delegate()).viewController;
    // Each tick moves the lit marker one light, so a full lap of 12 lights takes 1.2 seconds, and
    // it also refreshes the dial readout.
    schedule("update", 0.1f);

    setIsTouchEnabled(true);

    loadCachedValues();

    mStepsPerRev = 10; // 10 steps for one rotation

    setAnchorPoint(CGPoint.zero());
    /*
     * Add the pop up background
     */
    mBackground = CCSprite.sprite(Utilities.getPathForResource("transfer_bg.png"));
    mBackground.setAnchorPoint(CGPoint.zero());

    addChild(mBackground, 0);

    /*
     * Add the title label
     */
    mTitleText = CCLabel.makeLabel(
        GameConstant.LOCALIZED_STRING("Transfer Pet Points to Money", null),
        CGSize.make(Utilities.isiPad() ? 800f : 400f, 50f), CCLabel.TextAlignment.LEFT,
        "DEFAULT_FONT", Utilities.isiPad() ? 36f : 18f);
    mTitleText.setColor(ccColor3B.ccWHITE);
    mTitleText.setAnchorPoint(CGPoint.make(0f, 0.5f));
    mTitleText.setPosition(CGPoint.make(10f*scaleX, 280f*scaleY));
    addChild(mTitleText, 0);

    float rotateCenterX = 0.5f;
    // The scale factors cancel, so this is 50/300, about 0.167, on every device.
    float rotateCenterY = (50f*scaleY) / (300f*scaleY);
    
    
    // --- [ROTATOR] ---
    mArrow = new CCDragRotator();

    mArrow.loadRotatorImage(Utilities.getPathForResource("transfer_arrow.png"),
        CGPoint.make(rotateCenterX, rotateCenterY));
    // Matches the wheel position set below, so the arrow turns about the wheel's center.
    mArrow.setRotatorCenter(CGPoint.make(130f*scaleX, 130f*scaleY));

    addChild(mArrow, 1);
    // --- [ROTATOR] ---

    /*
     * Add the close button
     */
    mCloseButton = CCSprite.sprite(Utilities.getPathForResource("btn_circleClose.png"));
    mCloseButton.setAnchorPoint(CGPoint.make(0.5f, 0.5f));
    mCloseButton.setPosition(CGPoint.make(440f*scaleX, 295f*scaleY));
    addChild(mCloseButton);

    mTransferArrow = CCSprite.sprite(Utilities.getPathForResource("transfer_arrow2.png"));
    mTransferArrow.setPosition(CGPoint.make(358f*scaleX + 22f, 125f*scaleY));
    addChild(mTransferArrow);

    mMoneyIcon = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()?"money_icon_iPad.png":"money.png"));
    mMoneyIcon.setAnchorPoint(CGPoint.make(0f, 0.5f));
    // With scaleX 2 on iPad the icon's x is 716 - 215 = 501; on a phone it is 358 - 108 = 250.
    mMoneyIcon.setPosition(CGPoint.make(Utilities.isiPad()?358f*scaleX - 215f:358f*scaleX - 108f, 90f*scaleY));
    addChild(mMoneyIcon, 1);

    mCostText = CCLabel.makeLabel("0", CGSize.make(200f, 35f), CCLabel.TextAlignment.CENTER,
            "DEFAULT_FONT", Utilities.isiPad()?32f:22f);
    mCostText.setAnchorPoint(CGPoint.make(0f, 0.5f));
    mCostText.setPosition(CGPoint.make(358f*scaleX - 78f, 88f*scaleY));
    addChild(mCostText, 1);

    mPetPointIcon = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()?"ppoint_icon.png":"PetPoint_IconSmall.png"));
    mPetPointIcon.setAnchorPoint(CGPoint.make(0f, 0.5f));
    mPetPointIcon.setPosition(CGPoint.make(Utilities.isiPad()?358f*scaleX - 215f:358f*scaleX - 108f, 170f*scaleY));
    addChild(mPetPointIcon, 1);

    mPetPointText = CCLabel.makeLabel("0", CGSize.make(200f, 35f), CCLabel.TextAlignment.CENTER,
            "DEFAULT_FONT", (Utilities.isiPad()?32f:22f));
    mPetPointText.setAnchorPoint(CGPoint.make(0f, 0.5f));
    mPetPointText.setPosition(CGPoint.make(358f*scaleX - 78f, 168f*scaleY));
    addChild(mPetPointText, 1);

    /*
     * Add the OK Button
     */
    mOKButton = CCSprite.sprite(Utilities.getPathForResource("transfer_btn_ok.png"));
    mOKButton.setPosition(CGPoint.make(400f*scaleX, 30f*scaleY));
    addChild(mOKButton);

    mCostBar = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()?"transfer_info_bar_01.png":"transfer_info_bar.png"));
    mCostBar.setPosition(CGPoint.make(358f*scaleX, 170f*scaleY));
    addChild(mCostBar);

    mPPBar = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()?"transfer_info_bar_01.png":"transfer_info_bar.png"));
    mPPBar.setPosition(CGPoint.make(358f*scaleX, 90f*scaleY));
    addChild(mPPBar);

    mWheel = CCSprite.sprite(Utilities.getPathForResource("transfer_wheel.png"));
    mWheel.setPosition(CGPoint.make(130f*scaleX, 130f*scaleY));
    addChild(mWheel);

    mWheelIcons = CCSprite.sprite(Utilities.getPathForResource("transfer_money.png"));
    mWheelIcons.setPosition(mWheel.getPosition());
    addChild(mWheelIcons);

    // 85 percent of half the wheel width, so the lights sit inside the wheel's rim.
    float radius = (float) (0.85 * mWheel.getContentSize().width / 2);
    CGPoint ctr = mWheel.getPosition();
    CGPoint startingPos = CGPoint.make(0f, radius);

    // Rotates the point (0, radius) by i times 30 degrees; with x zero this gives (ctr.x - r·sin
    // t, ctr.y - r·cos t), so i = 0 is straight below the center and i = 3 is straight to its
    // left, running clockwise.
    for (int i = 0; i < 12; i++) {
      /* Place the 12 lights evenly around the wheel */
      mCircleList[i] = CCSprite.sprite(Utilities.getPathForResource("transfer_light_off.png"));
      float dt = (float) (Math.PI / 6f);
      float t = dt * i;
      CGPoint computedPos = CGPoint.make((float) (ctr.x + (startingPos.x * Math.cos(t) - startingPos.y * Math.sin(t))),
          (float) (ctr.y - (startingPos.x * Math.sin(t) + startingPos.y * Math.cos(t))));
      mCircleList[i].setPosition(computedPos);
      addChild(mCircleList[i]);
    }

    // No position is set here; the first update tick moves it onto mCircleList[0].
    mCircleLightOn = CCSprite.sprite(Utilities.getPathForResource("transfer_light_on.png"));
    addChild(mCircleLightOn);

    mModeButton = CCSprite.sprite(Utilities.getPathForResource("transfer_btn_change.png"));
    mModeButton.setPosition(CGPoint.make(370f*scaleX, 295f*scaleY));
    addChild(mModeButton);
    // Loads the coin view's static values before its active and use-count getters are read on the
    // next line.
    CCTransferCoinsView.loadStaticCachedValues();
    
    // The mode switch appears only when the coin transfer view is active, its use count is below
    // its maximum and shop money exceeds 10000; visibility is decided once, at construction.
    if ((CCTransferCoinsView.active()) && (CCTransferCoinsView.usecount()<CCTransferCoinsView.max_usecount())&&(MainScene.nShopMoney>10000))
    	mModeButton.setVisible(true);
    else mModeButton.setVisible(false);

    CCSprite ppico;
    CCLabel pplabel;
    if (!Utilities.isiPad()) {
      mPurchaseButton = CCSprite.sprite(Utilities.getPathForResource("btn_blue_Smallest.png"));
      mPurchaseButton.setPosition(CGPoint.make(425f*scaleX, 245f*scaleY));

      ppico=CCSprite.sprite(Utilities.getPathForResource("PP_Add_Icon.png"));
      // These child positions are in the purchase button's own coordinate space, so they follow
      // the button.
      ppico.setPosition(CGPoint.make((ppico.getContentSize().width/2)-1f, (mPurchaseButton.getContentSize().height/2)-3f));
      
      pplabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("Buy","Buy"), 
      CGSize.make(150f, 50f), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", 16f);
      pplabel.setAnchorPoint(CGPoint.make(0f, 0.5f));
      pplabel.setPosition(CGPoint.make(38f, 16f));
    } else {
      mPurchaseButton = CCSprite.sprite(Utilities.getPathForResource("btn_BG_blue_iPad.png"));
      mPurchaseButton.setPosition(CGPoint.make(380f*scaleX, 245f*scaleY));

      ppico=CCSprite.sprite(Utilities.getPathForResource("btn_icon_PPBuy_iPad.png"));
      ppico.setPosition(CGPoint.make((ppico.getContentSize().width/2)+15f, (mPurchaseButton.getContentSize().height/2)-3f));
      
      pplabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("Buy","Buy"), CGSize.make(150f, 50f), CCLabel.TextAlignment.LEFT,
          "DEFAULT_FONT", 32f);
      pplabel.setAnchorPoint(CGPoint.make(0f, 0.5f));
      pplabel.setPosition(CGPoint.make(150f, 52f));
    }
    mPurchaseButton.addChild(ppico);
    mPurchaseButton.addChild(pplabel);
    addChild(mPurchaseButton);
    /*
     * Set up the status console
     */
    mCurMoney = MainScene.nShopMoney;
    mCurPoints = MainScene.nPetPoints;
    _ppLabel=CCLabel.makeLabel("" + MainScene.nPetPoints, CGSize.make(250f,50f), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad() ? 32f : 16f);
		_cashLabel=CCLabel.makeLabel("" + MainScene.nShopMoney, CGSize.make(250f,50f), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad() ? 32f : 16f);
		_ppLabel.setAnchorPoint(CGPoint.make(0f,0.5f));
		_cashLabel.setAnchorPoint(CGPoint.make(0f,0.5f));
	
	// Used to rescale the status label heights from the layout's reference height to the actual
	// screen.
	CGSize screen=CCDirector.sharedDirector().getScreenSize();
		
	if (!Utilities.isiPad())
	{
		_ppStatus=CCSprite.sprite(Utilities.getPathForResource("PetPointValue.png"));
		_ppStatus.setPosition(CGPoint.make(225f,245f*scaleY));
		addChild(_ppStatus);
		_cashStatus=CCSprite.sprite(Utilities.getPathForResource("CashValue.png"));
		_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x-(_ppStatus.getContentSize().width/2)-(_cashStatus.getContentSize().width/2)-10f,_ppStatus.getPosition().y));
		addChild(_cashStatus);
		// The y is scaled by screen height over 320; on a 640-pixel-tall screen, 245 becomes 245 ×
		// 640 / 320 = 490.
		_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x-(_ppStatus.getContentSize().width/2)+40f, _ppStatus.getPosition().y*screen.height/320f));
		_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x-(_cashStatus.getContentSize().width/2)+30f, _cashStatus.getPosition().y*screen.height/320f));
	}
	else
	{
		_ppStatus=CCSprite.sprite(Utilities.getPathForResource("PetPointValue_iPad.png"));
		_ppStatus.setPosition(CGPoint.make(400f,245f*scaleY));
		addChild(_ppStatus);
		_cashStatus=CCSprite.sprite(Utilities.getPathForResource("MoneyValue_iPad.png"));
		_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x-(_ppStatus.getContentSize().width/2)-(_cashStatus.getContentSize().width/2)-10f,_ppStatus.getPosition().y));
		addChild(_cashStatus);
		// On iPad the reference height is Utilities.getHeight() instead of the fixed 320.
		_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x-(_ppStatus.getContentSize().width/2)+85f, _ppStatus.getPosition().y*screen.height/Utilities.getHeight()));
		_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x-(_cashStatus.getContentSize().width/2)+100f, _cashStatus.getPosition().y*screen.height/Utilities.getHeight()));
	}
	
	addChild(_ppLabel,10);
	addChild(_cashLabel,11);

    _dimBG = CCSprite.sprite(Utilities.getPathForResource("shopBG.png"));
    if (Utilities.isiPad())
    {
    	// Stretches the dim backdrop by the screen width and height divided by 32.
    	_dimBG.setScaleX(((float) Utilities.getWidth())/32f);
    	_dimBG.setScaleY(((float) Utilities.getHeight())/32f);
    }
    // Z order -1 keeps the dim backdrop behind the popup background and every other child.
    addChild(_dimBG, -1);

    CGPoint ctr1;

    // Centers the backdrop at half of a 480×320 or 1024×768 layout.
    if (!Utilities.isiPad()) ctr1 = CGPoint.make(240f,160f);
    else ctr1 = CGPoint.make(512f,384f);

    _dimBG.setPosition(ctr1);
    _dimBG.setVisible(true);

    
  }
  
  /**
   * Runs every 0.1 seconds and recomputes the dial limits from the live Pet Point balance, so a
   * balance change shows up while the view is open.
   */
  public void update(float dt)  {
    if (mCircleLightOn!=null)  {
		    CGPoint p = mCircleList[mBlinkStep].getPosition();
		    mCircleLightOn.setPosition(p);
    }

    // Wraps at 12, so after light 11 the marker returns to light 0.
    mBlinkStep = (mBlinkStep+1)%12;
    /*
     * Update the rotator
     */
    if (mArrow != null)
    {

      /*
       * Fill in the values
       */
      int steps = stepsForPetPoints(MainScene.nPetPoints);

      mArrow.min_theta = 0;
      // The arrow's range covers steps tenths of a turn; 5 steps give π, half a turn, and more
      // than 10 steps allow more than one full turn.
      mArrow.max_theta = Math.PI*2*(((double) steps)/((double) mStepsPerRev));

      int curStep=0;

      // Below mBaseCost the dial is locked and curStep stays 0, so both labels read 0 and OK does
      // nothing. The guard also keeps max_theta above zero, because 10 points give at least one
      // step.
      if (MainScene.nPetPoints >= this.mBaseCost)   {
        mArrow.setIsTouchEnabled(true);
        // The fraction of the range turned, times steps, rounded down; with 5 steps and an angle
        // of 0.6π out of π, floor(5 × 0.6) = 3 steps, shown as 30 points and 1500 coins.
        curStep = (int) Math.floor((double) (steps
            * ((mArrow.mTheta) / (mArrow.max_theta - mArrow.min_theta))));
      }
      else   {
        mArrow.setIsTouchEnabled(false);
      }

      mCurStepMoney = coinsForStep(curStep);
      mCurStepGamePoints = gamePointsForStep(curStep);

      mCostText.setString("" + mCurStepMoney);
      mPetPointText.setString("" + mCurStepGamePoints);
    }
  }

  /**
   * Each button's rectangle starts at its position minus size times anchor. The tests are separate
   * ifs, and the method returns true in every case.
   */
  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    CGPoint pt = convertTouchToNodeSpace(event);

    CGRect testRect = CGRect.make(mCloseButton.getPosition().x - mCloseButton.getContentSize().width * mCloseButton.getAnchorPoint().x,
            mCloseButton.getPosition().y - mCloseButton.getContentSize().height * mCloseButton.getAnchorPoint().y,
            mCloseButton.getContentSize().width,
            mCloseButton.getContentSize().height);

    if (CGRect.containsPoint(testRect,pt))
    	Interface.pInterface.hideTransferPPView();
    

    // Only a visible mode button counts, so hidden state also disables its touch; it swaps this
    // view for the coin transfer view.
    if (CGRect.containsPoint(CGRect.make(mModeButton.getPosition().x-mModeButton.getContentSize().width*mModeButton.getAnchorPoint().x,
				mModeButton.getPosition().y-mModeButton.getContentSize().height*mModeButton.getAnchorPoint().y,
				mModeButton.getContentSize().width,
				mModeButton.getContentSize().height),pt)&&
			(mModeButton.getVisible()))
    {
    	Interface.pInterface.hideTransferPPView();
    	Interface.pInterface.showTransferCoinsView();
    }
    
    if (CGRect.containsPoint(CGRect.make(mPurchaseButton.getPosition().x-mPurchaseButton.getContentSize().width*mPurchaseButton.getAnchorPoint().x,
			mPurchaseButton.getPosition().y-mPurchaseButton.getContentSize().height*mPurchaseButton.getAnchorPoint().y,
			mPurchaseButton.getContentSize().width,
			mPurchaseButton.getContentSize().height),pt))
    {
    	SoundEngine.sharedManager().playSoundName("Click");
    	pRootViewController.showInAppPurchase();
    }
    
    boolean containsPoint = CGRect.containsPoint(CGRect.make(mOKButton.getPosition().x-mOKButton.getContentSize().width*mOKButton.getAnchorPoint().x,
		mOKButton.getPosition().y-mOKButton.getContentSize().height*mOKButton.getAnchorPoint().y,
		mOKButton.getContentSize().width,
		mOKButton.getContentSize().height),pt);

    // Needs a non-zero amount, a touch inside OK and no dialog already open; the non-short-circuit
    // & evaluates all three terms either way.
    if((mCurStepMoney>0)&(containsPoint)&(!mConfirmShown))
    {
    	mConfirmShown = true;
    	// Copied now because update keeps rewriting the fields every 0.1 seconds while the dialog
    	// is open.
    	final int stepMoney = mCurStepMoney;
    	final int stepGamePoints = mCurStepGamePoints;
    	SoundEngine.sharedManager().playSoundName("Click");
    	// The AlertDialog is built and shown on the Android UI thread, outside the game loop.
    	NSObject.sharedActivity.runOnUiThread(new Runnable() {
    	   public void run() {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(NSObject.sharedActivity);
	    		// Not cancelable, so the back key cannot dismiss it and mConfirmShown is cleared
	    		// only by the OK or Cancel callbacks.
	    		builder.setTitle("Confirm Conversion?")
	    		.setMessage("Convert " + stepGamePoints + " Pet Points to " + stepMoney + " coins?")
	    		.setCancelable(false)
	    		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			
	    			// The amounts are the ones taken when the dialog opened, so they match the
	    			// message shown to the player.
	    			Interface.pInterface.updateGameplayMoneyWithoutModifyIncomeToday(stepMoney);
	    			// Points are deducted after the money is added, and both totals are saved
	    			// before the view closes.
	    			MainScene.nPetPoints  -= stepGamePoints;
	    			DataConrtoller.savePetPoints();
	    			DataConrtoller.saveMoney();
	    			Interface.pInterface.hideTransferPPView();
	    			// Cleared last, after the transfer and the close request have run.
	    			mConfirmShown = false;
	    			}
	    			})
	    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    			     // Cancelling changes no balances; it only closes the dialog and re-allows
	    			     // OK.
	    			     dialog.cancel();
	    			     mConfirmShown = false;
	    			}
	    		});
	    		builder.show();
    	 }
    	});
    }

    return true;
  }

  @Override
  public boolean ccTouchesMoved(MotionEvent event) {
    return true;
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    return true;
  }

  @Override
  public boolean ccTouchesCancelled(MotionEvent event) {
    return true;
  }

  /**
   * 3 steps × 10 = 30 Pet Points.
   */
  int gamePointsForStep(int step) {
    return (int) (step * this.mStepSize);
  }

  /**
   * 3 steps × 1.0 × 500 = 1500 coins, so every 10 Pet Points convert to 500 coins.
   */
  int coinsForStep(int step) {
    return (int) (step * this.mCurveScale * 500);
  }

  /**
   * Takes a Pet Point balance and returns how many whole steps it can pay for. For example, 57
   * points / 1.0 / 10 gives 5 steps.
   */
  int stepsForPetPoints(int petPoints)  {
    // Because mStepSize equals mBaseCost here and mCurveScale is 1.0, the largest step's cost
    // never exceeds the balance: 57 points give 5 steps, which cost 50.
    return (int) (Math.floor(petPoints / mCurveScale / mBaseCost));
  }
}
