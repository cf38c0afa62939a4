/*
 * Drives the gameplay overlay screens: a new-day banner, a pause button and pause menu, a VIP day
 * warning, two bonus pet-point popups and a help menu. Each show method records the screen in
 * curUIState, stops the panel's running actions, frees slots in the shared pButton array, places
 * new buttons with addButtonToSprite and then animates the panel on screen. Each hide method
 * resets the state and animates the panel away or removes it. The two bonus popups can be open
 * together, and each hide method picks the next state by checking whether the other popup's sprite
 * is still non-null. Layout depends on Utilities.isiPad(), which picks centre points of (512,384)
 * or (240,160).
 */
package com.dalmevia.prettyPetSalon.common;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SHOP_TAB_MODE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Holds the overlay sprites and the current UI state, which the show and hide methods below read
 * and change.
 */
public class Interface_iPhone extends NSObject 
	implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, 
	CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate
{
	// Help menu
	public CCNode pHelpMenu;
	public CCSprite pGameplay_HelpButton;
	/**
	 * Page shown in the help menu; showHelpMenu always resets it to 1.
	 */
	public int nHelpMenuPage;
	/**
	 * Remembers whether the help menu's close button in slot 0 is visible, as given by the last
	 * showHelpMenu call.
	 */
	public boolean bHelpMenuShowBackButton;

	
	/**
	 * Shared button slots, indexed by role: 0 and 1 are used by the pause, VIP and help screens, 2
	 * by help, 9 by the first-day bonus and 10 by the level bonus. A slot is released before it is
	 * filled again, so one screen's buttons never sit next to another's in the same slot.
	 */
	public CCSprite[] pButton = new CCSprite[14];
	public CCSprite pGameplay_NewDay;
	public CCSprite pGameplay_PauseButton;
	public CCSprite pGameplay_PauseMenu;
	
	// EOD event
	public CCSprite pGameplay_PPBonusBG;
	/**
	 * Non-null only while the level-bonus popup exists; hideEOD1Bonus tests it to decide whether
	 * that popup is still waiting to be dismissed. pGameplay_PPBonusBG plays the same role for the
	 * first-day popup.
	 */
	public CCSprite pGameplay_PPBonusBG2;
	// VIP day warning
	public CCSprite pGameplay_VIPWarning;
	
	/**
	 * Current overlay screen, written by every show and hide method here.
	 */
	public UI_STATE curUIState;
	
	public void showNewDay()
	{
		// Stopping first lets a repeat call restart the banner. It fades in over 0.5s, holds for
		// 1s and fades out over 0.5s, 2s in all, and then stays visible at opacity 0.
		pGameplay_NewDay.stopAllActions();
		pGameplay_NewDay.setOpacity(0);
		pGameplay_NewDay.setVisible(true);
		pGameplay_NewDay.runAction(CCSequence.actions(CCFadeIn.action(0.5f),CCDelayTime.action(1.f),CCFadeOut.action(0.5f)));
	}
	
	public void showPauseButton()
	{
		// Cancels a fade-out that may still be running so it cannot fight the new fade-in.
		pGameplay_PauseButton.stopAllActions();
		
		GraphicEngine.fadeInSprite(pGameplay_PauseButton, 0.2f);
	}
	
	public void hiddenPauseButton()
	{
		pGameplay_PauseButton.stopAllActions();
		
		GraphicEngine.fadeOutSprite(pGameplay_PauseButton, 0.2f);
	}
	
	public void showPauseMenu()
	{
		curUIState = UI_STATE.UI_GAMEPLAY_PAUSE;
		
		pGameplay_PauseMenu.setVisible(true);
		// Starting at scale 0 gives a pop-in: to 1.2 in 0.2s, back to 0.9 in 0.1s, then settling
		// at 1.0, 0.4s in all.
		pGameplay_PauseMenu.setScale(0.f);
		pGameplay_PauseMenu.stopAllActions();
		pGameplay_PauseMenu.runAction(CCSequence.actions(
				CCScaleTo.action(0.2f, 1.2f),
				CCScaleTo.action(0.1f, 0.9f),
				CCScaleTo.action(0.1f, 1.f)
				));
		
		// Releases every occupied slot, not only 0 and 1, so no button left from an earlier screen
		// stays active under the menu.
		for (int i = 0; i<14; i++)
		{
			if (pButton[i] != null)
			{
				releaseButton(i);
			}
		}

		// Button offsets are relative to the menu sprite; the iPad layout spaces resume and
		// save-quit 105 units apart, the phone layout 60.
		if (Utilities.isiPad())
		{
			addButtonToSprite(pGameplay_PauseMenu, "resume", 0, 15.f, 25.f);
			addButtonToSprite(pGameplay_PauseMenu, "saveQuit", 1, 15.f, -80.f);
		}
		else
		{
			addButtonToSprite(pGameplay_PauseMenu, "resume", 0, 0.f, 0.f);
			addButtonToSprite(pGameplay_PauseMenu, "saveQuit", 1, 0.f, -60.f);
		}
		
        showNews();
	}
	
	public void hiddenPauseMenu()
	{
		curUIState = UI_STATE.UI_NONE;
		
		pGameplay_PauseMenu.stopAllActions();
		// After a 0.2s wait the menu swells to 1.2 and shrinks to scale 0. It is left visible, and
		// scale 0 is what hides it; its buttons are not released here.
		pGameplay_PauseMenu.runAction(CCSequence.actions(
				CCDelayTime.action(0.2f),
				CCScaleTo.action(0.1f, 1.2f),
				CCScaleTo.action(0.2f, 0.f)
				));
        hiddenNews();
	}
	
	// VIP day warning
	public void showVIPDayWarning()
	{
		// Daily quests are cleared before the warning appears, whichever answer is then chosen.
		Shop.pShop.clearDailyQuest();
		
		boolean using_iPad = Utilities.isiPad();
		curUIState = UI_STATE.UI_VIPDAYWARNING;
		
		pGameplay_VIPWarning.setVisible(true);
		// if using iPad
		if (using_iPad)
		{
			// Starts below the visible area so the later CCMoveTo slides it up to the centre in
			// 0.2s.
			pGameplay_VIPWarning.setPosition(CGPoint.make(512, -400));
		}
		// if using iPhone
		else
		{
			pGameplay_VIPWarning.setPosition(CGPoint.make(240, -200));			
		}
		
		pGameplay_VIPWarning.stopAllActions();
		
		releaseButton(0);
		releaseButton(1);
		
		// if using iPad
		if (using_iPad)
		{
			addButtonToSprite(pGameplay_VIPWarning, "yes", 0, -200.f, -100.f);
			addButtonToSprite(pGameplay_VIPWarning, "no", 1, 200.f, -100.f);	
			pGameplay_VIPWarning.runAction(CCMoveTo.action(0.2f, CGPoint.make(512, 384)));
		}
		// if using iPhone
		else 
		{
			addButtonToSprite(pGameplay_VIPWarning, "yes", 0, -125.f, -90.f);
			addButtonToSprite(pGameplay_VIPWarning, "no", 1, 125.f, -90.f);		
			pGameplay_VIPWarning.runAction(CCMoveTo.action(0.2f, CGPoint.make(240, 160)));
		}
		// The music track volume is set to 0 before the event sound plays over it.
		SoundEngine.sharedManager().setVolumeMusicTrack(0);
		SoundEngine.sharedManager().playSoundName("EventRichLady");
	}
	
	public void hideVIPDayWarning()
	{
		curUIState = UI_STATE.UI_NONE;
		
		pGameplay_VIPWarning.stopAllActions();
		// Slides the panel to (240,-300) in 0.2s on both layouts.
		pGameplay_VIPWarning.runAction(CCMoveTo.action(0.2f, CGPoint.make(240, -300)));
		SoundEngine.sharedManager().playSoundName("Click");
		//set shop tab to staff tab
		hiddenNextDayButton();
		Shop.pShop.setShopTab(SHOP_TAB_MODE.SHOP_TAB_STAFF);
		Shop.pShop.endShoppingMode();
		
		Shop.pShop.startPreWorkingHour();
	}
	
	// EOD achievement 1 report
	public void showEOD1Bonus() {
		curUIState=UI_STATE.UI_EOD1BONUS;
        if (Utilities.isiPad())
		{
			// A new sprite is created on every call, at z 10010 on MainLayer.pLayer and at y -160,
			// below the screen, so the final CCMoveTo slides it up to the centre.
			pGameplay_PPBonusBG=GraphicEngine.createSprite("Gameplay_BG_Generic.png", 512.f, -160.f,MainLayer.pLayer,10010);
		}
		else
		{
			pGameplay_PPBonusBG=GraphicEngine.createSprite("Gameplay_BG_Generic.png", 240.f, -160.f,MainLayer.pLayer,10010);
		}
		pGameplay_PPBonusBG.setVisible(true);
        
        CCLabel_iPhone tBonusText=null;
        
        tBonusText=CCLabel_iPhone.makeLabel(
        		GameConstant.LOCALIZED_STRING("EOD1BONUS_TITLE", "Bonus Pet Points!"),
        		CGSize.make(300, 30),
        		CCLabel.TextAlignment.CENTER, 
        		"Helvetica", 
        		26);
        
		// The title is centred 25 units below the panel's top edge, and the icon sits 160 units
		// left of it. For a 400 by 300 panel the title lands at (200,275) and the icon at
		// (40,275).
		tBonusText.setPosition(CGPoint.make(pGameplay_PPBonusBG.getContentSize().width*0.5f, pGameplay_PPBonusBG.getContentSize().height-25.f));
		tBonusText.setVisible(true);
		tBonusText.setColor(ccColor3B.ccWHITE);
		pGameplay_PPBonusBG.addChild(tBonusText);
		CCSprite tPPIcon=GraphicEngine.createSprite("PetPoint_IconSmall.png", 
				(pGameplay_PPBonusBG.getContentSize().width*0.5f-160), 
				(pGameplay_PPBonusBG.getContentSize().height-25.f),
				pGameplay_PPBonusBG,10000);
		tPPIcon.setVisible(true);
        String str=GameConstant.LOCALIZED_STRING("EOD1BONUS_CONTENT", "It's your first day so we're giving you\n10 free pet points!\nFeel free to spend it on improving your shop,\nfor instance, hiring Speedy to help you out,\nor redeeming extra funds to\npay for equipment upgrades.");
		tBonusText=CCLabel_iPhone.makeLabel(
		   	 str,
			 CGSize.zero(),
			 CCLabel.TextAlignment.LEFT, 
		   	 "Helvetica", 
		   	 Utilities.isiPad()?20:16);
		tBonusText.setVisible(true);
		// The body label's anchor is moved further down on iPad (140 below the top against 120),
		// with a 15-unit right shift to suit the larger 20-point font.
		tBonusText.setPosition(
			CGPoint.make(
					Utilities.isiPad()?
					(pGameplay_PPBonusBG.getContentSize().width*0.5f+15):
					(pGameplay_PPBonusBG.getContentSize().width*0.5f),
					Utilities.isiPad()?
					(pGameplay_PPBonusBG.getContentSize().height-140):
					(pGameplay_PPBonusBG.getContentSize().height-120)));
		tBonusText.setColor(ccColor3B.ccWHITE);
		pGameplay_PPBonusBG.addChild(tBonusText);
		
		                   
		releaseButton(9);
		addButtonToSprite(pGameplay_PPBonusBG, "ok", 9, 0.f, -100.f);
		if (Utilities.isiPad())
		{
			pGameplay_PPBonusBG.runAction(CCMoveTo.action(0.2f, CGPoint.make(512,384)));
		}
		else
		{
			pGameplay_PPBonusBG.runAction(CCMoveTo.action(0.2f, CGPoint.make(240,160)));
		}
	}
	
	public void hideEOD1Bonus() {
		// If the level-bonus popup is still up, control returns to it; otherwise the end-of-day
		// report becomes the active screen.
		if (pGameplay_PPBonusBG2==null) {
			curUIState=UI_STATE.UI_GAMEPLAY_REPORT;
		}
		else {
			curUIState=UI_STATE.UI_EOLBONUS;
		}
		pGameplay_PPBonusBG.stopAllActions();
		SoundEngine.sharedManager().playSoundName("Click");
		releaseButton(9);
		
		// The sprite is removed with cleanup, and the field is nulled only when it had a parent.
		// The nulled field is what hideEOLBonus checks.
		if (pGameplay_PPBonusBG.getParent() != null)
		{
			pGameplay_PPBonusBG.getParent().removeChild(pGameplay_PPBonusBG, true);
			pGameplay_PPBonusBG = null;
		}
		pButton[9] = null;
	}
	
	/**
	 * Builds the same popup as showEOD1Bonus in the second sprite field, with its OK button in
	 * slot 10, so both popups can exist at once.
	 */
	public void showEOLBonus() {
		curUIState = UI_STATE.UI_EOLBONUS;
		
		if (Utilities.isiPad())
		{
			pGameplay_PPBonusBG2 = GraphicEngine.createSprite("Gameplay_BG_Generic.png", 512.f, -160.f, MainLayer.pLayer, 10010);
		}
		else
		{
			pGameplay_PPBonusBG2 = GraphicEngine.createSprite("Gameplay_BG_Generic.png", 240.f, -160.f, MainLayer.pLayer, 10010);
		}
		pGameplay_PPBonusBG2.setVisible(true);

		CCLabel_iPhone tBonusText = null;

		tBonusText = CCLabel_iPhone.makeLabel(
				GameConstant.LOCALIZED_STRING("EOD1BONUS_TITLE",
						"Bonus Pet Points!"), CGSize.make(300, 30),
				CCLabel.TextAlignment.CENTER, "Helvetica", 26);

		tBonusText.setPosition(CGPoint.make(
				pGameplay_PPBonusBG2.getContentSize().width * 0.5f,
				pGameplay_PPBonusBG2.getContentSize().height - 25.f));
		tBonusText.setVisible(true);
		tBonusText.setColor(ccColor3B.ccWHITE);
		pGameplay_PPBonusBG2.addChild(tBonusText);
		CCSprite tPPIcon = GraphicEngine.createSprite(
				"PetPoint_IconSmall.png",
				(pGameplay_PPBonusBG2.getContentSize().width * 0.5f - 160),
				(pGameplay_PPBonusBG2.getContentSize().height - 25.f),
				pGameplay_PPBonusBG2, 10000);
		tPPIcon.setVisible(true);
		
		// The localized template is filled with MainScene.nShopLevel, so level 5 gives "reaching
		// level 5". A translation without a matching %d drops the level, and an extra placeholder
		// makes String.format throw.
		String str = String
				.format(GameConstant
						.LOCALIZED_STRING("EOLBONUS_CONTENT","Congratulations!\n"+
                                    "You've earned 5 bonus pet points\n"+
                                    "for reaching level %d for the first time!\n"+
                                    "(Existing users, your previous levels count too\n"+
                                    "if this is the first time you're seeing this)"),
								 MainScene.nShopLevel);
		
		tBonusText = CCLabel_iPhone.makeLabel(str, CGSize.zero(),
				CCLabel.TextAlignment.LEFT, "Helvetica",
				Utilities.isiPad() ? 24 : 16);
		tBonusText.setVisible(true);
		tBonusText.setPosition(CGPoint.make(
				pGameplay_PPBonusBG2.getContentSize().width * 0.5f,
				pGameplay_PPBonusBG2.getContentSize().height - 135.f));
		tBonusText.setColor(ccColor3B.ccWHITE);
		pGameplay_PPBonusBG2.addChild(tBonusText);

		releaseButton(10);
		addButtonToSprite(pGameplay_PPBonusBG2, "ok", 10, 0.f, -100.f);
		if (Utilities.isiPad()) {
			pGameplay_PPBonusBG2.runAction(CCMoveTo.action(0.2f,
					CGPoint.make(512, 384)));
		} else {
			pGameplay_PPBonusBG2.runAction(CCMoveTo.action(0.2f,
					CGPoint.make(240, 160)));
		}
	}
	
	public void hideEOLBonus() {
		// Mirrors hideEOD1Bonus: the first-day popup is shown again if it is still up, otherwise
		// the report.
		if (pGameplay_PPBonusBG == null) {
			curUIState = UI_STATE.UI_GAMEPLAY_REPORT;
		} else {
			curUIState = UI_STATE.UI_EOD1BONUS;
		}
		pGameplay_PPBonusBG2.stopAllActions();
		SoundEngine.sharedManager().playSoundName("Click");
		releaseButton(10);

		if (pGameplay_PPBonusBG2.getParent() != null) {
			pGameplay_PPBonusBG2.getParent().removeChild(pGameplay_PPBonusBG2,
					true);
			pGameplay_PPBonusBG2 = null;
		}
		pButton[10] = null;
	}

	public void showHelpButton()
	{
		// Appears only during a daily challenge; hiddenHelpButton fades the button out
		// unconditionally.
		if (Shop.pShop.isDailyChallenge())
		{
			pGameplay_HelpButton.stopAllActions();
			
			GraphicEngine.fadeInSprite(pGameplay_HelpButton, 0.2f);
		}
	}
	
	public void hiddenHelpButton()
	{
		pGameplay_HelpButton.stopAllActions();
		
		GraphicEngine.fadeOutSprite(pGameplay_HelpButton, 0.2f);
	}
	
	public void flashHelpButton()
	{
	}
	
	public void showHelpMenu(boolean showBackButton)
	{
		curUIState = UI_STATE.UI_HELP;
		
		bHelpMenuShowBackButton = showBackButton;
		
		// Slots 0 to 2 are freed and then filled directly with new sprites on the help menu, not
		// through addButtonToSprite.
		releaseButton(0);
		releaseButton(1);		
		releaseButton(2);
		
		pHelpMenu.setVisible(true);
		pHelpMenu.stopAllActions();
		
		if (Utilities.isiPad())
		{
			pHelpMenu.setPosition(CGPoint.make(512, 1024));
			// Drops in from above, bounces +20, -20 and +5, and the final CCMoveTo snaps to the
			// exact centre. On iPad 1024-640 gives 384, and the bounces end at 389 before the snap
			// back to 384. On the phone 480-320 gives 160. The whole move takes 0.6s.
			pHelpMenu.runAction(CCSequence.actions(
					CCMoveBy.action(0.2f, CGPoint.make(0, -640)),
					CCMoveBy.action(0.1f, CGPoint.make(0, 20)),
					CCMoveBy.action(0.1f, CGPoint.make(0, -20)),
					CCMoveBy.action(0.1f, CGPoint.make(0, 5)),
					CCMoveTo.action(0.1f, CGPoint.make(512, 384))
					));
		}
		else
		{
			pHelpMenu.setPosition(CGPoint.make(240, 480));
			pHelpMenu.runAction(CCSequence.actions(
					CCMoveBy.action(0.2f, CGPoint.make(0, -320)),
					CCMoveBy.action(0.1f, CGPoint.make(0, 20)),
					CCMoveBy.action(0.1f, CGPoint.make(0, -20)),
					CCMoveBy.action(0.1f, CGPoint.make(0, 5)),
					CCMoveTo.action(0.1f, CGPoint.make(240, 160))
					));
		}
		
		if (Utilities.isiPad())
		{
			pButton[0] = GraphicEngine.createSprite("btn_circleClose.png", 26, 26, pHelpMenu, 0.f);
			// The close button's visibility follows the caller's showBackButton, while the left
			// and right page arrows are always shown.
			pButton[0].setVisible(bHelpMenuShowBackButton);
			
			pButton[1] = GraphicEngine.createSprite("btn_Left.png", 40, 384, pHelpMenu, 0.f);
			pButton[1].setVisible(true);
			
			pButton[2] = GraphicEngine.createSprite("btn_Right.png", 984, 384, pHelpMenu, 0.f);
			pButton[2].setVisible(true);
		}
		else
		{
			pButton[0] = GraphicEngine.createSprite("btn_circleClose.png", 26, 26, pHelpMenu, 0.f);
			pButton[0].setVisible(bHelpMenuShowBackButton);
			
			pButton[1] = GraphicEngine.createSprite("btn_Left.png", 40, 160, pHelpMenu, 0.f);
			pButton[1].setVisible(true);
			
			pButton[2] = GraphicEngine.createSprite("btn_Right.png", 440, 160, pHelpMenu, 0.f);
			pButton[2].setVisible(true);
		}
		
		// Every opening starts at page 1, whatever page was shown last.
		nHelpMenuPage = 1;
		
		setHelpMenuPage(nHelpMenuPage);
	}
	
	public void hiddenHelpMenu()
	{
		curUIState = UI_STATE.UI_NONE;
		
		pHelpMenu.stopAllActions();
		
		if (Utilities.isiPad())
		{
			// Snaps to the centre first so the exit path starts from a known point even if the
			// drop-in was cut short. It then waits 0.2s, dips 10 units and rises off the top.
			pHelpMenu.setPosition(CGPoint.make(512, 384));
			pHelpMenu.runAction(CCSequence.actions(
					CCDelayTime.action(0.2f),
					CCMoveBy.action(0.1f, CGPoint.make(0, -10)),
					CCMoveTo.action(0.2f, CGPoint.make(512, 2048))
					));
		}
		else
		{
			pHelpMenu.setPosition(CGPoint.make(240, 160));
			// This layout's sequence ends by calling removeHelpMenuPage by name through
			// CCCallFunc, so renaming that method breaks the callback without any compile error.
			pHelpMenu.runAction(CCSequence.actions(
					CCDelayTime.action(0.2f),
					CCMoveBy.action(0.1f, CGPoint.make(0, -10)),
					CCMoveTo.action(0.2f, CGPoint.make(240, 480)),
					CCCallFunc.action(this, "removeHelpMenuPage")
					));
		}
	}
	
	public boolean isHelpMenuActionDone()
	{
		// True once no action is running on the help panel, meaning a drop-in or exit animation
		// has finished.
		return (pHelpMenu.numberOfRunningActions() <= 0);
	}
}
