/*
 * Builds, shows, hides and tears down the interface sprites on the shared MainLayer.pLayer: the
 * title, the main-menu buttons, the shop status, tab and item bars, the gameplay HUD, a tap effect
 * and a rotating banner. It is the delegate for the tab bar, item bar, purchase dialog and quest
 * report. update() reads MainScene's program state, clock and pet points to refresh labels and the
 * banner. removeInterface() is called with the state being left, so that its sprites are detached
 * and every pButton slot is cleared before the next screen fills them again. curUIState gates the
 * banner and auto-pause; showAd saves it and HiddenAd restores it.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import galnofen.android.cppwrapper.GalnofenWrapper;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;

/*
 * Interface handling for the title, the main menu, the shop and gameplay HUD,
 * the click effect and the banner.
 */
public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate {
	public CCStatusBar 			pStatusBar;
	public CCTabBar 			pTabBar;
	public CCItemBar 			pItemBar;
	
	DynamicBG pTitle;
	/**
	 * Fourteen fixed slots for the main-menu buttons. Both removeInterface and showMainMenu walk
	 * all 14, and code reaches some slots by index: 1 is continue, 5 is earn free pet points, 6 is
	 * achievements and 11 is the privacy policy button on the non-iPad layout.
	 */
	public CCSprite[] pButton = new CCSprite[14];
	public CCSprite pClickEffect;
	public CCSprite pPopupBox_Bg;
	public CCSprite pWarningBox_Bg;
	
	public CCSprite pTitle_Bg;
	public CCSprite pTitle_Button;
	public CCSprite pTitle_DCLogo;
	CCSprite pTitleName;
	public CCLabel_iPhone		pMainMenu_PetPointsText;
	public CCSprite 			pMainMenu_PetPointsBg;
	public CCSprite 			pOption_Bgm_Bg;
	
	public CCSprite pGameplay_PauseButton;
	public CCSprite pGameplay_NewDay;
	public CCSprite pGameplay_PauseMenu;
	public CCSprite pGameplay_HelpButton;
	public CCSprite pGameplay_Report;
	public CCSprite pGameplay_Banner;
	public CCSprite pGameplay_OldBanner;
	public CCSprite pGameplay_NextDayButton;
	public CCSprite pGameplay_EventCloseUp;
	public CCSprite pGameplay_VIPWarning;
	public CCLabel_iPhone		pGameplay_PetPointsText;	
	public NSMutableArray 		pGameplay_MusicNote;
	CCSprite					pGameplay_dimBG;
	
	/**
	 * lastUIState keeps the state that was active before an ad took over, so HiddenAd can put it
	 * back.
	 */
	public UI_STATE	curUIState;
	public UI_STATE lastUIState;
	/**
	 * Compared against MainScene.curTime in update() to space banner changes at least 5 seconds
	 * apart.
	 */
	public float lastShowBannerTime;
	public boolean bShowBanner;
	
	/* Remove the interface elements of the given program state */
	public void removeInterface(PROGRAM_STATE eState) {
		// Only MAINMENU and SHOP have their own teardown here. Any other state still gets the
		// shared button and help-menu cleanup below.
		switch(eState) {
		case MAINMENU:
			// The title sprites are null-checked and nulled. showTitle, HiddenTitle and
			// isTitleActionDone branch on them being null, so after this they fall through to
			// pTitle.
			if (pTitle_Bg != null) { MainLayer.pLayer.removeChild(pTitle_Bg, true); }
			pTitle_Bg = null;
			if (pTitle_Button != null) { MainLayer.pLayer.removeChild(pTitle_Button, true); }
			pTitle_Button = null;
			if (pTitle_DCLogo != null) { MainLayer.pLayer.removeChild(pTitle_DCLogo, true); }
			pTitle_DCLogo = null;
			if (pTitle != null) { MainLayer.pLayer.removeChild(pTitle, true); }
			pTitle = null;
			if (pTitleName != null) { MainLayer.pLayer.removeChild(pTitleName, true); }
			pTitleName = null;
			
			removeEmailBar();
			// These four backgrounds are detached together with their children, but the fields
			// keep their references.
			pMainMenu_PetPointsBg.removeAllChildren(true);
			MainLayer.pLayer.removeChild(pMainMenu_PetPointsBg, true);
			pOption_Bgm_Bg.removeAllChildren(true);
			MainLayer.pLayer.removeChild(pOption_Bgm_Bg, true);
			pPopupBox_Bg.removeAllChildren(true);
			MainLayer.pLayer.removeChild(pPopupBox_Bg, true);
			pWarningBox_Bg.removeAllChildren(true);
			MainLayer.pLayer.removeChild(pWarningBox_Bg, true);
			break;
		case SHOP:
			// Each note's actions are stopped before it is detached, and the list is emptied
			// afterwards, so no note is left half-removed or referenced.
			for (Object obj : pGameplay_MusicNote)
			{
				CCSprite sprite = (CCSprite)obj;
				if (sprite != null) {
					sprite.stopAllActions();
					MainLayer.pLayer.removeChild(sprite, true);
				}
			}
			pGameplay_MusicNote.removeAllObjects();
			
			// The bars are nulled after removal. Of the gameplay sprites below, only the two
			// banners are nulled, which is what update() checks before touching the banner.
			MainLayer.pLayer.removeChild(pStatusBar, true);
			pStatusBar = null;
			MainLayer.pLayer.removeChild(pTabBar, true);
			pTabBar = null;
			MainLayer.pLayer.removeChild(pItemBar, true);
			pItemBar = null;
			
			/* Gameplay Interfaces */
			MainLayer.pLayer.removeChild(pGameplay_PauseButton, true);
			MainLayer.pLayer.removeChild(pGameplay_PauseMenu, true);
			MainLayer.pLayer.removeChild(pGameplay_HelpButton, true);
			MainLayer.pLayer.removeChild(pGameplay_Report, true);
			MainLayer.pLayer.removeChild(pGameplay_Banner, true);
			pGameplay_Banner = null;
			MainLayer.pLayer.removeChild(pGameplay_OldBanner, true);
			pGameplay_OldBanner = null;
			MainLayer.pLayer.removeChild(pGameplay_NewDay, true);
			MainLayer.pLayer.removeChild(pGameplay_NextDayButton, true);
			MainLayer.pLayer.removeChild(pGameplay_dimBG, true);
			if (pGameplay_EventCloseUp != null) {
				MainLayer.pLayer.removeChild(pGameplay_EventCloseUp, true);
			}
			MainLayer.pLayer.removeChild(pGameplay_VIPWarning, true);
			break;
		}
		
		// Runs for every state, so each screen starts with all 14 button slots empty.
		for (int i = 0; i < 14; i++) {	//14 for buttons
			if (pButton[i] != null) {
				MainLayer.pLayer.removeChild(pButton[i], true);
				pButton[i] = null;
			}
		}
		
		/* Remove all elements used by Help Menu */
		removeHelpMenuPage();
	}
	
	public void initClickEffect() {
		// Created lazily, only once. Repeated calls reuse the same sprite, which keeps the first
		// animation frame, sits hidden at (240, -320) and uses z 10002, above the buttons at
		// 10000.
		if (pClickEffect == null) {
			CCAnimation pAnim = PPS_Furniture.getVFXAniamtion();
			@SuppressWarnings("unchecked")
			CCSpriteFrame pSpriteFrame = (CCSpriteFrame)pAnim.frames().get(0);
			pClickEffect = CCSprite.sprite(pSpriteFrame);
			pClickEffect.setPosition(CGPoint.make(240, -320));
			pClickEffect.setVisible(false);
			MainLayer.pLayer.addChild(pClickEffect, 10002);
			pClickEffect.addAnimation(pAnim);
		}
	}
	
	public void playClickEffect(final CGPoint pos) {
		if (pClickEffect != null) {
			// Stopping earlier actions lets a quick second tap restart the animation and fade from
			// the start instead of stacking them.
			pClickEffect.stopAllActions();
			pClickEffect.setVisible(true);
			pClickEffect.runAction(CCSequence.actions(
					CCAnimate.action(pClickEffect.animationByName("vfx006")),
					CCCallFunc.action(this, "vfx006DidFinish")
					));
			pClickEffect.setPosition(pos);
			// Opacity is reset to 255 because the previous fade-out left the sprite transparent.
			// The sprite then fades over 0.6 s while the vfx006 animation plays and ends in
			// vfx006DidFinish.
			pClickEffect.setOpacity(255);
			GraphicEngine.fadeOutAtlasSprite(pClickEffect, 0.6f);
			SoundEngine.sharedManager().playSoundName("ClickEffect");
		}
	}
	
	public void update() {		
		// The banner logic is skipped entirely while an ad owns the UI state.
		if (pGameplay_Banner != null && curUIState != UI_STATE.UI_SHOWAD) {
			if (bShowBanner) {
				// The banner changes only once 5 s have passed and its own actions have finished.
				// For example, with lastShowBannerTime 12.0, a curTime of 16.9 waits and 17.0
				// calls updateBanner.
				if (MainScene.curTime - lastShowBannerTime >= 5.0f && pGameplay_Banner.numberOfRunningActions() == 0) {
					updateBanner();
				}
			} else {
				// When banners are off, the banner is hidden only after its running actions end,
				// so an animation in progress is not cut short.
				if (pGameplay_Banner.getVisible()== true && pGameplay_Banner.numberOfRunningActions() == 0) {
					pGameplay_Banner.setVisible(false);
				}
			}
		}
		
		/* Update the pet points text and check the music notes */
		if (MainScene.curProgramState == PROGRAM_STATE.MAINMENU) {
			// On the main menu, the label is rewritten only when MainScene flags a change. In the
			// shop it is rewritten every call.
			if (MainScene.bShouldUpdatePetPoints) {
				if (pMainMenu_PetPointsText != null) {
					pMainMenu_PetPointsText.setString("" + MainScene.nPetPoints);
				}
			}
			
		} else if (MainScene.curProgramState == PROGRAM_STATE.SHOP) {
			Interface.pInterface.checkMusicNoteEnd();
			if (pGameplay_PetPointsText != null) {
				pGameplay_PetPointsText.setString("" + MainScene.nPetPoints);
			}
		}
	}
	
	public void autoPauseGame() {
    	// Pauses only during shop working hours and only when no other UI state, such as an open
    	// menu or an ad, is active. The pause menu is then shown, the pause and help buttons are
    	// hidden, play is paused and all data is saved.
    	if (MainScene.curProgramState == PROGRAM_STATE.SHOP && Shop.pShop != null && Shop.pShop.getShopState() == SHOP_STATE.SHOP_WORKINGHOUR) {
    		if (curUIState == UI_STATE.UI_NONE) {
        		showPauseMenu();
        		hiddenPauseButton();
        		hiddenHelpButton();
            	Shop.pShop.pauseGame();
    			Shop.pShop.saveAllData();
    		}
    	}
	}
	/* To manipulate ad */
	public void showAd() {
		// A second showAd before HiddenAd stores UI_SHOWAD as lastUIState, so HiddenAd then
		// restores UI_SHOWAD.
		lastUIState = curUIState;
		curUIState = UI_STATE.UI_SHOWAD;
	}
	
	public void HiddenAd() {
		curUIState = lastUIState;
	}
	
	public void showBannerAd() {
			lastUIState = curUIState;
			curUIState = UI_STATE.UI_SHOWAD;
	}
	
	public boolean isAdActionDone() {	
		return true;
	}
	
	public void showTitle() {
		if(pTitle_DCLogo != null)
		{
			pTitle_DCLogo.setVisible(true);
		}
		// With pTitle_Bg present, pTitleName, pTitle_Button and pTitle_DCLogo are all used without
		// checks, so they must also be non-null. Otherwise the DynamicBG pTitle handles the title.
		if (pTitle_Bg != null) {
			pTitleName.setVisible(true);
			pTitleName.setOpacity(255);
			pTitle_Button.setVisible(true);
			pTitle_Bg.setOpacity(255);
			pTitle_Bg.setVisible(true);
			pTitle_Button.setOpacity(0);
			pTitle_DCLogo.setOpacity(255);
			GraphicEngine.fadeInSprite(pTitle_Button, 0.25f);
			// The button bobs 5 units down and back up every 0.6 s for 99999 repeats, in effect
			// endlessly. isTitleActionDone allows for this one action.
			pTitle_Button.runAction(CCRepeat.action(
					CCSequence.actions(
							CCMoveBy.action(0.3f, CGPoint.make(0, -5)),
							CCMoveBy.action(0.3f, CGPoint.make(0, 5))), 
							99999));
		} else {
			pTitle.showTitle();
		}
	}
	
	public void HiddenTitle() {
		if (pTitle_Bg != null) {
			// The bob is stopped first so that only the 0.5 s scale and fade remain. The
			// background ends at 128 opacity and the name at 192, the same dimmed levels
			// showMainMenu sets directly.
			pTitle_Button.stopAllActions();
			pTitle_Button.runAction(CCScaleTo.action(0.5f, 1.5f));
			GraphicEngine.fadeOutSprite(pTitle_Button, 0.5f);
			GraphicEngine.fadeToSprite(pTitle_Bg, 128, 0.5f);
			GraphicEngine.fadeToSprite(pTitleName, 192, 0.5f);
		} else {
			pTitle.hideTitle();
		}
	}
	
	public boolean isTitleActionDone() {
		boolean isDone = true;
		if (pTitle_Button != null) {
			// A threshold of 1 tolerates the endless bob from showTitle, so more than one action
			// means a fade or scale is still running. After HiddenTitle the count drops to 0 once
			// both 0.5 s actions end.
			if (pTitle_Button.numberOfRunningActions() > 1 || pTitle_Bg.numberOfRunningActions() > 0) {
				isDone = false;
			} 
		} else {
			isDone = pTitle.isTitleActionDone();
		}
		return isDone;
	}
	
	/* To manipulate the main menu */
	public void showMainMenu() {		
		/* Title */
		if (pTitle_Bg != null) {
			pTitle_Bg.setVisible(true);
			pTitleName.setVisible(true);
			// These match the end values of HiddenTitle's fades, so the main menu looks the same
			// whether or not that animation ran.
			pTitle_Bg.setOpacity(128);
			pTitleName.setOpacity(192);
		} else {
			pTitle.hideTitle();
		}
		
		/* Buttons */
		for (int i = 0; i < 14; i++) {
			// Buttons left over from an earlier visit are released before the slots are filled
			// again.
			if (pButton[i] != null) {
				releaseButton(i);
			}
		}
		
		float x, y;
		float edge;
		int i = 0;
		/* initialize the buttons */
		/* for iPad */
		if (Utilities.isiPad())
		{
			edge = 35;
			/* New Game Button */
			pButton[i] = GraphicEngine.createSprite("btn_BG_iPad.png", 312, 456, MainLayer.pLayer, 10000.0f);
		// The text is anchored at its right edge, 40 units in from the button's right side, and
		// the icon is anchored at its left edge, edge units in. Icons sit 5 units below the
		// button's vertical middle.
		CCSprite pSprite = GraphicEngine.createSprite("btn_txt_newGame_iPad.png", pButton[i].getTextureRect().size.width -40, pButton[i].getTextureRect().size.height * 0.5f, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(1, 0.5f));
		
		pSprite = GraphicEngine.createSprite("btn_icon_web_iPad.png", edge, pButton[i].getTextureRect().size.height * 0.5f-5, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(0, 0.5f));
		i ++;
		
		/* Continue Button */
		pButton[i] = GraphicEngine.createSprite("btn_BG_iPad.png", 698, 454, MainLayer.pLayer, 10000.0f);
		pSprite = GraphicEngine.createSprite("btn_txt_resume_iPad.png", 70, pButton[i].getTextureRect().size.height * 0.5f, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(0, 0.5f));
		pSprite = GraphicEngine.createSprite("btn_icon_refresh_iPad.png", pButton[i].getTextureRect().size.width - edge, pButton[i].getTextureRect().size.height * 0.5f-5, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(1, 0.5f));
		i ++;
		
		/* System Button */
		pButton[i] = GraphicEngine.createSprite("btn_BigIcon_system.png", 873, 700, MainLayer.pLayer, 10000.0f);
		pButton[i].setVisible(true);
		i ++;
		
		/* Help Button */
		pButton[i] = GraphicEngine.createSprite("btn_BigIcon_help.png", 967, 700, MainLayer.pLayer, 10000.0f);
		pButton[i].setVisible(true);
		i ++;
		
		/* Buy PetPoint Button */
		pButton[i] = createBuyPetPointsButtonAtX(306, 337, MainLayer.pLayer, 10000.0f, false);
		i ++;
		
		/* Earn Free PetPoints Button */
		pButton[i] = createEarnFreePetPointsButtonAtX(698, 341, MainLayer.pLayer, 10000.0f);
		i ++;
		
		pButton[i] = createAchievementsButtonAtX(583, 698, MainLayer.pLayer, 10000.0f);
		i ++;
		
		pButton[i] = createMoreAppsButtonAtX(203, 698, MainLayer.pLayer, 10000.0f);
		i ++;	
		}
		else//ends for ipad
		{
		/* New Game Button */
		x = 0; y = 25;
		edge = 30;
		pButton[i] = GraphicEngine.createSprite("btn_BG.png", 125 + x, 190 + y, MainLayer.pLayer, 10000.0f);
		CCSprite pSprite = GraphicEngine.createSprite("btn_txt_newGame.png", pButton[i].getTextureRect().size.width -edge, pButton[i].getTextureRect().size.height * 0.5f, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(1, 0.5f));
		
		pSprite = GraphicEngine.createSprite("btn_icon_web.png", edge, pButton[i].getTextureRect().size.height * 0.5f-5, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(0, 0.5f));
		i ++;
		
		/* Continue Button */
		pButton[i] = GraphicEngine.createSprite("btn_BG.png", 355 + x, 190 + y, MainLayer.pLayer, 10000.0f);
		pSprite = GraphicEngine.createSprite("btn_txt_resume.png", edge, pButton[i].getTextureRect().size.height * 0.5f, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(0, 0.5f));
		pSprite = GraphicEngine.createSprite("btn_icon_refresh.png", pButton[i].getTextureRect().size.width - edge, pButton[i].getTextureRect().size.height * 0.5f-5, pButton[i], 0.f);
		pSprite.setVisible(true);
		pSprite.setAnchorPoint(CGPoint.make(1, 0.5f));
		i ++;
		
		/* System Button */
		pButton[i] = GraphicEngine.createSprite("btn_icon_system.png", 400, 280, MainLayer.pLayer, 10000.0f);
		i ++;
		
		/* Help Button */
		pButton[i] = GraphicEngine.createSprite("btn_icon_help.png", 450, 280, MainLayer.pLayer, 10000.0f);
		i ++;
		
		/* Buy PetPoint Button */
		pButton[i] = createBuyPetPointsButtonAtX(125, 130 + y, MainLayer.pLayer, 10000.0f, false);
		i ++;
		
		/* Earn Free PetPoints Button */
		pButton[i] = createEarnFreePetPointsButtonAtX(355, 130 + y, MainLayer.pLayer, 10000.0f);
		i ++;
		
		pButton[i] = createAchievementsButtonAtX(246, 285, MainLayer.pLayer, 10000.0f);
		i ++;
		/* Privacy policy button goes to slot 11, more apps button to slot 7 */
		if (Utilities.getWidth() > 480)
		{
			pButton[11] = createPrivacyPolicyButtonAtX(75, 290, MainLayer.pLayer, 10000.0f);
			pButton[i] = createMoreAppsButtonAtX(375, 280, MainLayer.pLayer, 10000.0f);
		}
		else
		{
			pButton[11] = createPrivacyPolicyButtonAtX(75, 290, MainLayer.pLayer, 10000.0f);
			pButton[i] = createMoreAppsButtonAtX(350, 280, MainLayer.pLayer, 10000.0f);
		}
		
		Calendar dateA = Calendar.getInstance(TimeZone.getTimeZone("HKT"));
		Calendar dateB = Calendar.getInstance(TimeZone.getTimeZone("HKT"));
		dateA.set(2011, 9, 11);
		dateB.set(2011, 9, 15);
		dateA.set(Calendar.HOUR_OF_DAY, 0);
		dateA.set(Calendar.MINUTE, 0);
		dateA.set(Calendar.SECOND, 0);
		dateB.set(Calendar.HOUR_OF_DAY, 0);
		dateB.set(Calendar.MINUTE, 0);
		dateB.set(Calendar.SECOND, 0);
		Calendar today = Calendar.getInstance();
		today.setTime(new Date());
		}
		
		// Slot 6 (achievements) is moved off-screen to (-100, -100) on both layouts, though it
		// still takes part in the pop-in below.
		pButton[6].setPosition(-100, -100);
		
		/* Update the announcement */
		showNews();
		
		/* Disable the continue game button if there is no resume data */
		if (!DataConrtoller.haveResumeData()) {
			disableButton(1);
		}

		/* Show all elements and have a little pop up effect on it */
		for (i = 0; i < 14; i++) {
			if (pButton[i] != null) {
				pButton[i].setVisible(true);
				
				pButton[i].setScale(0);
				pButton[i].runAction(CCSequence.actions(
						CCDelayTime.action(i * 0.1f),
						CCScaleTo.action(0.2f, 1.2f),
						CCScaleTo.action(0.1f, 0.9f),
						CCScaleTo.action(0.1f, 1.0f)
						));
			}
		}
		
		/* Hide the earn free pet points button when there are no offers */
		if (!GalnofenWrapper.hasTakeover("offers")) {
			// Set after the pop-in has started. The running scale action still grows the sprite
			// back to 1, but it stays invisible.
			pButton[5].setVisible(false);
			pButton[5].setScale(0);
		}
		
		/* PetPoints Button */
		pMainMenu_PetPointsBg.setVisible(true);
		pMainMenu_PetPointsBg.setScale(0);
		pMainMenu_PetPointsBg.runAction(CCSequence.actions(
				CCDelayTime.action(i * 0.1f),
				CCScaleTo.action(0.2f, 1.2f),
				CCScaleTo.action(0.1f, 0.9f),
				CCScaleTo.action(0.1f, 1.0f)
				));
		
		showEmailBar();
		/* Check the Galnofen message once the main menu page is shown */
		if (RootViewController.pRootViewController != null) {
			MainActivity.pMainActivity.checkGalnofenMessage();
		}
	}
}
