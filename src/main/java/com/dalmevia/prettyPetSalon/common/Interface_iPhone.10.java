/*
 * Connects the salon's on-screen widgets to the game state. Tab bar, item bar, purchase dialog and
 * quest report callbacks arrive here and are passed on to Shop.pShop, the MainScene counters,
 * SoundEngine and the root view controller. Calls share state held on this object: curUIState
 * decides whether item bar clicks and quest report dismissals act at all, and prevActiveTabIndex
 * tells the next tab switch which views to hide. pHireChar and pUpgradeFurn must be set before a
 * staff or device purchase dialog is dismissed with OK, because that handler reads them to
 * complete the purchase.
 */
package com.dalmevia.prettyPetSalon.common;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestItem;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReport;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_TAB_MODE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.itemEffects.IncomeBonusEffect;
import com.dalmevia.prettyPetSalon.itemEffects.StaffSpeedEffect;
import com.dalmevia.prettyPetSalon.itemEffects.WildcardServiceEffect;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSRange;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITextField;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Registers as delegate for the tab bar, item bar, purchase dialog and quest report, so each of
 * those widgets calls back into the methods below.
 */
public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate,
        CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate {

    /**
     * Set while an OK response is being processed and cleared when the dismiss handler ends, so a
     * second OK that arrives during processing is ignored.
     */
    public boolean clickedButton = false;
    /**
     * Item bar clicks are dropped in the help, report and pause states, and didDismissQuestReport
     * reads it to choose between starting the next day and resuming play.
     */
    public UI_STATE curUIState;

	public CCItemBar pItemBar;
	public CCSprite pClickEffect;
	public CCLabel_iPhone pMainMenu_PetPointsText;
	/**
	 * Case 3 of ccTabBar never stores its own index here, so after the transfer tab the value
	 * still names the tab that was shown before it.
	 */
	protected int prevActiveTabIndex;
	/**
	 * Set on every text field edit; nothing in this class clears it.
	 */
	public boolean bUpdateText;
	/**
	 * Shared Interface instance; the transfer pet point and transfer coin views are shown and
	 * hidden through it.
	 */
	public static Interface pInterface;

	public CCNode pHelpMenu;
	public NewsDisplay pNews_Bar;
	public CCPurchaseDialog pPurchaseDialog;
	/**
	 * Device whose upgrade is pending; the OK handler replaces it with the object returned by
	 * Shop.upgradeFurniture.
	 */
	public PPS_Furniture pUpgradeFurn;
	/**
	 * Character being hired or upgraded; bEnable tells the OK handler which of the two it is.
	 */
	public PPS_Character pHireChar;

	public NSMutableArray pGameplay_MusicNote;


    public QuestReport questReport;

	/**
	 * Returning false reports the touch as not consumed, so this class takes no action on moves,
	 * ends or double taps.
	 */
	public boolean handleTouchesMoved(NSSet touches, UIEvent event) {
		return false;
	}
	
	public boolean handleTouchesEnded(NSSet touches, UIEvent event) {
		return false;
	}
	
	public boolean handleDoubleTap(NSSet touches, UIEvent event) {
		return false;
	}
	
	/**
	 * Cancelled touches go through handleTouchesEnded, so an override of that method also covers
	 * cancellation.
	 */
	public boolean handleTouchesCancelled(NSSet touches, UIEvent event) {
		return this.handleTouchesEnded(touches, event);
	}
	
	/**
	 * Accepts every edit by returning true and only records that the text changed.
	 */
	public boolean handleChangeTextField(UITextField textField, NSRange nsRange,String string) {
		bUpdateText = true;
		return true;
	}
	/**
	 * Moves the email box back down when editing ends, then accepts the end of the edit.
	 */
	public boolean handleEndTextField(UITextField textField) { 
		moveDownEmailBox();
		return true; 
	}
		
	@Override
	public void finalize() throws Throwable
	{

		super.finalize();
	}
	
	/*******************************************************************************
	 * Drops the click effect and the music notes, and removes the help menu
	 * and the news bar from the main layer.
	 ******************************************************************************/			
	public void release() 
	{
		pClickEffect = null;
		removeHelpMenuPage();
		// The layer may already be gone at release time, so the children are removed only when it
		// exists.
		if (MainLayer.pLayer != null)
		{
			MainLayer.pLayer.removeChild(pHelpMenu, true);
			MainLayer.pLayer.removeChild(pNews_Bar, true);
		}
		pGameplay_MusicNote = null;
	}

	/*******************************************************************************
	 * Switches the shop tab; the in-app shop and the transfer views of the
	 * previously active tab are hidden first.
	 ******************************************************************************/	
	@Override
	public void ccTabBar(CCTabBar tab_bar, int tab_index) {
		



		// Every tab tap plays the click sound, including a tap on the tab that is already active.
		SoundEngine.sharedManager().playSoundName("Click");
		// The views of the old tab are hidden before the new tab is set up, so they do not stay on
		// screen over it.
		if (prevActiveTabIndex == 2)
			hideInAppShop();
		
		if (prevActiveTabIndex == 3)
		{
			pInterface.hideTransferPPView();
			pInterface.hideTransferCoinsView();
		}
			
		// For example, going from tab 2 to tab 0 hides the in-app shop, switches to the staff tab
		// and shows the item bar bubbles; no other tab shows them.
		switch (tab_index)
		{
			case 0:
				Shop.pShop.setShopTab(SHOP_TAB_MODE.SHOP_TAB_STAFF);
				prevActiveTabIndex = tab_index;
				pItemBar.setBubblesVisible(true);
				break;
			case 1:
				Shop.pShop.setShopTab(SHOP_TAB_MODE.SHOP_TAB_DEVICE);
				prevActiveTabIndex = tab_index;
				pItemBar.setBubblesVisible(false);
				break;
			case 2:
				showInAppShop();
				prevActiveTabIndex = tab_index;
				pItemBar.setBubblesVisible(false);
				break;
			// Unlike the other cases, this one leaves prevActiveTabIndex unchanged.
			case 3:
				pInterface.showTransferPPView();
				pItemBar.setBubblesVisible(false);
				break;
            default:
                break;
        }
    }
	
	/*******************************************************************************
	 * Adds the purchased number of a consumable item to its item bar button.
	 ******************************************************************************/	
	public void didPurchaseConsumableNamed(String itemName, int numItems)
	{
		// tell the itemBar to increase the count for that item.
		pItemBar.modItemCountForButton(itemName,numItems);
	}
	
	/*******************************************************************************
	 * Game point response opens the in-app purchase, cash response opens the
	 * transfer view; any other response dismisses the dialog.
	 ******************************************************************************/	
	@Override
	public void purchaseDialogDidSelectResponse(CCPurchaseDialog purchase_dialog,
			CCPurchaseDialog.CCPURCHASE_DIALOG_RESPONSE response, NSDictionary pItemInfo) {
		if (response == CCPurchaseDialog.CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_GAMEPOINT)
        {
            RootViewController.pRootViewController.showInAppPurchase();
        }
        else if (response == CCPurchaseDialog.CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_CASH)
        {
            Interface.pInterface.showTransferPPView();
        }
        else
            purchase_dialog.dismissDialog();
	}
	
	/*******************************************************************************
	 * On OK, completes the purchase described by the item info type
	 * (staff, device, theme or consumable), then removes the purchase dialog.
	 ******************************************************************************/	
	@Override
	public void purchaseDialogDidDismissWithResponse(CCPurchaseDialog purchase_dialog,
			CCPurchaseDialog.CCPURCHASE_DIALOG_RESPONSE response, NSDictionary pItemInfo) {
		// Any response other than OK, or an OK while one is already being handled, skips straight
		// to removing the dialog.
		if (response == CCPurchaseDialog.CCPURCHASE_DIALOG_RESPONSE.CCPURCHASE_DIALOG_OK && !clickedButton)
		{
			// guard against handling the response more than once
			clickedButton = true;
			
			if (pItemInfo.objectForKey("type").equals("staff"))
			{
				// an enabled character is upgraded, otherwise hired
				boolean isUpgrade = pHireChar.bEnable;
				
				// The next level decides the currency. For example, upgrading a level 2 character
				// asks whether level 3 is paid in pet points and what level 3 costs.
				boolean bUsePetPoints = isUpgrade ?
					GameConstant.IsStaffUpgradeByPetPoints(pHireChar.staffType,pHireChar.getLevel()+1) 
					: GameConstant.IsStaffPurchaseByPetPoints(pHireChar.staffType);
				
				// cost is different depending if we are hiring, or upgrading
				int checkCost = isUpgrade ? 
					GameConstant.STAFF_UPGRADE_COST(pHireChar.staffType, pHireChar.getLevel()+1)
					: pHireChar.nHireCost;
					
				// get the correct prices buffer
				int checkBuffer = bUsePetPoints ? MainScene.nPetPoints : MainScene.nShopMoney;
				
				// check if we have enough resources to buy the character
				if ((checkBuffer >= checkCost) && (MainScene.nShopLevel >= pHireChar.nReqShopLevel))
				{
					// play a sound effect
					SoundEngine.sharedManager().playSoundName("Money");
					
					// update shop with newly hired character
					pHireChar = isUpgrade ? Shop.pShop.upgradeStaff(pHireChar) : Shop.pShop.hireStaff(pHireChar);
                    Shop.pShop.checkStaffAchievements();
				}
			}
			else if (pItemInfo.objectForKey("type").equals("device"))
			{
				// A cost type of "pp" means payment in pet points; any other value means payment
				// in shop money.
				if (pUpgradeFurn.nUpgradeCostType.equals("pp"))
				{
					// check if we have enough pet points
					if (MainScene.nPetPoints >= pUpgradeFurn.nUpgradeCost && MainScene.nShopLevel >= pUpgradeFurn.nReqShopLevel)
					{
						// play sound effect
						SoundEngine.sharedManager().playSoundName("Money");
						
						// upgrade the furniture here
						pUpgradeFurn = Shop.pShop.upgradeFurniture(pUpgradeFurn);
                        Shop.pShop.checkFurnitureAchievements();
					}
				}
				else
				{
					if (MainScene.nShopMoney >= pUpgradeFurn.nUpgradeCost && MainScene.nShopLevel >= pUpgradeFurn.nReqShopLevel)
					{
						
						// Only the shop money branch plays this click effect; the pet point branch
						// plays just the sound.
						clickButtonEffect(0);
						// play sound effect
						SoundEngine.sharedManager().playSoundName("Money");
						
						// upgrade the furniture here
						pUpgradeFurn = Shop.pShop.upgradeFurniture(pUpgradeFurn);
                        Shop.pShop.checkFurnitureAchievements();
					}
				}
			}
			else if (pItemInfo.objectForKey("type").equals("theme") || pItemInfo.objectForKey("type").equals("consumable"))
			{	
				// the shop completes theme and consumable purchases
				Shop.pShop.purchaseCurrentItem();
			}
		}
		
		// The dialog is removed for every response and outcome, including an OK that failed for
		// lack of funds.
		if (pPurchaseDialog != null)
		{
			MainLayer.pLayer.removeChild(pPurchaseDialog, true);
			pPurchaseDialog = null;
		}
		// Cleared on every path, so the next dialog's OK is processed again.
		clickedButton = false;
	}
	
	
	/*******************************************************************************
	 * Event Handler for ItemBar events.
	 * During working hour a click activates the consumable; outside working hour
	 * on the staff tab it shows the purchase dialog for it.
	 ******************************************************************************/	
	@Override
	public void ccItemBar(CCItemBar item_bar, String string) {
		// In these states the bar's click is swallowed, so the item count does not change either.
		if (curUIState == UI_STATE.UI_HELP ||
			curUIState == UI_STATE.UI_GAMEPLAY_REPORT ||
			curUIState == UI_STATE.UI_GAMEPLAY_PAUSE)
			{
			// do not process the click event, and stop it here
			return;
		}
		
		// if we are trying to activate a consumable item while in working hour
		if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_WORKINGHOUR)
		{
			if (string.equals("IncomeBonus"))
			{
				// The effect starts only when the bar reports that one item was taken from the
				// count; a false return leaves everything as it was.
				if (item_bar.modItemCountForButton(string,-1) == true)
				{
					IncomeBonusEffect pTempEffect = new IncomeBonusEffect();
					
					// A delay of zero starts the effect at once.
					Shop.pShop.getItemEffectController().scheduleEffectDelay(pTempEffect,0.0f);

					// attach the effect to its button
					item_bar.attachItemEffect(pTempEffect,string);
					
					SoundEngine.sharedManager.playSoundName("ConsumableActivate", 0.2f);

					// The consumable music runs for the effect's own duration, so both end
					// together.
					Shop.pShop.startConsumableMusicNamed("PPS_Consumables_Money_v1.mp3", pTempEffect.effectDuration());
				}
			}
			else if (string.equals("WildcardBonus"))
			{
				if (item_bar.modItemCountForButton(string,-1) == true)
				{
					WildcardServiceEffect pTempEffect = new WildcardServiceEffect();
					Shop.pShop.getItemEffectController().scheduleEffectDelay(pTempEffect,0.0f);
					
					// attach the effect to its button
					item_bar.attachItemEffect(pTempEffect, string);

					SoundEngine.sharedManager.playSoundName("ConsumableActivate", 0.2f);
					
					Shop.pShop.startConsumableMusicNamed("PPS_Consumables_Wildcard_v1.mp3", pTempEffect.effectDuration());
				}
			}
			else if (string.equals("SpeedBonus"))
			{
				if (item_bar.modItemCountForButton(string,-1) == true)
				{
					StaffSpeedEffect pTempEffect = new StaffSpeedEffect();
					Shop.pShop.getItemEffectController().scheduleEffectDelay(pTempEffect,0.0f);
					
					// attach the effect to its button
					item_bar.attachItemEffect(pTempEffect, string);

					SoundEngine.sharedManager.playSoundName("ConsumableActivate", 0.2f);
					
					Shop.pShop.startConsumableMusicNamed("PPS_Consumables_Lightning_v1.mp3", pTempEffect.effectDuration());
				}
			}
		}
		else if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_NONWORKINGHOUR
				&& curUIState == UI_STATE.UI_NONE
				&& Shop.pShop.getShopTab() == SHOP_TAB_MODE.SHOP_TAB_STAFF)
		{
			// buy action dialog
			if (string.equals("IncomeBonus"))
			{		
				showShopDialog(IncomeBonusEffect.purchaseData());
			}
			else if (string.equals("WildcardBonus"))
			{				
				showShopDialog(WildcardServiceEffect.purchaseData());
			}			
			// This is a plain if rather than else if, but the item names differ, so at most one
			// dialog opens per click.
			if (string.equals("SpeedBonus"))
			{				
				showShopDialog(StaffSpeedEffect.purchaseData());
			}
		}
	}

    /*******************************************************************************
     * Shows the report for the given quest
     ******************************************************************************/
    public void showQuestReport(QuestItem completed_quest) {

        // The report is kept so hiddenQuestReport can dismiss it later, and this object is passed
        // in as its delegate.
        questReport = new QuestReport(completed_quest, this);

        // The z-order of 10020 draws the report above any children with a lower z-order.
        MainLayer.pLayer.addChild(questReport, 10020);
    }

    @Override
    public void didDismissQuestReport(QuestReport report) {
        // With no overlay open outside working hours, closing the report moves the game into the
        // next day's pre-working hour.
        if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_NONWORKINGHOUR &&  this.curUIState == UI_STATE.UI_NONE)
        {
            SoundEngine.sharedManager().playSoundName("Click");
            hiddenNextDayButton();

            hideInAppShop();
            RootViewController.pRootViewController.hideAdBanner();
            Shop.pShop.endShoppingMode();
            Shop.pShop.startPreWorkingHour();
        }
        else if (this.curUIState == UI_STATE.UI_QUESTPROGRESS)
        {
            Shop.pShop.resumeGame();
            this.curUIState = UI_STATE.UI_NONE;
        }

        // Cleared in every case, so hiddenQuestReport then finds no report.
        questReport = null;
    }

	/*******************************************************************************
	 * Sets pMainMenu_PetPointsText to the current pet points.
	 ******************************************************************************/	
	public void updatePetPoints()
	{
		// Concatenating with an empty string turns the integer into its decimal text.
		pMainMenu_PetPointsText.setString(MainScene.nPetPoints + "");
	}

	public void setClickedButton(boolean f)
	{
		// Lets other code open or close the guard that purchaseDialogDidDismissWithResponse
		// checks.
		clickedButton = f;
	}
	
	public boolean getClickedButton()
	{
		return clickedButton;
	}
	
	/*******************************************************************************
	 * Debug level up: gives the money and satisfaction needed for the next
	 * shop level.
	 ******************************************************************************/
	public void debugLvUP()
	{
        // The saved state is written even at the maximum level, where nothing else changes.
        DataConrtoller.saveShopState(SHOP_STATE.SHOP_NONWORKINGHOUR);
		if (MainScene.nShopLevel < GameConstant.MAX_SHOP_LEVEL)
		{
			// Money is set to exactly the threshold of the next level, not added. For example, at
			// level 3 it becomes SHOP_LEVEL_MONEY(4).
			MainScene.nShopMoney = GameConstant.SHOP_LEVEL_MONEY(MainScene.nShopLevel+1);

            MainScene.fShopSatisfaction = GameConstant.SHOP_LEVEL_SATISFACTION(MainScene.nShopLevel+1);
		}
	}

    /*******************************************************************************
     * Hides the report and resumes the working hour game.
     ******************************************************************************/
    public void resumeFromGameplayReport_WorkingHour()
    {
        SoundEngine.sharedManager().playSoundName("Click");

        // The pause and help buttons come back before play resumes.
        hiddenReport();
        showPauseButton();
        showHelpButton();

        Shop.pShop.resumeGame();
    }

    /**
     * After a report outside working hours, the next day button is offered and shopping mode
     * starts instead of play resuming.
     */
    public void resumeFromGameplayReport_NonWorkingHour()
    {
        SoundEngine.sharedManager().playSoundName("Click");

        hiddenReport();

        // next day button for the shop mode
        showNextDayButton();

        Shop.pShop.startShoppingMode();
    }

    /*******************************************************************************
     * Dismisses the quest report if one is shown; returns whether there was one.
     ******************************************************************************/
    public boolean hiddenQuestReport()
    {
        // Stays false when no report is shown, so the caller can tell whether anything was
        // dismissed.
        boolean bFound = false;

        if (questReport != null)
        {
            // play a sound effect
            SoundEngine.sharedManager().playSoundName("Click");

            // The sound plays and dismiss is called only when a report is held; questReport itself
            // is left for didDismissQuestReport to clear.
            questReport.dismiss();

            bFound = true;
        }

        return bFound;
    }
}
