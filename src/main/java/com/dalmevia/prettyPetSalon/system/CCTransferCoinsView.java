/*
 * Shows a layer where the player turns an arrow around a wheel to choose how much shop money to
 * convert into pet points, then confirms the conversion. The constructor reads conversion settings
 * from a stored dictionary, builds the sprites and labels, and schedules update every 0.1 seconds.
 * Each tick, update caps the arrow's sweep by what the player can afford, turns the arrow angle
 * into a step, and shows that step's quadratic coin cost and linear point gain. Touches hit-test
 * the buttons, and an OK tap opens a confirmation dialog on the Android UI thread. Confirming the
 * dialog moves the currency, saves it and bumps a persisted use counter kept in static fields
 * shared with the static loader.
 */
package com.dalmevia.prettyPetSalon.system;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.common.CCDragRotator;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.iPhoneToAndroid.UIApplication;
import com.velvovan.utilities.Utilities;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabel.TextAlignment;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCTransferCoinsView extends CCLayer
{
	
	/**
	 * Taken from the app delegate; here it is used only to open the in-app purchase screen.
	 */
	RootViewController pRootViewController;
	
	
	//pointers to all major components
	CCSprite mBackground, mWheel, mCloseButton, mOKButton, mWheelIcons, 
	         mCostBar, mPPBar, mMoneyIcon, mPetPointIcon, mTransferArrow,mModeButton, mPurchaseButton;
	/**
	 * mArrow is the dragged pointer; update rewrites its min_theta and max_theta each tick and
	 * reads its mTheta to pick the current step.
	 */
	CCDragRotator mArrow, mDial;
  //blinking shcerm
	CCSprite[] mCircleList = new CCSprite[12];
	/**
	 * The twelve off-light sprites stay fixed, and this single on-light is moved onto one of them
	 * each tick to make the light run around the wheel.
	 */
	CCSprite mCircleLightOn;
	//and the cost information
	int mCurStepMoney,mCurStepGamePoints;
	int mCoinsPerStep;
	/**
	 * Set when the confirmation dialog is requested and cleared in the dialog callbacks that run
	 * through runOnUiThread; volatile makes the write visible across threads, and the flag keeps
	 * repeated OK taps from opening stacked dialogs.
	 */
	private volatile boolean mConfirmShown;
	//and the pretty labels
	CCLabel mTitleText, mCostCaption, mPetPointCaption, mOKButtonText, mCloseButtonText, mCostText, mPetPointText;
	
	
	/**
	 * The totals shown in _ppLabel and _cashLabel are set once here and are not refreshed by
	 * update.
	 */
	CCSprite _ppLabel, _cashLabel, _ppStatus, _cashStatus, _dimBG;
	
	//the resource strings
	String mBackgroundSrc;
	String mCloseSrc;
	String mDialImageSrc;
	
	public CCTransferCoinsView()
	{
		//layout scale factors, doubled on iPad
		float _xScale = Utilities.isiPad() ? 2.0f : 1.0f;
		float _yScale = Utilities.isiPad() ? 2.0f : 1.0f;
		
		//Save attributes	
		pRootViewController =  ((PrettyPetSalonAppDelegate)UIApplication.sharedApplication().delegate()).viewController;
		
		// update is scheduled before any sprite exists, which is why it null-checks mCircleLightOn
		// and mArrow.
		this.schedule("update", .1f);
		setIsTouchEnabled(true);
		
		// Sets base cost, curve scale, step size and limits before update first runs; the pricing
		// methods divide by mBaseCost and mCurveScale.
		loadCachedValues();
		
		// Ten steps fill one full turn, so a player who can afford 5 steps gets a sweep of 2π·5/10
		// = π, half a turn.
		mStepsPerRev = 10;
		
		//load the background
		setAnchorPoint(CGPoint.zero());
		mBackground = CCSprite.sprite(Utilities.getPathForResource("transfer_bg.png"));
		mBackground.setAnchorPoint(CGPoint.zero());
		addChild(mBackground, 0);
		
		//next, add the title
		mTitleText = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("Transfer Money to Pet Points", null), CGSize.make(Utilities.isiPad()? 800 : 400, 50), TextAlignment.LEFT,
				"DEFAULT_FONT", Utilities.isiPad()? 36 : 18);
		mTitleText.setColor(ccColor3B.ccWHITE);
		mTitleText.setAnchorPoint(CGPoint.make(0, .5f));
		mTitleText.setPosition(CGPoint.make(10 * _xScale, 280 * _yScale));
		addChild(mTitleText, 0);
		
		//rotation center of the arrow image, as a fraction of its size
		float rotateCenterX = 275f / 550.0f;
		float rotateCenterY = 125f / 750.0f;
		
		//Add the ui wheel
		mArrow = new CCDragRotator();
		mArrow.loadRotatorImage(Utilities.getPathForResource("transfer_arrow.png"), CGPoint.make(rotateCenterX, rotateCenterY));
		// Same point as mWheel's position, so the arrow turns about the wheel centre.
		mArrow.setRotatorCenter(CGPoint.make(130 * _xScale, 130 * _yScale));
		addChild(mArrow, 1);
		
		//add the close button
		mCloseButton = CCSprite.sprite(Utilities.getPathForResource("btn_circleClose.png"));
		mCloseButton.setAnchorPoint(CGPoint.make(0.5f, 0.5f));
		mCloseButton.setPosition(CGPoint.make(440 * _xScale, 295 * _yScale));
		addChild(mCloseButton);
		
		mTransferArrow = CCSprite.sprite(Utilities.getPathForResource("transfer_arrow2.png"));
		mTransferArrow.setPosition(CGPoint.make(358 * _xScale + 22, 125 * _yScale));
		addChild(mTransferArrow);
		
		mMoneyIcon = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()? "money_icon_iPad.png" :"money.png"));
		mMoneyIcon.setAnchorPoint(CGPoint.make(0, .5f));
		mMoneyIcon.setPosition(CGPoint.make(Utilities.isiPad()? 358 * _xScale - 215: 358 * _xScale - 108, 170 * _yScale));
		addChild(mMoneyIcon, 1);
		
		mCostText = CCLabel.makeLabel("0", CGSize.make(200, 35), TextAlignment.CENTER,
				"DEFAULT_FONT", Utilities.isiPad()? 32 : 22);
		mCostText.setAnchorPoint(CGPoint.make(0,.5f));
		mCostText.setPosition(CGPoint.make(358 * _xScale - 78, 168 * _yScale));
		addChild(mCostText, 1);
		
		//in the lower bar
		mPetPointIcon = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad() ? "ppoint_icon.png" : "PetPoint_IconSmall.png"));
		mPetPointIcon.setAnchorPoint(CGPoint.make(0, .5f));
		mPetPointIcon.setPosition(CGPoint.make(Utilities.isiPad()? 358 * _xScale - 215 : 358 * _xScale - 108, 90 * _yScale));
		addChild(mPetPointIcon, 1);
		
		mPetPointText = CCLabel.makeLabel("0", CGSize.make(200, 35), TextAlignment.CENTER,
				"DEFAULT_FONT", Utilities.isiPad()? 32 : 22);
		mPetPointText.setAnchorPoint(CGPoint.make(0,.5f));
		mPetPointText.setPosition(CGPoint.make(358 * _xScale - 78, 88 * _yScale));
		addChild(mPetPointText, 1);
		
		//ok button
		mOKButton = CCSprite.sprite(Utilities.getPathForResource("transfer_btn_ok.png"));
		mOKButton.setPosition(CGPoint.make(400 * _xScale, 30 * _yScale));
		addChild(mOKButton);
					
		mCostBar = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()? "transfer_info_bar_01.png" : "transfer_info_bar.png"));
		mCostBar.setPosition(CGPoint.make(358 * _xScale, 170 * _yScale));
		addChild(mCostBar);
		
		mPPBar = CCSprite.sprite(Utilities.getPathForResource(Utilities.isiPad()? "transfer_info_bar_01.png" : "transfer_info_bar.png"));
		mPPBar.setPosition(CGPoint.make(358 * _xScale, 90 * _yScale));
		addChild(mPPBar);
	
		//add the wheel
		mWheel = CCSprite.sprite(Utilities.getPathForResource("transfer_wheel.png"));
		mWheel.setPosition(CGPoint.make(130 * _xScale, 130 * _yScale));
		addChild(mWheel);
		
		mWheelIcons = CCSprite.sprite(Utilities.getPathForResource("transfer_point.png"));
		mWheelIcons.setPosition(mWheel.getPosition());
		addChild(mWheelIcons);
		
		//calculate circlular position of dials
		float radius = (float) (.85 * mWheel.getContentSize().width / 2.0);
		CGPoint ctr = mWheel.getPosition();
		CGPoint startingPos = CGPoint.make(0, radius);
		
		// Each light is the point (0, radius) rotated by i·30°, giving x = ctr.x − r·sin t and y =
		// ctr.y − r·cos t; i = 0 lands straight below the centre and i = 3 (t = π/2) directly left
		// of it, so the lights run bottom, left, top, right.
		for (int i = 0; i < 12; i++)
		{
			mCircleList[i] = CCSprite.sprite(Utilities.getPathForResource("transfer_light_off.png"));
			float dt = (float) (Math.PI / 6.f);
			float t = i * dt;
			CGPoint computedPos	= CGPoint.make((float) (ctr.x + (startingPos.x * Math.cos(t) - startingPos.y * Math.sin(t))),
									(float)	(ctr.y - (startingPos.x * Math.sin(t)  + startingPos.y * Math.cos(t))));	
			mCircleList[i].setPosition(computedPos);
			addChild(mCircleList[i]);
		}		
		
		//add the blinking light that follows
		mCircleLightOn = CCSprite.sprite(Utilities.getPathForResource("transfer_light_on.png"));
		addChild(mCircleLightOn);
		
		mModeButton = CCSprite.sprite(Utilities.getPathForResource("transfer_btn_change.png"));
		mModeButton.setPosition(CGPoint.make(370 * _xScale, 295 * _yScale));
		addChild(mModeButton);
		
		mPurchaseButton = null;
		
		// Re-reads the static fields; with no stored dictionary this leaves _active false and
		// _maxruncount 0, unlike the default of 10 set in loadCachedValues.
		loadStaticCachedValues();
		// The switch-mode button is shown only when the feature is active, the stored use count is
		// below the maximum, and the player holds more than 10000 money.
		if(CCTransferCoinsView.active() == false || CCTransferCoinsView.usecount() >= CCTransferCoinsView.max_usecount() || MainScene.nShopMoney <= 10000) 
		{
			mModeButton.setVisible(false);
		}
		else
		{
			mModeButton.setVisible(true);
		}
		
		CCSprite ppico;
		CCLabel pplabel;
		// The icon and label are children of the purchase button, so their positions are in the
		// button's local coordinates.
		if(!Utilities.isiPad())
		{
			mPurchaseButton = CCSprite.sprite(Utilities.getPathForResource("btn_blue_Smallest.png"));
			mPurchaseButton.setPosition(CGPoint.make(425 * _xScale, 245 * _yScale));
			
			//add label
			ppico = CCSprite.sprite(Utilities.getPathForResource("PP_Add_Icon.png"));
			ppico.setPosition(CGPoint.make(ppico.getContentSize().width/2-1,
					mPurchaseButton.getContentSize().height / 2 - 3));

			pplabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("Buy", "Buy"), CGSize.make(150, 50), TextAlignment.LEFT, "DEFAULT_FONT", 16);
			pplabel.setAnchorPoint(CGPoint.make(0,.5f));
			pplabel.setPosition(CGPoint.make(38, 16));
		}
		else // is iPad
		{
			mPurchaseButton = CCSprite.sprite(Utilities.getPathForResource("btn_BG_blue_iPad.png"));
			mPurchaseButton.setPosition(CGPoint.make(380 * _xScale, 245 * _yScale));
			
			ppico = CCSprite.sprite(Utilities.getPathForResource("btn_icon_PPBuy_iPad.png"));
			ppico.setPosition(CGPoint.make(ppico.getContentSize().width/2 + 15,
					mPurchaseButton.getContentSize().height / 2 - 3));

			pplabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("Buy", "Buy"), CGSize.make(150, 50), TextAlignment.LEFT, "DEFAULT_FONT", 32);
			pplabel.setAnchorPoint(CGPoint.make(0,.5f));
			pplabel.setPosition(CGPoint.make(150, 52));
		}

		mPurchaseButton.addChild(ppico);	
		mPurchaseButton.addChild(pplabel);
		addChild(mPurchaseButton);	
		
		mCurMoney = MainScene.nShopMoney;
		mCurPoints = MainScene.nPetPoints;
		
		_ppLabel = CCLabel.makeLabel("" +MainScene.nPetPoints,CGSize.make(250, 50),TextAlignment.LEFT,"DEFAULT_FONT", Utilities.isiPad()? 32 : 16);
		_cashLabel = CCLabel.makeLabel("" + MainScene.nShopMoney, CGSize.make(250, 50), TextAlignment.LEFT,"DEFAULT_FONT", Utilities.isiPad()? 32 : 16);
		_ppLabel.setAnchorPoint(CGPoint.make(0, .5f));
		_cashLabel.setAnchorPoint(CGPoint.make(0, .5f));
		
		CGSize screen = CCDirector.sharedDirector().getScreenSize();
		if(!Utilities.isiPad())
		{
			_ppStatus = CCSprite.sprite(Utilities.getPathForResource("PetPointValue.png"));
			_ppStatus.setPosition(CGPoint.make(225, 245 * _yScale));
			addChild(_ppStatus);
			_cashStatus = CCSprite.sprite(Utilities.getPathForResource("CashValue.png"));
			_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2 - _cashStatus.getContentSize().width / 2 - 10  , _ppStatus.getPosition().y));
			addChild(_cashStatus);		
		
			// The label's y is the status sprite's y scaled by screen height over 320 on phone;
			// the iPad branch scales by screen height over Utilities.getHeight().
			_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2   + 40, _ppStatus.getPosition().y * screen.height / 320));
			_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x - _cashStatus.getContentSize().width / 2 + 30, _cashStatus.getPosition().y * screen.height / 320));
		}
		else // ipad
		{
			_ppStatus = CCSprite.sprite(Utilities.getPathForResource("PetPointValue_iPad.png"));
			_ppStatus.setPosition(CGPoint.make(400, 245 * _yScale));
			addChild(_ppStatus);
			_cashStatus = CCSprite.sprite(Utilities.getPathForResource("MoneyValue_iPad.png"));
			_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2 - _cashStatus.getContentSize().width / 2 - 10  , _ppStatus.getPosition().y));
			addChild(_cashStatus);		
		
			_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2   + 85, _ppStatus.getPosition().y * screen.height / Utilities.getHeight()));
			_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x - _cashStatus.getContentSize().width / 2 + 100, _cashStatus.getPosition().y * screen.height / Utilities.getHeight()));
		}
		
		
		addChild(_ppLabel,10);
		addChild(_cashLabel,11);
		
		// The dim backdrop is added at z −1 behind everything else and centred on the layout; on
		// iPad it is stretched by screen width and height divided by 32.
		_dimBG = CCSprite.sprite(Utilities.getPathForResource("shopBG.png"));
		if(Utilities.isiPad())
		{
			_dimBG.setScaleX(Utilities.getWidth() / 32.0f);
			_dimBG.setScaleY(Utilities.getHeight() / 32.0f);
		}
		addChild(_dimBG, -1);
		
		CGPoint localPt;
		if(!Utilities.isiPad())
		{
			localPt = CGPoint.make(240, 160);
		}
		else
		{
			localPt = CGPoint.make(512, 384);
		}
		_dimBG.setPosition(localPt);
		_dimBG.setVisible(true);
		
	}
	
	/**
	 * Static, so the constructor's visibility check, the OK handler and loadStaticCachedValues all
	 * share one copy across instances.
	 */
	static boolean _active;
	static boolean active()
	{
		return _active;
	}
	static int _maxruncount;
	static int max_usecount()
	{
		return _maxruncount;
	}
	
	
	static int _runcount;
	static int usecount()
	{
		return _runcount;
	}
	
	/**
	 * All settings live in one stored dictionary under XFERCOINS_VIEW_DATASTORE_KEY; the use count
	 * is stored separately under the run-count key plus the uid, e.g. uid 3 gives
	 * "xfercoins_runcount3".
	 */
	public static final String XFRCOINS_DIR_UID_KEY	= "uid";
	public static final String XFERCOINS_VIEW_DATASTORE_KEY = "xfercoins_datastore";
	public static final String XFERCOINS_RUNCOUNT_KEY = "xfercoins_runcount";
	public static final String 	XFERCOINS_SWITCH_KEY = "xfercoins_switch";	
	public static final String XFERCOINS_VIEW_ACTIVE_KEY = "active";
	public static final String XFERCOINS_VIEW_AMZ_ACTIVE_KEY = "amz_active";
	public static final String XFERCOINS_VIEW_BASE_KEY = "base";
	public static final String XFERCOINS_VIEW_FREQ_KEY = "freq";
	public static final String XFERCOINS_VIEW_SCALE_KEY = "scale";
	public static final String XFERCOINS_VIEW_STEP_KEY = "step";
	
	int mUID;	
	/**
	 * Starts from defaults of base cost 10000, curve scale 1.0, step size 10 and max count 10,
	 * then overwrites each value that the stored dictionary contains; values of the wrong boxed
	 * type throw ClassCastException on the casts.
	 */
	void loadCachedValues()
	{
		_active = false;
		mBaseCost = 10000;
		_maxruncount = 10;
		mCurveScale = 1.0;
		mStepSize = 10;
		
		NSDictionary configobj = (NSDictionary) NSUserDefaults.standardUserDefaults().objectForKey(XFERCOINS_VIEW_DATASTORE_KEY);
		if (configobj != null)
		{
			_active =  configobj.objectForKey(XFERCOINS_VIEW_ACTIVE_KEY) != null ? (Boolean)configobj.objectForKey(XFERCOINS_VIEW_ACTIVE_KEY) : _active;
			// Read after the plain active key, so when both are present "amz_active" decides.
			_active =  configobj.objectForKey(XFERCOINS_VIEW_AMZ_ACTIVE_KEY) != null ? (Boolean)configobj.objectForKey(XFERCOINS_VIEW_AMZ_ACTIVE_KEY) : _active;
			mBaseCost = configobj.objectForKey(XFERCOINS_VIEW_BASE_KEY) != null ? ((Double)configobj.objectForKey(XFERCOINS_VIEW_BASE_KEY)).doubleValue() : mBaseCost;
			_maxruncount = configobj.objectForKey(XFERCOINS_VIEW_FREQ_KEY) != null ? ((Integer)configobj.objectForKey(XFERCOINS_VIEW_FREQ_KEY)).intValue() : _maxruncount;
			mCurveScale = configobj.objectForKey(XFERCOINS_VIEW_SCALE_KEY) != null ? ((Double)configobj.objectForKey(XFERCOINS_VIEW_SCALE_KEY)).doubleValue() : mCurveScale;
			mStepSize = configobj.objectForKey(XFERCOINS_VIEW_STEP_KEY) != null ? ((Integer)configobj.objectForKey(XFERCOINS_VIEW_STEP_KEY)).intValue() : mStepSize;

			// Unlike the other keys, uid has no default; if the dictionary lacks it, unboxing null
			// throws NullPointerException.
			mUID = (Integer)configobj.objectForKey(XFRCOINS_DIR_UID_KEY);
			
			_runcount = NSUserDefaults.standardUserDefaults().integerForKey(XFERCOINS_RUNCOUNT_KEY + mUID);
		}
	}

	/**
	 * Loads only the static state the visibility check needs, so callers can use it without an
	 * instance; String.format builds the same run-count key as the concatenation in
	 * loadCachedValues.
	 */
	public static void loadStaticCachedValues()
	{
		_active = false;
		_maxruncount = 0;

		NSDictionary configobj =  (NSDictionary) NSUserDefaults.standardUserDefaults().objectForKey(XFERCOINS_VIEW_DATASTORE_KEY);
		if (configobj != null)
		{
			_active =  configobj.objectForKey(XFERCOINS_VIEW_ACTIVE_KEY) != null ? (Boolean)configobj.objectForKey(XFERCOINS_VIEW_ACTIVE_KEY) : _active;
			_active =  configobj.objectForKey(XFERCOINS_VIEW_AMZ_ACTIVE_KEY) != null ? (Boolean)configobj.objectForKey(XFERCOINS_VIEW_AMZ_ACTIVE_KEY) : _active;
			_maxruncount = configobj.objectForKey(XFERCOINS_VIEW_FREQ_KEY) != null ? ((Integer)configobj.objectForKey(XFERCOINS_VIEW_FREQ_KEY)).intValue() : _maxruncount;
			//Get dir/file uid			
			int uid = ((Integer)configobj.objectForKey(XFRCOINS_DIR_UID_KEY)).intValue();
			_runcount = NSUserDefaults.standardUserDefaults().integerForKey(String.format("%s%d", XFERCOINS_RUNCOUNT_KEY, uid));
		}

	}
	
	int mBlinkStep;
	
	//code from timer that changes the currency
	int mStepsPerRev;
	double mStepSize; //how many game points to have per step
	double mBaseCost; //base cost of the convertor at a scale of 1.0
	double mCurveScale; //scale of the quadratic model
	int mCurMoney;
	int mCurPoints;
	/**
	 * Advances the blinking light one slot (wrapping at 12), then reprices the dial from the arrow
	 * angle and current money.
	 */
	public void update(float dt)
	{
		if(mCircleLightOn!=null)
			mCircleLightOn.setPosition(mCircleList[mBlinkStep].getPosition());
		
		mBlinkStep = (mBlinkStep + 1) % 12;
		if(mArrow!=null)
		{
			int	steps = stepsForCoins(MainScene.nShopMoney);
			mArrow.min_theta = 0;
			// With base 10000, scale 1 and 250000 money, steps = 5, so the arrow may sweep from 0
			// to π.
			mArrow.max_theta = 2 * Math.PI * ((double)steps / (double)mStepsPerRev);
			
			int curStep;
			if (MainScene.nShopMoney >= mBaseCost)
			{
				// Fraction of the allowed sweep times the step count; at θ = π/2 in the example
				// above, floor(5·0.5) = 2 steps, costing 40000 coins for 20 points.
				curStep = (int) Math.floor(steps * (mArrow.mTheta / (mArrow.max_theta - mArrow.min_theta)));
				mArrow.setIsTouchEnabled(true);
			}else{
				// Below the base cost not even one step is affordable, so the cost shows 0, which
				// also keeps the OK handler from opening a dialog.
				curStep = 0;
				
				//not enough money to convert, so lock the dial
				mArrow.setIsTouchEnabled(false);
				
			}
			mCurStepMoney = coinsForStep(curStep);
			mCurStepGamePoints = gamePointsForStep(curStep);
			
			mCostText.setString(""+mCurStepMoney);
			mPetPointText.setString(""+mCurStepGamePoints);
			
		}
	}

	/**
	 * Each button is tested in turn without returning early, so one touch can act on more than one
	 * overlapping button; rectangles come from position, content size and anchor point, and sprite
	 * scale is not applied.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent touchEvent) {
		CGPoint pt = convertTouchToNodeSpace(touchEvent);
		//does this touch hit anything important?
		CGRect testRect = CGRect.make(mCloseButton.getPosition().x - mCloseButton.getContentSize().width * mCloseButton.getAnchorPoint().x,
											mCloseButton.getPosition().y - mCloseButton.getContentSize().height * mCloseButton.getAnchorPoint().y,
											mCloseButton.getContentSize().width, mCloseButton.getContentSize().height);
		if (CGRect.containsPoint(testRect, pt))
		{
			//hide yourself
			Interface.pInterface.hideTransferCoinsView();
		}
		
		testRect = CGRect.make(mModeButton.getPosition().x - mModeButton.getContentSize().width * mModeButton.getAnchorPoint().x,
				mModeButton.getPosition().y - mModeButton.getContentSize().height * mModeButton.getAnchorPoint().y,
				mModeButton.getContentSize().width, mModeButton.getContentSize().height);
		// Switching modes also requires the button to be visible, unlike the close test above.
		if (mModeButton.getVisible() && CGRect.containsPoint(testRect, pt))
		{
			//hide yourself
			Interface.pInterface.hideTransferCoinsView();
			//show your friends, the PP2Coins
			Interface.pInterface.showTransferPPView();
		}
		if(mPurchaseButton != null)
		{
			testRect = CGRect.make(mPurchaseButton.getPosition().x - mPurchaseButton.getContentSize().width * mPurchaseButton.getAnchorPoint().x,
					mPurchaseButton.getPosition().y - mPurchaseButton.getContentSize().height * mPurchaseButton.getAnchorPoint().y,
					mPurchaseButton.getContentSize().width, mPurchaseButton.getContentSize().height);
			if (CGRect.containsPoint(testRect, pt))
			{
				//Call in app purchase of pet points
				pRootViewController.showInAppPurchase();
			}
			
		}
		//check if the ok button was pressed
		testRect = CGRect.make(mOKButton.getPosition().x - mOKButton.getContentSize().width * mOKButton.getAnchorPoint().x,
			mOKButton.getPosition().y - mOKButton.getContentSize().height * mOKButton.getAnchorPoint().y,
			mOKButton.getContentSize().width, mOKButton.getContentSize().height);			
		boolean bPressOK 	= CGRect.containsPoint(testRect, pt);

		// Uses non-short-circuit & on plain booleans, so all three checks are evaluated; a dialog
		// opens only for a positive cost, a tap on OK and no dialog already open.
		if (mCurStepMoney > 0 & bPressOK & !mConfirmShown)
		{
			mConfirmShown = true;
			// Captures the values at tap time so the dialog text and the transfer do not change as
			// update keeps running.
			final int stepMoney = mCurStepMoney;
			final int stepGamePoints = mCurStepGamePoints;
			// Android dialogs must be built and shown on the UI thread.
			NSObject.sharedActivity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(NSObject.sharedActivity);
					builder.setTitle("Confirm Conversion?")
			    	.setMessage("Convert " + stepMoney + " " + "coins" + " to " + stepGamePoints + " " + "Pet Points" + "?")
			    	.setCancelable(false)
			    	.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			    	     public void onClick(DialogInterface dialog, int id) {
			    		    	
			    	    	 mConfirmShown = false;
			    	    	 // The use limit is checked at confirmation time against the shared
			    	    	 // static count.
			    	    	 if (_runcount < _maxruncount)
			    	    	 {
									// Money goes down through the interface and points go up
									// directly; both are saved before the count is bumped and
									// stored under the per-uid key, and then the view closes.
									Interface.pInterface.updateGameplayMoney(-stepMoney);
									MainScene.nPetPoints += stepGamePoints;
									DataConrtoller.savePetPoints();
									DataConrtoller.saveMoney();

									_runcount++;
									NSUserDefaults.standardUserDefaults.setInteger(_runcount, XFERCOINS_RUNCOUNT_KEY + mUID);
									
									Interface.pInterface.hideTransferCoinsView();
			    	    	 }else{
									//Show error message

									NSObject.sharedActivity.runOnUiThread(new Runnable(){
										@Override
											public void run() {
											AlertDialog.Builder builder = new AlertDialog.Builder(NSObject.sharedActivity);
											builder.setMessage("Sorry coins to PP convertion is not available")
									    	.setCancelable(false)
									    	.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
									    	     public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
									    	     }
									    	});
											builder.show();
											}//end run()
										});//end runOnUIThread()
			    	    	 }
			    	     }
			    	})
			    	.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    	     public void onClick(DialogInterface dialog, int id) {
			    	          dialog.cancel();
			    	          // Clearing the flag lets a later OK tap open a new confirmation.
			    	          mConfirmShown = false;
			    	     }
			    	});
					builder.show();
				}
			});//end new runnable()
		}//end if the OK button is pressed
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent touchEvent) {
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent touchEvent) {
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent touchEvent) {
		return true;
	}

	int gamePointsForStep(int step)
	{
		// Linear: 5 steps at step size 10 give 50 points.
		return (int) (step * mStepSize);
	}
	
	int coinsForStep(int step)
	{
		// Quadratic: base 10000, scale 1 and step 3 give 10000·9 = 90000 coins.
		return (int) (mBaseCost * Math.pow(step * mCurveScale, 2));
	}

	int stepsForCoins(int coins)
	{
		// Inverse of coinsForStep, rounded down: 95000 coins gives sqrt(9.5) ≈ 3.08, so 3
		// affordable steps; 0 coins gives 0.
		return (int) Math.floor(Math.sqrt((double)coins / (double)mBaseCost) / mCurveScale);
	}

}
