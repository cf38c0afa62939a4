/*
 * Runs the main-menu popups (new game, option, erase confirmation) and the status-bar readouts for
 * level, clock, day, money and satisfaction. Every popup draws its buttons from the shared pButton
 * pool: a show method sets curUIState, bounces its background in and attaches buttons through
 * addButtonToSprite, and the matching hide method resets curUIState to UI_NONE and scales the
 * background out. Callers poll the matching is...ActionDone method until those animations finish.
 * Status updates read and write static fields on MainScene, and every clock update also drives the
 * shop's night filter through Shop.pShop.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate {
	
	// Main menu
	public CCStatusBar						pStatusBar;
	/**
	 * Button slots 0..13. Popups use slot 0 for the primary button and slot 1 for the secondary
	 * one, so opening a popup detaches whatever button an earlier popup left in the same slot.
	 */
	public CCSprite[]						pButton = new CCSprite[14];
	
	public CCSprite							pPopupBox_Bg;		
	public CCLabel_iPhone					pPopupBox_Text;
	public CCSprite							pWarningBox_Bg;
	public CCLabel_iPhone					pWarningBox_Text;			
	public CCSprite 						pMainMenu_PetPointsBg;
	
	public CCSprite							pOption_Bgm_Bg;
	public CCSprite							pOption_Erase_Button;
	public CCSprite							pOption_Bgm_On;
	public CCSprite							pOption_Bgm_Off;
	public CCSprite							pOption_Sfx_On;
	public CCSprite							pOption_Sfx_Off;
	public CCSprite							pOption_Bgm_Select;
	public CCSprite							pOption_Sfx_Select;
	public CCSprite							pOption_Erase_Bg;
	
	/**
	 * Last clock value written to the status bar; updateGameplayTime compares against these to
	 * skip rewriting unchanged text.
	 */
	public int 								nLastGameplay_Hour,nLastGameplay_Minute;
		
	/**
	 * Set by every show method and reset to UI_NONE by every hide method; changeOptionToErase
	 * switches it between the two option sub-states.
	 */
	public UI_STATE 						curUIState;		

//--------------------------------------------------------------------------------------
//
//	Main Menu
//
//--------------------------------------------------------------------------------------		
	
	public void HiddenMainMenu(int nClickIndex){
		
		// Non-clicked buttons shrink one after another, 0.1 s apart in index order. The clicked
		// button waits 0.2 + 0.1*14 = 1.6 s, which is later than any other button can start (at
		// most 0.2 + 1.3 = 1.5 s), so it always pops last. An index outside 0..13 staggers every
		// button.
		float fStandardDelay = 0.1f;
		float fButtonDelay = 0;
		for(int i=0;i<14;i++){
			if(pButton[i] != null){
				if(i==nClickIndex){
					pButton[i].runAction(CCSequence.actions(CCDelayTime.action(0.2f+(fStandardDelay*14)),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
				}else{
					pButton[i].runAction(CCSequence.actions(CCDelayTime.action(0.2f+fButtonDelay),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
					fButtonDelay+=fStandardDelay;
				}
			}
		}		
		// After the loop fBottonDelay equals 0.1 times the number of non-clicked buttons. With all
		// 14 present and one clicked, that is 1.3 s, so the pet points background starts at 1.5 s,
		// right after the last staggered button.
		pMainMenu_PetPointsBg.runAction(CCSequence.actions(CCDelayTime.action(0.2f+fButtonDelay),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));		
		
		hiddenNews();	
	}
	
	/**
	 * Returns true once no non-null button slot has a running action; the pet points background is
	 * not checked.
	 */
	public boolean isMainMenuActionDone(){
		for(int i=0;i<14;i++){
			if(pButton[i] != null){
				if(pButton[i].numberOfRunningActions() > 0){
					return false;
				}
			}
		}
		return true;
	}	
	
	public void showNewGame(){
		this.curUIState										= UI_STATE.UI_MAINMENU_NEWGAME;
		// Scale is zeroed before the bounce so the box always grows from nothing: 1.2 at 0.2 s,
		// 0.9 at 0.3 s, settling at 1 after 0.4 s in total.
		pWarningBox_Bg.setVisible(true);
		pWarningBox_Bg.setScale(0);
		pWarningBox_Bg.stopAllActions();
		pWarningBox_Bg.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),CCScaleTo.action(0.1f, 0.9f),CCScaleTo.action(0.1f, 1)));
		
		// set warning box text
		pWarningBox_Text.setString("Starting a new game will erase all\nyour current game data.\nUnused Pet Points will be preserved.");
		// erase button
		addButtonToSprite(pWarningBox_Bg,"erase",0,10,-15);
		// cancel button
		if(Utilities.isiPad()){
			// iPad assets are larger, so the text sits higher and the cancel button lower than on
			// other devices.
			pWarningBox_Text.setPosition(CGPoint.make(pWarningBox_Bg.getTextureRect().size.width*0.5f, pWarningBox_Bg.getTextureRect().size.height*0.5f+60));
			addButtonToSprite(pWarningBox_Bg,"cancel",1,10,-120);
		}else{
			pWarningBox_Text.setPosition(CGPoint.make(pWarningBox_Bg.getTextureRect().size.width*0.5f, pWarningBox_Bg.getTextureRect().size.height*0.5f+45));
			addButtonToSprite(pWarningBox_Bg,"cancel",1,10,-75);
		}			
	}
	
	public void HiddenNewGame(){
		
		// The box is left visible and its buttons stay attached; scaling to 0 hides it, and the
		// next addButtonToSprite on those slots replaces the buttons.
		curUIState								= UI_STATE.UI_NONE;
		
		pWarningBox_Bg.stopAllActions();
		pWarningBox_Bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));		
	}
	
	public boolean isNewGameActionDone(){
		// True once the 0.5 s hide sequence, or the 0.4 s show sequence, has finished.
		return (pWarningBox_Bg.numberOfRunningActions() > 0)? false:true;
	}	
	
	public void showConfirmNewGame(){
		// Reuses the same warning box as showNewGame; the yes/no buttons replace erase/cancel in
		// slots 0 and 1.
		this.curUIState											= UI_STATE.UI_MAINMENU_CONFIRM_NEWGAME;
		pWarningBox_Bg.setVisible(true);
		pWarningBox_Bg.setScale(0);
		pWarningBox_Bg.stopAllActions();

		pWarningBox_Bg.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),CCScaleTo.action(0.1f, 0.9f),CCScaleTo.action(0.1f, 1)));

		// set warning box text
		pWarningBox_Text.setString("\nAre you sure?");
		pWarningBox_Text.setPosition(CGPoint.make(pWarningBox_Bg.getTextureRect().size.width*0.5f, pWarningBox_Bg.getTextureRect().size.height*0.5f+40));
		// yes button
		addButtonToSprite(pWarningBox_Bg,"yes",0,10,-15);
		// no button
		if(Utilities.isiPad()){
			addButtonToSprite(pWarningBox_Bg,"no",1,10,-120);
		}else{
			addButtonToSprite(pWarningBox_Bg,"no",1,10,-75);
		}			
	}
	
	public void HiddenConfirmNewGame(){
		
		curUIState											= UI_STATE.UI_NONE;
		
		pWarningBox_Bg.stopAllActions();
		pWarningBox_Bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
	}
	
	public boolean isConfirmNewGameActionDone(){
		return (pWarningBox_Bg.numberOfRunningActions() > 0)? false:true;
	}
	
	public void initEmailBar(){}
	
	public void removeEmailBar(){}
	
//--------------------------------------------------------------------------------------
//
//	Email
//
//--------------------------------------------------------------------------------------	
	
	public void showEmailBar(){}

	public void hiddenEmailBar(){}
	
	public void showEmailBox(){}
	
	public void HiddenEmailBox(){}

	public boolean isEmailBoxActionDone(){return true;}
	
	public void moveUpEmailBox(){}
	
	public void moveDownEmailBox(){}
	
//--------------------------------------------------------------------------------------
//
//	Option
//
//--------------------------------------------------------------------------------------		
	
	public void showOption(){
		// Opens on the music/sound sub-state with the erase entry button visible;
		// changeOptionToErase swaps to the erase panel.
		this.curUIState														= UI_STATE.UI_MAINMENU_OPTION_BGM;
		pOption_Bgm_Bg.setVisible(true);
		pOption_Erase_Button.setVisible(true);
		pOption_Bgm_Bg.setScale(0);
		pOption_Bgm_Bg.stopAllActions();
		pOption_Bgm_Bg.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),
													CCScaleTo.action(0.1f, 0.9f),
													CCScaleTo.action(0.1f, 1)));		
		
		// Moves the selection marker onto whichever on/off sprite matches the stored setting, so
		// the panel reflects the current preference each time it opens.
		if(DataConrtoller.getBgmEnable()){
			pOption_Bgm_Select.setPosition(pOption_Bgm_On.getPosition());
		}else{
			pOption_Bgm_Select.setPosition(pOption_Bgm_Off.getPosition());			
		}
		
		if(DataConrtoller.getSfxEnable()){
			pOption_Sfx_Select.setPosition(pOption_Sfx_On.getPosition());
		}else{
			pOption_Sfx_Select.setPosition(pOption_Sfx_Off.getPosition());		
		}
		// back button
		addButtonToSprite(pOption_Bgm_Bg,"back",0,30,-75);

		// erase data option
		pOption_Erase_Bg.setVisible(false);
		// The erase button is built now, but its panel stays hidden until
		// changeOptionToErase(true).
		addButtonToSprite(pOption_Erase_Bg,"erase",1,30,-75);
	}
	
	public void HiddenOption(){
		
		curUIState														= UI_STATE.UI_NONE;
		pOption_Bgm_Bg.stopAllActions();
		pOption_Bgm_Bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
	}
	
	public boolean isOptionActionDone(){
		return (pOption_Bgm_Bg.numberOfRunningActions() > 0)? false:true;
	}
	
	/**
	 * Changes only visibility and curUIState; both option panels keep their buttons, so toggling
	 * back and forth rebuilds nothing.
	 */
	public void changeOptionToErase(boolean bShowErase){
		if(bShowErase){
			this.curUIState														= UI_STATE.UI_MAINMENU_OPTION_ERASE;
			pOption_Erase_Bg.setVisible(true);
			pOption_Erase_Button.setVisible(false);
		}else{
			this.curUIState														= UI_STATE.UI_MAINMENU_OPTION_BGM;
			pOption_Erase_Bg.setVisible(false);
			pOption_Erase_Button.setVisible(true);
		}
	}
	
	public void showConfirmErase(){
		// Slots 0 and 1 are reassigned to yes/no on the popup box, which detaches the option
		// panel's back and erase buttons from their parents.
		this.curUIState															= UI_STATE.UI_MAINMENU_OPTION_CONFIRM_ERASE;
		
		pPopupBox_Bg.setVisible(true);
		pPopupBox_Bg.setScale(0);
		pPopupBox_Bg.stopAllActions();

		pPopupBox_Bg.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),CCScaleTo.action(0.1f, 0.9f),CCScaleTo.action(0.1f, 1)));

		// set warning box text
		pPopupBox_Text.setString("Are you sure?");
		pPopupBox_Text.setPosition(CGPoint.make(pPopupBox_Bg.getTextureRect().size.width*0.5f+10, pPopupBox_Bg.getTextureRect().size.height*0.5f+40));
		// yes button
		addButtonToSprite(pPopupBox_Bg,"yes",0,0,-15);
		// no button
		if(Utilities.isiPad()){
			addButtonToSprite(pPopupBox_Bg,"no",1,0,-120);
		}else{
			addButtonToSprite(pPopupBox_Bg,"no",1,0,-75);
		}
	}
	
	public void HiddenConfirmErase(){
		
		curUIState											= UI_STATE.UI_NONE;	
		
		pPopupBox_Bg.stopAllActions();
		pPopupBox_Bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
	}
	
	public boolean isConfirmEraseActionDone(){
		return (pPopupBox_Bg.numberOfRunningActions() > 0)? false:true;
	}
	
	public void showFinishErase(){
		this.curUIState															= UI_STATE.UI_MAINMENU_OPTION_FINISH_ERASE;
		
		pPopupBox_Bg.setVisible(true);
		pPopupBox_Bg.setScale(0);
		pPopupBox_Bg.stopAllActions();
		
		pPopupBox_Bg.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),CCScaleTo.action(0.1f, 0.9f),CCScaleTo.action(0.1f, 1)));
		
		// set warning box text
		pPopupBox_Text.setString("All data has been erased!");
		pPopupBox_Text.setPosition(CGPoint.make(pPopupBox_Bg.getTextureRect().size.width*0.5f, pPopupBox_Bg.getTextureRect().size.height*0.5f+10));
		// ok button
		addButtonToSprite(pPopupBox_Bg,"ok",0,0,-55);
		
		// The "no" button from showConfirmErase is still attached to this same popup box in slot
		// 1; releasing it leaves only the ok button.
		releaseButton(1);
	}
	
	public void HiddenFinishErase(){
		
		curUIState											= UI_STATE.UI_NONE;	
		
		pPopupBox_Bg.stopAllActions();
		pPopupBox_Bg.runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCScaleTo.action(0.1f, 1.2f),CCScaleTo.action(0.2f, 0)));
	}
	
	public boolean isFinishEraseActionDone(){
		return (pPopupBox_Bg.numberOfRunningActions() > 0)? false:true;
	}	
	
//--------------------------------------------------------------------------------------
//
//	Prize
//
//--------------------------------------------------------------------------------------
	
	public void showPrize(){}

	public void HiddenPrize(){}

	public boolean isPrizeActionDone(){return true;}
	
//--------------------------------------------------------------------------------------
//
//	Status Bar
//
//--------------------------------------------------------------------------------------		
	
	// update level text
	public void updateShopLevel(){
		// Only this status update checks for a missing status bar; the others assume pStatusBar is
		// set.
		if(pStatusBar != null){
			pStatusBar.setLevelText(""+MainScene.nShopLevel);
		}
	}
	
	// update time text by percentage
	public void updateGameplayTime(){
		// update shop night filter also
		updateGameplayNightFilter(true);
		// update time text
		if(MainScene.shopTime>=150){
			// shopTime runs from 0 to 150 over the twelve-hour day; 150 or more means the shop has
			// closed.
			pStatusBar.setTimeText(GameConstant.LOCALIZED_STRING(null, "Closed"));
		}else{
			// Maps shopTime onto a 9:00 start. For shopTime 31.25, fDuration is 2.5, so nHour = 11
			// and nMinute = 0.5*60 = 30, giving "11:30".
			float fDuration = (12.0f*(MainScene.shopTime/150.0f));
			int nHour = (int)fDuration + 9;
			int nMinute = (int)((fDuration - (nHour-9))*60);
			if((nHour != nLastGameplay_Hour) ||
			   (nMinute != nLastGameplay_Minute)){
				pStatusBar.setTimeText(Utilities.formatNumber(2, nHour)+":"+Utilities.formatNumber(2, nMinute));
				nLastGameplay_Hour	= nHour;	
				nLastGameplay_Minute	= nMinute;			

			}			
		}
	}
	
	public void updateGameplayNightFilter(boolean animated){
		float fTargetAlpha = 0;
		// Night starts at 18:00 (fraction 0.75 of the day) and ends at 19:00 (about 0.8333).
		float fNightStartDuration = (18.0f-9.0f)/12.0f;
		float fNightEndDuration = (19.0f-9.0f)/12.0f;		
		float fDuration										= MainScene.shopTime / 150.0f;
		if(fDuration > fNightStartDuration && fDuration < fNightEndDuration){
			// The alpha ramps linearly from 0 to 192 across that hour. For shopTime 118.75,
			// fDuration is about 0.7917, halfway through the ramp, so the target alpha is 96.
			fTargetAlpha = (192*(fDuration - fNightStartDuration) / (fNightEndDuration - fNightStartDuration));
		}else if(fDuration >= fNightEndDuration){
			fTargetAlpha = 192;
		}
		if(animated){
			float fOldAlpha = Shop.pShop.getNightFilterOpacity();
			float fDeltaAlpha = 10;
			// When animated, opacity moves at most 10 per call toward the target. Reaching 96 from
			// 0 therefore takes ten calls, and a target of 0 fades an existing filter out in the
			// same steps.
			if(Math.abs(fTargetAlpha - fOldAlpha) > fDeltaAlpha){
				if(fTargetAlpha > fOldAlpha){
					fTargetAlpha = fOldAlpha + fDeltaAlpha;
				}else if(fTargetAlpha < fOldAlpha){
					fTargetAlpha = fOldAlpha - fDeltaAlpha;
				}
			}
		}
		Shop.pShop.setNightFilterOpacity(fTargetAlpha);
	}
	// update day text
	public void updateGameplayDay(){
		pStatusBar.setDayText(""+MainScene.nShopDay);
	}
	// update money text
	public void updateGameplayMoney(int money){
		// The balance is floored at 0, but the delta text still shows the full amount: from 50, a
		// change of -80 leaves 0 and shows "-80".
		MainScene.nShopMoney				+= money;
		if(MainScene.nShopMoney < 0){
			MainScene.nShopMoney			= 0;
		}
		pStatusBar.setMoneyText(""+MainScene.nShopMoney);
		
		if(money>0){
			// Only positive amounts count toward today's customer income; a zero change shows no
			// delta text.
			MainScene.nCustomerIncomeToday += money;
			pStatusBar.showChangeMoneyText("+"+money,true);
		}else if(money<0){
			pStatusBar.showChangeMoneyText("-"+(-money),false);
		}
	}
	
	/**
	 * Same balance and delta handling as updateGameplayMoney, except that nCustomerIncomeToday is
	 * never changed.
	 */
	public void updateGameplayMoneyWithoutModifyIncomeToday(int money){
		MainScene.nShopMoney				+= money;
		if(MainScene.nShopMoney < 0){
			MainScene.nShopMoney			= 0;
		}
		pStatusBar.setMoneyText(""+MainScene.nShopMoney);
		
		if(money>0){			
			pStatusBar.showChangeMoneyText("+"+money,true);
		}else if(money<0){
			pStatusBar.showChangeMoneyText("-"+(-money),false);
		}
	}	
	// update score text
	public void updateGameplaySatisfaction(float satisfaction){
		MainScene.fShopSatisfaction			+=satisfaction;
		// Satisfaction is clamped to 0..999999.9 before display.
		if(MainScene.fShopSatisfaction > 999999.9f){
			MainScene.fShopSatisfaction		= 999999.9f;
		}else if(MainScene.fShopSatisfaction < 0){
			MainScene.fShopSatisfaction		= 0;
		}
		// Values of 100 or more drop the decimal: 150.4 shows "150%" and 42.5 shows "42.5%".
		// String.format uses the default locale, so the decimal separator can vary.
		if(MainScene.fShopSatisfaction >= 100){
			pStatusBar.setScoreText(String.format("%.0f%%",MainScene.fShopSatisfaction));
		}else{
			pStatusBar.setScoreText(String.format("%.1f%%",MainScene.fShopSatisfaction));
		}
		if(satisfaction>0){	
			pStatusBar.showChangeScoreText(String.format("+%.1f", satisfaction),true);
		}else if(satisfaction<0){
			// No explicit sign is added here, because %.1f already prints the minus of a negative
			// delta.
			pStatusBar.showChangeScoreText(String.format("%.1f", satisfaction),false);
		}
	}	
	
//--------------------------------------------------------------------------------------
//
//	Button's Function
//
//--------------------------------------------------------------------------------------			

	public CCSprite addButtonToSprite(CCSprite parent,String button,int nIndex,float fOffsetX,float fOffsetY){
		
		// Whatever sprite held this slot is detached first, so each slot holds at most one live
		// button. nIndex must be within 0..13.
		releaseButton(nIndex);
		
		if(Utilities.isiPad()){
			String path = Utilities.getPathForResource("btn_BG_iPad.png");
			pButton[nIndex] = CCSprite.sprite(path);
			
			String filename = "btn_txt_"+button+"_iPad.png";
			// The label image is added as a child centred on the button background; iPad and other
			// devices use separate image sets.
			GraphicEngine.createSprite(filename, pButton[nIndex].getTextureRect().size.width*0.5f, pButton[nIndex].getTextureRect().size.height*0.5f, pButton[nIndex],0).setVisible(true);
			
		}else{
			String path = Utilities.getPathForResource("btn_BG.png");
			pButton[nIndex] = CCSprite.sprite(path);
			
			String filename = "btn_txt_"+button+".png";
			GraphicEngine.createSprite(filename, pButton[nIndex].getTextureRect().size.width*0.5f, pButton[nIndex].getTextureRect().size.height*0.5f, pButton[nIndex],0).setVisible(true);
		}
		
		parent.addChild(pButton[nIndex], 0);
		// The position is the parent's centre plus the offsets, truncated to whole units. For
		// example, a 300-wide parent with fOffsetX 10 gives x = 160.
		pButton[nIndex].setPosition(CGPoint.make((int)(parent.getTextureRect().size.width*0.5f+fOffsetX), (int)(parent.getTextureRect().size.height*0.5f+fOffsetY)));
		pButton[nIndex].setVisible(true);
		pButton[nIndex].setColor(ccColor3B.ccc3(255, 255, 255));
		
		return pButton[nIndex];
	}
	
	public void releaseButton(int nIndex){
		// An empty slot is left unchanged. Otherwise the button's actions and label child are
		// removed, the button is detached from its parent, and the slot is cleared.
		if(pButton[nIndex]!=null){
			pButton[nIndex].stopAllActions();
			pButton[nIndex].removeAllChildren(true);
			if(pButton[nIndex].getParent()!=null){
				pButton[nIndex].getParent().removeChild(pButton[nIndex], true);
			}
			pButton[nIndex] = null;
		}
	}
	
	/**
	 * Restores full colour on the button and every child. The slot must be filled, and every child
	 * must be a CCSprite because of the cast.
	 */
	public void enableButton(int nIndex){
		pButton[nIndex].setColor(ccColor3B.ccc3(255, 255, 255));					
		for(int i=0;i<pButton[nIndex].getChildren().size();i++){
			CCSprite pChild = (CCSprite)pButton[nIndex].getChildren().get(i);
			pChild.setColor(ccColor3B.ccc3(255, 255, 255));
		}
	}
	
	public void disableButton(int nIndex){
		// Tints the button and its label to half grey (128) to show it as inactive, under the same
		// preconditions as enableButton.
		pButton[nIndex].setColor(ccColor3B.ccc3(128, 128, 128));					
		for(int i=0;i<pButton[nIndex].getChildren().size();i++){
			CCSprite pChild = (CCSprite)pButton[nIndex].getChildren().get(i);
			pChild.setColor(ccColor3B.ccc3(128, 128, 128));
		}
	}	
	
	public void clickButtonEffect(int nIndex){
		if(pButton[nIndex] != null){
			// Stopping actions and resetting scale to 1 first makes repeated taps restart the 0.2
			// s press (0.9, then back to 1) from full size instead of compounding.
			pButton[nIndex].stopAllActions();
			pButton[nIndex].setScale(1);
			pButton[nIndex].runAction(CCSequence.actions(CCScaleTo.action(0.1f, 0.9f),CCScaleTo.action(0.1f, 1.0f)));
		}
	}
}
