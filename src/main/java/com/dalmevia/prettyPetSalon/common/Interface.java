/*
 * Adjusts the layout and animations of interface elements built by Interface_iPhone. Each override
 * calls the superclass first, so the elements exist, then places them against the edges of
 * RootViewController.ccScreenRect, with larger offsets when Utilities.isiPad() is true. It also
 * slides the next-day button, event close-up and store panel in and out, adds a debug auto-play
 * toggle on touch, and shows or removes the coin and PP transfer views on MainLayer.pLayer.
 */
package com.dalmevia.prettyPetSalon.common;

import android.util.Log;

import com.dalmevia.prettyPetSalon.generated.GAME_MODE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.SPECIAL_CHAR_TYPE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.CCTransferCoinsView;
import com.dalmevia.prettyPetSalon.system.CCTransferPPView;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Interface extends Interface_iPhone {

	public Interface(MainLayer node){
		super(node);
	}
	@Override
	public void initInterface(PROGRAM_STATE curProgramState){
		super.initInterface(curProgramState);
		pHelpMenu.setContentSize(GameConstant.refScreenSize);
		CGRect screen = RootViewController.ccScreenRect;
		float right = CGRect.maxX(screen);
		float top = CGRect.maxY(screen);
		float center = CGRect.midX(screen);
		float left =  CGRect.minX(screen);
		float bottom = CGRect.minY(screen);
		switch(curProgramState){
		case SHOP:{
			if (!Utilities.isiPad())			
				pGameplay_PauseButton.setPosition(right-20,bottom+20);
			else 
				pGameplay_PauseButton.setPosition(right-50,bottom+50);
			pGameplay_HelpButton.setAnchorPoint(0.5f,0.5f);
			// With a centre anchor, adding half the size puts the button's bottom-left corner 5
			// units in from the screen's bottom-left.
			pGameplay_HelpButton.setPosition(left + 5.0f + pGameplay_HelpButton.getContentSize().width / 2,
					bottom + 5.0f + pGameplay_HelpButton.getContentSize().height / 2);
			// showNextDayButton and hiddenNextDayButton move by this same texture rect height, so
			// each slide covers exactly the distance the button starts below the edge.
			CGSize btnSize = pGameplay_NextDayButton.getTextureRect().size;
			pGameplay_NextDayButton.setAnchorPoint(1.0f,0.0f);
			// start below the screen edge; showNextDayButton slides it up
			pGameplay_NextDayButton.setPosition( (CGPoint.make(right, - btnSize.height)));
		}
		break;
		default:break;
		}
		
	}
	@Override
	public void showNextDayButton(){
		super.showNextDayButton();
		CGSize btnSize = pGameplay_NextDayButton.getTextureRect().size;
		// A running slide is stopped first. CCMoveBy is relative, so the button rests on the
		// bottom edge only when it starts from the hidden position, and an interrupted hide leaves
		// it off by the unfinished part.
		pGameplay_NextDayButton.stopAllActions();
		pGameplay_NextDayButton.runAction(CCMoveBy.action(1.0f, CGPoint.make(0, btnSize.height)));
		Log.i("scale", "show");
	}
	@Override
	public void hiddenNextDayButton(){
		super.hiddenNextDayButton();
		CGSize btnSize = pGameplay_NextDayButton.getTextureRect().size;
		pGameplay_NextDayButton.stopAllActions();
		pGameplay_NextDayButton.runAction(CCMoveBy.action(1.0f, CGPoint.make(0, -btnSize.height)));
	}	
	@Override
	public void showMainMenu(){
		super.showMainMenu();
		CGRect screen = RootViewController.ccScreenRect;
		float right = CGRect.maxX(screen);
		float top = CGRect.maxY(screen);
		if (Utilities.isiPad()){
			
			pButton[2].setPosition( right-151.0f ,top-68.0f);
			pButton[3].setPosition( right-57.0f ,top-68.0f);
		}
		else{
			pButton[2].setPosition( right-80 ,top-40);
			pButton[3].setPosition( right-29.0f ,top-40.0f);
		}

	}

	@Override
	public void showHelpMenu(boolean showBackBtn){
		super.showHelpMenu(showBackBtn);
		CGRect screen = RootViewController.ccScreenRect;
		float right = CGRect.maxX(screen);
		float center = CGRect.midY(screen);
		float left =  CGRect.minX(screen);
		float bottom = CGRect.minY(screen);
		// Button 0 sits 6 units in from the bottom-left corner; buttons 1 and 2 sit at the
		// vertical middle, anchored on their outer edge so they hug the left and right sides.
		pButton[0].setAnchorPoint(0,0);
		pButton[0].setPosition(left + 6.0f, bottom + 6.0f);

		pButton[1].setAnchorPoint(0,0.5f);
		pButton[1].setPosition(left + 6.0f, center);

		pButton[2].setAnchorPoint(1,0.5f);
		pButton[2].setPosition(right - 6.0f, center);
		if (Utilities.isiPad()){
			// Each call makes new, hidden sprites for slots 3 and 4 on pHelpMenu, cropped to a
			// texture rect, and they replace whatever the array held.
			pButton[3] = GraphicEngine.createSprite("btn_Right.png", 675, 150, pHelpMenu, 0);
			CGRect rect = CGRect.make(0,0,348,24);
			pButton[3].setTextureRect(rect);
			pButton[3].setVisible(false);
			pButton[4] = GraphicEngine.createSprite("btn_Right.png", 450, 75, pHelpMenu, 0);
			rect = CGRect.make(0,0,840,24);
			pButton[4].setTextureRect(rect);
			pButton[4].setVisible(false);
		}
		else{
			pButton[3] = GraphicEngine.createSprite("btn_Right.png", 300, 70, pHelpMenu, 0);
			CGRect rect = CGRect.make(0,0,145,10);
			pButton[3].setTextureRect(rect);
			pButton[3].setVisible(false);
			pButton[4] = GraphicEngine.createSprite("btn_Right.png", 200, 40, pHelpMenu, 0);
			rect = CGRect.make(0,0,350,10);
			pButton[4].setTextureRect(rect);
			pButton[4].setVisible(false);
		}
	}
	@Override
	public void showEventCloseUp(SPECIAL_CHAR_TYPE specialCharType){
		super.showEventCloseUp(specialCharType);
		if (pGameplay_EventCloseUp != null )
		{
			pGameplay_EventCloseUp.stopAllActions();
			// With anchor (1,0) the x position is the right edge, so starting at right plus the
			// width puts the sprite wholly past the screen's right side.
			pGameplay_EventCloseUp.setAnchorPoint(1.0f,0.0f);
			CGRect screen = RootViewController.ccScreenRect;
			float right = CGRect.maxX(screen);
			CGSize spriteSize = pGameplay_EventCloseUp.getContentSize();
			float movingDis = - spriteSize.width;
			pGameplay_EventCloseUp.setPosition(CGPoint.make(right + spriteSize.width , 0));
			// Slides in by one width over 0.3 s, holds 1.5 s, slides back out over 0.3 s, then
			// calls endEventCloseUp by name, 2.1 s in all; renaming that method breaks the
			// callback.
			pGameplay_EventCloseUp.runAction(
					CCSequence.actions(
							CCMoveBy.action(0.3f, CGPoint.make(movingDis, 0)),
							CCDelayTime.action(1.5f),
							CCMoveBy.action(0.3f, CGPoint.make(- movingDis, 0)),
							CCCallFunc.action(this, "endEventCloseUp")	
					)
			);
		}
	}
	@Override
	public void	endEventCloseUp(){
		super.endEventCloseUp();
	}
	@Override
	public boolean handleTouchesBegan(NSSet touches, UIEvent event) {
		boolean debugMoveTriggered = false;
		boolean skipSuper = false;
		for (Object obj : touches) {

			UITouch touch = (UITouch)obj;
			CGPoint point = touch.locationInView(touch.view());
			point = GraphicEngine.convertTouchPoint(point);
			switch(MainScene.curProgramState){
			case SHOP:
			{
				// With no shop, this returns false and the superclass never sees the touches.
				if (Shop.pShop == null)
					return skipSuper;
				if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_WORKINGHOUR)
				{
					switch (this.curUIState)
					{
					case UI_NONE:
					{
						if (GraphicEngine.isPointInSprite(pGameplay_Bar, point,0))
						{
							debugMoveTriggered = true;
						}

					}
					break;
					default:break;
					}
				}
			}
			break;
			default:break;
			}

		}
		skipSuper = super.handleTouchesBegan(touches, event);

		// The toggle needs debug mode, IS_AUTO_MOVE, a touch on the bar during working hours with
		// no UI open, and a true result from the superclass.
		if (GameConstant.isDebugMode && skipSuper && debugMoveTriggered){
			// debug only: tapping the bar toggles auto play
			if (GameConstant.IS_AUTO_MOVE) {
					GameConstant.IS_AUTO_MOVE_TRIGGERRED = 
				(GameConstant.IS_AUTO_MOVE_TRIGGERRED)?false:true;
				MainScene.curGameMode = (GameConstant.IS_AUTO_MOVE_TRIGGERRED)? 
						GAME_MODE.AUTOPLAY_MODE:GAME_MODE.DRAG_MODE;
			}

		}
		return skipSuper;
	}
	
	@Override
	public void showInAppShop(){
		// Runs only when no store panel exists, so a second call neither rebuilds it nor slides it
		// again.
		if (pStore_Display == null)
		{	super.showInAppShop();
		CGSize size = GameConstant.refScreenSize;
		pStore_Display.stopAllActions();

		// Starts at y 480 and moves down 320 in 0.2 s, ending at y 160 in the reference layout.
		pStore_Display.setPosition(CGPoint.make(size.width/2.0f, 480));
		pStore_Display.runAction(CCMoveBy.action(0.2f, CGPoint.make(0, -320)));
		}
	}
	
	@Override
	public void	showConfirmNewGame(){
		super.showConfirmNewGame();
		if (Utilities.isiPad()){
			// Centres the text across the warning box and 50 units above its vertical middle.
			pWarningBox_Text.setPosition(CGPoint.make(pWarningBox_Bg.getTextureRect().size.width* 0.5f, pWarningBox_Bg.getTextureRect().size.height* 0.5f + 50.f));
		}

	}
	public void showTransferCoinsView()
	{
		// At most one coin transfer view exists at a time; it starts one screen height below (320
		// or 768) and slides to the origin in 0.25 s.
		if (pTransferCoinsView== null)
		{
			pTransferCoinsView = new CCTransferCoinsView();
			if (!Utilities.isiPad())
				pTransferCoinsView.setPosition(CGPoint.make(0,-320));
			else
				pTransferCoinsView.setPosition(CGPoint.make(0,-768));
			pTransferCoinsView.runAction(CCMoveTo.action(0.25f, CGPoint.make(0,0)));
			// Z 20000 keeps the view above children of the layer that have a lower z.
			MainLayer.pLayer.addChild(pTransferCoinsView, 20000);
		}
	}
	public void hideTransferCoinsView()
	{
		if (pTransferCoinsView != null)
		{
			pTransferCoinsView.stopAllActions();
			pTransferCoinsView.runAction(CCSequence.actions
					(
							CCMoveTo.action(0.25f, CGPoint.make(0,-320)),
							CCCallFunc.action(this, "releaseTransferCoinsView")
					)
			);
			// Both views are released just after the slide starts, so hiding one also removes the
			// other; each release checks for null, so repeat calls do nothing.
			this.releaseTransferCoinsView();
			this.releaseTransferPPView();
		}
		// Reselects the tab saved in prevActiveTabIndex, even when no view was open.
		pTabBar.selectTab(prevActiveTabIndex, false);
	}
	/**
	 * Also named in the slide-out callback, so it must stay public under this name; it removes the
	 * view with cleanup and clears the field so the next show builds a new one.
	 */
	public void releaseTransferCoinsView()
	{
		if (pTransferCoinsView != null)
		{
			MainLayer.pLayer.removeChild(pTransferCoinsView, true);
			pTransferCoinsView = null;
		}
	}
	
	
	public void showTransferPPView()
	{
		if (pTransferPPView== null)
		{
			pTransferPPView = new CCTransferPPView();
			if (!Utilities.isiPad())
				pTransferPPView.setPosition(CGPoint.make(0,-320));
			else
				pTransferPPView.setPosition(CGPoint.make(0,-768));
			pTransferPPView.runAction(CCMoveTo.action(0.25f, CGPoint.make(0,0)));
			MainLayer.pLayer.addChild(pTransferPPView, 20000);
		}
	}
	public void hideTransferPPView()
	{
		if (pTransferPPView != null)
		{
			pTransferPPView.stopAllActions();
			pTransferPPView.runAction(CCSequence.actions
					(
							CCMoveTo.action(0.25f, CGPoint.make(0,-320)),
							CCCallFunc.action(this, "releaseTransferPPView")
					)
			);
			this.releaseTransferPPView();
			this.releaseTransferCoinsView();
		}
		pTabBar.selectTab(prevActiveTabIndex, false);
	}
	public void releaseTransferPPView()
	{
		if (pTransferPPView != null)
		{
			MainLayer.pLayer.removeChild(pTransferPPView, true);
			pTransferPPView = null;
		}
	}
}
