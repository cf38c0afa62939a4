/*
 * Builds a purchase confirmation popup for one shop item from a config dictionary with the keys
 * type, name, desc, cost, cost_type and data (data.thumb, and data.purchase for devices). The
 * constructor lays out a dim backdrop and a panel of labels, icons and three buttons.
 * showDialogFromPosition then grows the panel from a start point to screen centre, enables touches
 * and schedules update, which re-reads the static balances MainScene.nPetPoints and nShopMoney
 * each frame. Touches on a button set resp and notify the delegate. dismissDialog shrinks the
 * panel back and, when the fade ends, hideDimBG sends the dismiss callback, so construct, show and
 * dismiss must be called in that order.
 */
package com.dalmevia.prettyPetSalon.common;

import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCPurchaseDialog extends CCLayer
{
	/**
	 * Responses sent to the delegate: OK and CANCEL come from those two buttons, while GAMEPOINT
	 * or CASH come from the third button, chosen by cost_type.
	 */
	public static enum CCPURCHASE_DIALOG_RESPONSE
	{
		CCPURCHASE_DIALOG_OK,
		CCPURCHASE_DIALOG_CANCEL,
		CCPURCHASE_DIALOG_GAMEPOINT,
		CCPURCHASE_DIALOG_CASH
	};
	
	/**
	 * Point the popup grew from; dismissDialog moves the panel back here, so it is only meaningful
	 * after showDialogFromPosition has run.
	 */
	public CGPoint _startPos;
	public NSDictionary _config;
	/**
	 * Last response chosen by a touch; it stays null until a button is hit and is passed unchanged
	 * to the dismiss callback in hideDimBG.
	 */
	public CCPURCHASE_DIALOG_RESPONSE resp;
	public CCPurchaseDialogDelegate _delegate;
	
	/**
	 * Full-screen shade drawn at z 0 under the panel; it stays hidden until the dialog is shown.
	 */
	public CCSprite _dim;
	public CCSprite _bg;
	public CCSprite _logo;
	/**
	 *  title label
	 */
	CCLabel_iPhone _titleLabel;
	public CCSprite _thumbnail;
	/**
	 *  name label
	 */
	CCLabel_iPhone _nameLabel;
	/**
	 *  description label
	 */
	CCLabel_iPhone _descLabel;
	/**
	 *  cost label
	 */
	CCLabel_iPhone _costLabel;
	public CCSprite _ppIcon;
	public CCSprite _buttonOK;
	public CCSprite _buttonCancel;
	public CCSprite _buttonPoints;
	public CCSprite _ppStatus;
	public CCSprite _cashStatus;
	CCLabel _ppLabel;
	CCLabel _cashLabel;
	
	public CCPurchaseDialog(NSDictionary configDict, CCPurchaseDialogDelegate delegate) 
	{
		// update and the touch handler read cost and cost_type from _config, not from configDict.
		_config = configDict.copy();
		_delegate = delegate;
		
		String tDialogTitle = GameConstant.LOCALIZED_STRING("SHOP_UPGRADE2", "Upgrade");
		// Only the exact value "pp" selects pet points; any other cost_type is treated as shop
		// money.
		boolean bUsePetPoints = configDict.objectForKey("cost_type").equals("pp");
		int nCost;
		// cost may arrive as an NSNumber or a boxed Integer; any other type makes the cast throw
		// ClassCastException.
		if (NSNumber.class.isInstance(configDict.objectForKey("cost")))
			nCost = ((NSNumber) configDict.objectForKey("cost")).intValue();
		else
			nCost = ((Integer) configDict.objectForKey("cost")).intValue();

		String dialogType = (String) configDict.objectForKey("type");
		// The title starts as "Upgrade". The staff and theme types replace it here, and the device
		// type replaces it further down when data.purchase is true.
		if (dialogType.equals("staff"))
			tDialogTitle = GameConstant.LOCALIZED_STRING("SHOP_HIRE", "Hire");
		if (dialogType.equals("theme"))
			tDialogTitle = GameConstant.LOCALIZED_STRING("SHOP_HIRE", "Purchase");

		
		_dim = CCSprite.sprite(Utilities.getPathForResource("shopBG.png"));
		// On iPad the shade is scaled by screen size over 32, so a 32-unit-wide sprite spans the
		// screen; for example, 1024/32 gives a scale of 32.
		if (Utilities.isiPad())
		{
			_dim.setScaleX(Utilities.getWidth()/32.0f);
			_dim.setScaleY(Utilities.getHeight()/32.0f);
		}
		addChild(_dim, 0);
		
		CGPoint ctr;
		// Centre of a 480x320 screen on phones and of a 1024x768 screen on iPad;
		// showDialogFromPosition recomputes the same point.
		if (!Utilities.isiPad())
			ctr = CGPoint.make(240.0f, 160.0f);
		else
			ctr = CGPoint.make(1024.0f/2.0f, 768.0f/2.0f);

		_dim.setPosition(ctr);
		_dim.setVisible(false);
		
		_bg = CCSprite.sprite(Utilities.getPathForResource("Gameplay_UpgradeMenu.png"));
		_bg.setPosition(ctr);
		addChild(_bg, 1);
		
		_logo = CCSprite.sprite(Utilities.getPathForResource("Gameplay_UpgradeIcon.png"));
		// Puts the logo in the panel's top-left corner: x is half its width and y is the panel
		// height minus half its height.
		_logo.setPosition(CGPoint.make(_logo.getContentSize().width / 2.0f, _bg.getContentSize().height - _logo.getContentSize().height / 2.0f ));
		_bg.addChild(_logo, 0);
		
		if (dialogType.equals("device"))
		{
			// For device dialogs data.purchase must be a Boolean, and the cast fails otherwise.
			if (((Boolean) ((NSDictionary) configDict.objectForKey("data")).objectForKey("purchase")).booleanValue())
				tDialogTitle = GameConstant.LOCALIZED_STRING("SHOP_PURCHASE", "Purchase");
		}
		
		
		_titleLabel = CCLabel_iPhone.makeLabel(tDialogTitle, CGSize.zero(), CCLabel.TextAlignment.LEFT, "BOLD_FONT", Utilities.isiPad() ? 32 : 18);
		// The label is anchored top-left (see below), so these positions place its top-left corner
		// 5 units under the panel's top edge.
		if (!Utilities.isiPad())
			_titleLabel.setPosition(CGPoint.make(50.0f, _bg.getContentSize().height - 5.0f));
		else
		{
			// The phone's 5-unit inset is scaled by screen height over 320; at a height of 768
			// that is 5 * 2.4 = 12.
			_titleLabel.setPosition(CGPoint.make(_logo.getContentSize().width, _bg.getContentSize().height - 5.0f * Utilities.getHeight()/320.0f));
		}
		_titleLabel.setAnchorPoint(CGPoint.make(0.0f, 1.0f));
		_titleLabel.setColor(ccColor3B.ccWHITE);
		_titleLabel.setVisible(true);
		_bg.addChild(_titleLabel, 10);
		
		// The thumbnail sits 120 units left of the panel centre. On iPad, offsets are scaled by
		// panel width/474 and height/286; for example, a 948-wide panel turns 120 into 240.
		if (!Utilities.isiPad())
			_thumbnail = GraphicEngine.createSprite( (String) ((NSDictionary)configDict.objectForKey("data")).objectForKey("thumb"), (float) (_bg.getContentSize().width*0.5-120), 195.0f, _bg, 1.0f);
		else
			_thumbnail = GraphicEngine.createSprite( (String) ((NSDictionary)configDict.objectForKey("data")).objectForKey("thumb"), (float) (_bg.getContentSize().width*0.5-120.0f*_bg.getContentSize().width/474.0f), 170.0f*_bg.getContentSize().height/286.0f, _bg, 1.0f);
		_thumbnail.setVisible(true);

		if (dialogType.equals("theme"))
			_thumbnail.setScale(0.48f);

		if (dialogType.equals("staff"))
		{
			if (!Utilities.isiPad())
				_thumbnail.setPosition(CGPoint.make(_thumbnail.getPosition().x, _thumbnail.getPosition().y - 10));
			else
				_thumbnail.setPosition(CGPoint.make(_thumbnail.getPosition().x, _thumbnail.getPosition().y - 10.0f*_bg.getContentSize().height/286.0f ));
		}
		
		// Device thumbnails are capped at 90 units tall: a 180-high image gets scale 0.5, and
		// shorter images keep scale 1.0.
		if (dialogType.equals("device"))
		{
			final float limitSize = 90.0f;
			CGSize fSize = _thumbnail.getContentSize();
			float f = 1.0f;
			if (fSize.height > limitSize)
				f = limitSize / fSize.height;
			_thumbnail.setScale(f);
		}
		
		_nameLabel = CCLabel_iPhone.makeLabel((String) configDict.objectForKey("name"), CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad()? 24 : 16);
		// The name label shares the thumbnail's x, so it stays centred under it after any
		// type-specific shifts.
		_nameLabel.setPosition(CGPoint.make(_thumbnail.getPosition().x, Utilities.isiPad()? (100.0f*_bg.getContentSize().height/286.0f) : (125.0f*_bg.getContentSize().height/286.0f) ));
		_nameLabel.setColor(ccColor3B.ccWHITE);
		_nameLabel.setVisible(true);
		_bg.addChild(_nameLabel, 2);
		
		_descLabel = CCLabel_iPhone.makeLabel((String) configDict.objectForKey("desc"), CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad()? 24 : 16);
		if (!Utilities.isiPad())
			_descLabel.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f + 110.0f, 160.0f));
		else
		{
			_descLabel.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f+110.0f*_bg.getContentSize().width/474.0f, 160.0f*_bg.getContentSize().height/286.0f));
		}
		_descLabel.setColor(ccColor3B.ccWHITE);
		_descLabel.setVisible(true);
		_bg.addChild(_descLabel, 3);
		
		
		// Pet-point costs show as a bare number next to the pet-point icon added below; money
		// costs get a "$" prefix and no icon.
		if (bUsePetPoints)
			_costLabel = CCLabel_iPhone.makeLabel(""+nCost, CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad()? 36 : 24);
		else
			_costLabel = CCLabel_iPhone.makeLabel("$"+nCost, CGSize.zero(), CCLabel.TextAlignment.CENTER, "Helvetica", Utilities.isiPad()? 36 : 24);
			
		if (!Utilities.isiPad())
			_costLabel.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f + 80.0f, 210.0f));
		else
		{
			_costLabel.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f+80.0f*_bg.getContentSize().width/474.0f, 210.0f*_bg.getContentSize().height/286.0f));
		}
		_costLabel.setColor(ccColor3B.ccWHITE);
		_costLabel.setVisible(true);
		_bg.addChild(_costLabel, 4);
		
		if (bUsePetPoints)
		{
			_ppIcon = CCSprite.sprite(Utilities.getPathForResource("PetPoint_IconSmall.png"));
			if (!Utilities.isiPad())
				_ppIcon.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f + 30.0f, 210.0f));
			else
			{
				_ppIcon.setPosition(CGPoint.make(_bg.getContentSize().width / 2.0f+30.0f*_bg.getContentSize().width/474.0f, 210.0f*_bg.getContentSize().height/286.0f));
			}
			_bg.addChild(_ppIcon);
		}
		else
		{
			// _ppIcon stays null for money costs.
			_ppIcon = null;
		}
		
		
		_buttonOK = CCSprite.sprite(Utilities.getPathForResource("btn_YES.png"));
		_buttonCancel = CCSprite.sprite(Utilities.getPathForResource("btn_NO.png"));
		
		// Both branches build the same blue "get more" button and differ only in icon and label
		// text.
		if (bUsePetPoints)
		{
			_buttonPoints = CCSprite.sprite(Utilities.getPathForResource("btn_BG_blue_Shorter.png"));
			CCSprite ico = CCSprite.sprite(Utilities.getPathForResource("PetPoint_IconSmall.png"));
			if (!Utilities.isiPad())
				ico.setPosition(CGPoint.make(_buttonPoints.getContentSize().height / 2.0f, ico.getContentSize().width / 2.0f+10.0f));
			else
				ico.setPosition(CGPoint.make(_buttonPoints.getContentSize().height / 2.0f, ico.getContentSize().width / 2.0f+15.0f*_bg.getContentSize().height/286.0f));
			_buttonPoints.addChild(ico);
			
			// The label is left-anchored just right of the icon: icon x plus half its width plus
			// 4.
			CCLabel btnLabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("BUYPP", "Get Pet Points"), CGSize.make( Utilities.isiPad()? 200 : 150, 50), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad()? 24.0f : 16.0f);
			btnLabel.setPosition(CGPoint.make(ico.getPosition().x+ico.getContentSize().width/2.0f+4.0f, ico.getPosition().y ));
			btnLabel.setAnchorPoint(CGPoint.make(0.0f, 0.5f));
			_buttonPoints.addChild(btnLabel);
		}
		else
		{
			_buttonPoints = CCSprite.sprite(Utilities.getPathForResource("btn_BG_blue_Shorter.png"));
			CCSprite ico = CCSprite.sprite(Utilities.getPathForResource("money_icon.png"));
			if (!Utilities.isiPad())
				ico.setPosition(CGPoint.make(_buttonPoints.getContentSize().height / 2.0f, ico.getContentSize().width / 2.0f+10.0f));
			else
				ico.setPosition(CGPoint.make(_buttonPoints.getContentSize().height / 2.0f, ico.getContentSize().width / 2.0f+15.0f*_bg.getContentSize().height/286.0f));
			_buttonPoints.addChild(ico);
			
			CCLabel btnLabel = CCLabel.makeLabel(GameConstant.LOCALIZED_STRING("GETMONEY", "Get More Money"), CGSize.make( Utilities.isiPad()? 200 : 150, 50), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad()? 20.0f : 16.0f);
			btnLabel.setPosition(CGPoint.make(ico.getPosition().x+ico.getContentSize().width/2.0f+4.0f, ico.getPosition().y ));
			btnLabel.setAnchorPoint(CGPoint.make(0.0f, 0.5f));
			_buttonPoints.addChild(btnLabel);
		}
		
		
		// Cancel sits in the panel's bottom-right corner, inset 20 scaled units from both edges;
		// OK is placed to its left at the same height.
		_buttonCancel.setPosition(CGPoint.make(_bg.getContentSize().width - _buttonCancel.getContentSize().width / 2.0f - 20.0f * _bg.getContentSize().width/474.0f, _buttonCancel.getContentSize().height / 2.0f+ 20.0f * _bg.getContentSize().height/286.0f));
		_bg.addChild(_buttonCancel, 5);
		

		// This is only the initial tint: OK is greyed when the balance in the chosen currency is
		// below the cost, and update re-evaluates it every frame.
		if (bUsePetPoints)
		{
			if (MainScene.nPetPoints < nCost)
				_buttonOK.setColor(ccColor3B.ccc3(128, 128, 128));
		}
		else if (MainScene.nShopMoney < nCost)
			_buttonOK.setColor(ccColor3B.ccc3(128, 128, 128));
		_buttonOK.setPosition(CGPoint.make(_buttonCancel.getPosition().x - _buttonCancel.getContentSize().width / 2.0f - _buttonOK.getContentSize().width / 2.0f - 20.0f * _bg.getContentSize().width/474.0f, _buttonCancel.getPosition().y));
		_bg.addChild(_buttonOK, 6);
		
		
		// The get-more button sits bottom-left, level with Cancel on phones and 25 units lower on
		// iPad.
		if (!Utilities.isiPad())
			_buttonPoints.setPosition(CGPoint.make(100.0f, _buttonCancel.getPosition().y));
		else
			_buttonPoints.setPosition(CGPoint.make(100.0f*_bg.getContentSize().width/474.0f, _buttonCancel.getPosition().y-25.0f));
		_bg.addChild(_buttonPoints, 7);
		 
		if (!Utilities.isiPad())
		{
			_ppStatus = CCSprite.sprite(Utilities.getPathForResource("PetPointValue.png"));
			_cashStatus = CCSprite.sprite(Utilities.getPathForResource("CashValue.png"));
			_ppStatus.setPosition(CGPoint.make(_bg.getContentSize().width - _ppStatus.getContentSize().width / 2.0f - 10.0f, _bg.getContentSize().height - _ppStatus.getContentSize().height / 2.0f - 8.0f ));
			_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2.0f - _cashStatus.getContentSize().width / 2.0f - 10.0f, _bg.getContentSize().height - _cashStatus.getContentSize().height / 2.0f - 8.0f ));

		}
		else
		{
			_ppStatus = CCSprite.sprite(Utilities.getPathForResource("PetPointValue_iPad.png"));
			_cashStatus = CCSprite.sprite(Utilities.getPathForResource("MoneyValue_iPad.png"));
			_ppStatus.setPosition(CGPoint.make(_bg.getContentSize().width - _ppStatus.getContentSize().width / 2.0f - 10.0f, _bg.getContentSize().height - _ppStatus.getContentSize().height / 2.0f - 2.0f ));
			_cashStatus.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2.0f - _cashStatus.getContentSize().width / 2.0f - 10.0f, _bg.getContentSize().height - _cashStatus.getContentSize().height / 2.0f - 2.0f ));
		}

		_bg.addChild(_ppStatus);
		_bg.addChild(_cashStatus);
		// Balance labels are left-anchored and pinned inside the status sprites at z 10 and 11,
		// above the sprites; update keeps their text current.
		_ppLabel = CCLabel.makeLabel(""+MainScene.nPetPoints, CGSize.make(250, 50), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad()? 32.0f : 16.0f);
		_cashLabel = CCLabel.makeLabel(""+MainScene.nShopMoney, CGSize.make(250, 50), CCLabel.TextAlignment.LEFT, "DEFAULT_FONT", Utilities.isiPad()? 32.0f : 16.0f);
		_ppLabel.setAnchorPoint(CGPoint.make(0.0f, 0.5f));
		_cashLabel.setAnchorPoint(CGPoint.make(0.0f, 0.5f));
		if (!Utilities.isiPad())
		{
			_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2.0f+40.0f, _ppStatus.getPosition().y));
			_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x - _cashStatus.getContentSize().width / 2.0f+30.0f, _cashStatus.getPosition().y));
		}
		else
		{
			_ppLabel.setPosition(CGPoint.make(_ppStatus.getPosition().x - _ppStatus.getContentSize().width / 2.0f+90.0f, _ppStatus.getPosition().y));
			_cashLabel.setPosition(CGPoint.make(_cashStatus.getPosition().x - _cashStatus.getContentSize().width / 2.0f+95.0f, _cashStatus.getPosition().y));
		}
		_bg.addChild(_ppLabel, 10);
		_bg.addChild(_cashLabel, 11);
		
		
	}

	/**
	 * Removes only the shade and the panel; the true flag tells cocos2d to also clean up those
	 * nodes and their running actions.
	 */
	@Override
	public void cleanup()
	{
		removeChild(_dim, true);
		removeChild(_bg, true);
	}
	
	public void showDialogFromPosition( CGPoint startPos )
	{
		// Touches stay enabled from here until hideDimBG, so button taps are accepted while the
		// dismiss animation is still running.
		setIsTouchEnabled(true);
		
		CGPoint ctr;
		if (!Utilities.isiPad())
			ctr = CGPoint.make(240.0f, 160.0f);
		else
			ctr = CGPoint.make(1024.0f/2.0f, 768.0f/2.0f);
		
		_startPos = startPos;
		
		_dim.setVisible(true);
		_dim.setOpacity(0);
		// The panel starts at 1% scale at the start point. After a 0.2 s delay it grows to 1.2,
		// 0.9, then 1.0 over 0.4 s while moving to the centre in 0.2 s, and the shade fades in
		// over 0.5 s.
		_bg.setScale(0.01f);
		_bg.setPosition(startPos);
		
		//Add tag to the action so that the action can be accessed later
		CCAction action = CCSequence.actions(CCDelayTime.action(0.2f), CCScaleTo.action(0.2f, 1.2f), CCScaleTo.action(0.1f, 0.9f), CCScaleTo.action(0.1f, 1.0f));
		// Tag 24 marks the show animation; dismissDialog uses 25 for the hide animation.
		action.setTag(24);
		_bg.runAction(action);
		
		_bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f), CCMoveTo.action(0.2f, ctr)));
		
		
		_dim.runAction(CCFadeIn.action(0.5f));

		// Scheduled by name, so the string must keep matching update(float); dismissDialog
		// unschedules it.
		this.schedule("update");
	}
	
	public void update(float delta)
	{
		if (_ppLabel != null)
			_ppLabel.setString(String.format("%d", MainScene.nPetPoints));
		if (_cashLabel != null)
			_cashLabel.setString(String.format("%d", MainScene.nShopMoney));
		
		// The cost is re-read from _config each frame, handled the same way as in the constructor.
		boolean bUsePetPoints = _config.objectForKey("cost_type").equals("pp");
		int nCost;
		if (NSNumber.class.isInstance(_config.objectForKey("cost")))
			nCost = ((NSNumber) _config.objectForKey("cost")).intValue();
		else
			nCost = ((Integer) _config.objectForKey("cost")).intValue();
		
		// OK is greyed (128) when the balance is below the cost and white otherwise; with a cost
		// of 50, a balance of 40 greys it and a balance of exactly 50 turns it white, since the
		// test is strict.
		if (bUsePetPoints)
		{
			if (MainScene.nPetPoints < nCost)
				_buttonOK.setColor(ccColor3B.ccc3(128, 128, 128));
			else
				_buttonOK.setColor(ccColor3B.ccc3(255, 255, 255));
		}
		else if (MainScene.nShopMoney < nCost)
			_buttonOK.setColor(ccColor3B.ccc3(128, 128, 128));
		else
			_buttonOK.setColor(ccColor3B.ccc3(255, 255, 255));
	}
	
	public void dismissDialog()
	{
		// Stops any unfinished show animation first, so the show and hide scale and move actions
		// do not run against each other.
		_bg.stopAllActions();
		//Add tag to the action so that the action can be accessed later
		CCAction action = CCSequence.actions(CCDelayTime.action(0.2f), CCScaleTo.action(0.1f, 1.2f), CCScaleTo.action(0.2f, 0.0f));
		action.setTag(25);
		_bg.runAction(action);
		_bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f), CCMoveTo.action(0.2f, _startPos)));
		// hideDimBG runs through CCCallFunc once the 0.5 s fade ends, so that method name must
		// stay in step with this string.
		_dim.runAction(CCSequence.actions(CCFadeOut.action(0.5f), CCCallFunc.action(this, "hideDimBG")));		
		
		// Stops the per-frame balance refresh once dismissal starts.
		this.unschedule("update");
	}
	
	public void hideDimBG()
	{
		_dim.setVisible(false);
		if (_delegate != null)
		{
			// The delegate must also be an Interface or this cast throws; the dismiss callback is
			// skipped while its clickedButton is true and otherwise gets a dictionary built from
			// _config.
			if (!((Interface)(_delegate)).clickedButton)
				_delegate.purchaseDialogDidDismissWithResponse(this, resp, NSDictionary.dictionaryWithDictionary(_config));
		}
		setIsTouchEnabled(false);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Hit rectangles treat the panel as unscaled and centred on its position. Panel (240,160)
		// sized 474x286 gives origin (3,17), and an OK button at (300,40) sized 100x50 gives a
		// rectangle starting at (253,32). Taps therefore match the drawn buttons only once the
		// show animation has finished.
		CGPoint testPt = convertTouchToNodeSpace(event);
		
		CGRect testRect = CGRect.make(_bg.getPosition().x - _bg.getContentSize().width/2 + _buttonOK.getPosition().x - _buttonOK.getContentSize().width/2,
				_bg.getPosition().y - _bg.getContentSize().height/2 + _buttonOK.getPosition().y - _buttonOK.getContentSize().height/2,
				_buttonOK.getContentSize().width,
				_buttonOK.getContentSize().height);
		if (CGRect.containsPoint(testRect, testPt))
		{
			final boolean bUsePetPoints = _config.objectForKey("cost_type").equals("pp");
			final int nCost;
			if (NSNumber.class.isInstance(_config.objectForKey("cost")))
				nCost = ((NSNumber) _config.objectForKey("cost")).intValue();
			else
				nCost = ((Integer) _config.objectForKey("cost")).intValue();
			
			// When the balance is too low, an OK tap does nothing: no response, sound or press
			// animation.
			if (bUsePetPoints ? MainScene.nPetPoints >= nCost : MainScene.nShopMoney >= nCost)
			{
				resp = CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_OK;
				if (_delegate != null)
					_delegate.purchaseDialogDidSelectResponse(this, resp, _config);
				SoundEngine.sharedManager.playSoundName("Click");
				_buttonOK.runAction(CCSequence.actions(CCScaleTo.action(0.1f, 0.9f), CCScaleTo.action(0.1f, 1.0f)));
			}
		}
		else if (CGRect.containsPoint(CGRect.make(_bg.getPosition().x - _bg.getContentSize().width/2 + _buttonCancel.getPosition().x - _buttonCancel.getContentSize().width/2,
				_bg.getPosition().y - _bg.getContentSize().height/2 + _buttonCancel.getPosition().y - _buttonCancel.getContentSize().height/2,
				_buttonCancel.getContentSize().width,
				_buttonCancel.getContentSize().height), testPt))
		{
			resp = CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_CANCEL;
			if (_delegate != null)
				_delegate.purchaseDialogDidSelectResponse(this, resp, _config);
			SoundEngine.sharedManager.playSoundName("Click");
			_buttonCancel.runAction(CCSequence.actions(CCScaleTo.action(0.1f, 0.9f), CCScaleTo.action(0.1f, 1.0f)));
		}
		else if (CGRect.containsPoint(CGRect.make(_bg.getPosition().x - _bg.getContentSize().width/2 + _buttonPoints.getPosition().x - _buttonPoints.getContentSize().width/2,
				_bg.getPosition().y - _bg.getContentSize().height/2 + _buttonPoints.getPosition().y - _buttonPoints.getContentSize().height/2,
				_buttonPoints.getContentSize().width,
				_buttonPoints.getContentSize().height), testPt))
		{
			// The third button's response follows the item's currency, so the delegate knows
			// whether pet points or cash are needed.
			if ( _config.objectForKey("cost_type").equals("pp") )
				resp = CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_GAMEPOINT;
			else
				resp = CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_CASH;
			if (_delegate != null)
				_delegate.purchaseDialogDidSelectResponse(this, resp, _config);
			SoundEngine.sharedManager.playSoundName("Click");
			_buttonPoints.runAction(CCSequence.actions(CCScaleTo.action(0.1f, 0.9f), CCScaleTo.action(0.1f, 1.0f)));
		}
		
		// Returns true for every touch, including touches outside all buttons.
		return true;
	}
	
	/**
	 * Move, end and cancel events are reported as handled and otherwise ignored.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		return true;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		return true;
	}
	
	/**
	 * purchaseDialogDidSelectResponse fires on every accepted button tap, and
	 * purchaseDialogDidDismissWithResponse fires from hideDimBG after the dismiss fade.
	 */
	static public interface CCPurchaseDialogDelegate
	{
		abstract void purchaseDialogDidSelectResponse(CCPurchaseDialog purchaseDialog, CCPURCHASE_DIALOG_RESPONSE resp, NSDictionary config );
		abstract void purchaseDialogDidDismissWithResponse(CCPurchaseDialog purchaseDialog, CCPURCHASE_DIALOG_RESPONSE resp, NSDictionary config );
	}

}
