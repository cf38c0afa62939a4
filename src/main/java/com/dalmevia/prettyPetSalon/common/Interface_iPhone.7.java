/*
 * Runs the in-game overlay UI for the salon. It opens a purchase dialog to hire or upgrade staff,
 * builds and animates the end-of-day report, slides the in-app store and news bar in and out,
 * switches the next-day controls with the tab and item bars, and builds pet-point counters. Shared
 * state is curUIState, which a show method sets and the matching hide method resets to UI_NONE,
 * plus sprite fields assigned outside this class that the show methods use directly. Daily figures
 * come from static counters on MainScene, and layouts branch on Utilities.isiPad().
 */
package com.dalmevia.prettyPetSalon.common;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.shop.StoreDisplay;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate
{	 
	/**
	 * Dimming backdrop that is only hidden here; it must already be assigned before hideDimBG is
	 * called.
	 */
	CCSprite pGameplay_dimBG;
	
	/**
	 * Centre for the report panel, fixed once at class load: (512, 367.3) on iPad, (240, 147.5)
	 * otherwise.
	 */
	public static float				GAMEPLAY_CENTER_X = Utilities.isiPad() ? 512.0f : 240.0f;
	public static float				GAMEPLAY_CENTER_Y = Utilities.isiPad() ? 367.3f : 147.5f;
	
	// popup menu for item
	public PPS_Furniture			pUpgradeFurn;
	/**
	 * Rebuilt on every showHireMenu call, with this object as its delegate for purchase callbacks.
	 */
	public CCPurchaseDialog			pPurchaseDialog;
	
	/**
	 * Set by showHireMenu and cleared by hiddenHireMenu; the hire dialog reads its level, costs
	 * and sprite.
	 */
	public PPS_Character			pHireChar;
	
	// ui
	public UI_STATE					curUIState;
	
	// report
	public CCSprite					pGameplay_Report;
	public CCSprite					pGameplay_ReportLevelUp;
	public CCSprite					pGameplay_ReportMoneyArrow;
	public CCSprite					pGameplay_ReportSatisfactionArrow;
	public CCLabel_iPhone			pGameplay_ReportMoneyText;
	public CCLabel_iPhone			pGameplay_ReportSatisfactionText;
	public CCLabel_iPhone			pGameplay_ReportHappyText;
	public CCLabel_iPhone			pGameplay_ReportAngryText;
	/**
	 * Five requirement stars at indexes 0 to 4; showReport spaces all of them 28 points apart but
	 * shows only the first and last.
	 */
	public CCSprite[]				pGameplay_LvReqStar = new CCSprite[5];
	public CCLabel_iPhone			pGameplay_LvReqSatisfactionText;
	public CCLabel_iPhone			pGameplay_LvReqMoneyText;
	public CCLabel_iPhone			pGameplay_ReportLvlText;
	public CCLabel_iPhone			pGameplay_ReportRequirementTitle;
	
	// Banner
	public CCSprite					pGameplay_Banner;
	/**
	 * Holds MainScene.curTime from the last showBanner or updateBanner call.
	 */
	public float					lastShowBannerTime;
	public boolean					bShowBanner;
	
	// next day button
	public CCSprite					pGameplay_NextDayButton;
	
	public CCSprite					pGameplay_ComingSoon;
	
	public CCTabBar					pTabBar;
	public CCItemBar				pItemBar;
	
	/**
	 * Non-null only while the store panel is on screen, which is what stops showInAppShop from
	 * adding a second one.
	 */
	public StoreDisplay				pStore_Display;
	
	/**
	 * The news bar; showNews does nothing while this is null.
	 */
	public NewsDisplay				pNews_Bar;
	
	
	//-------------------UPGRADE------------------//
	
	public void hiddenUpgradeMenu()
	{
		// Clears state and the furniture reference only; no node is removed here.
		curUIState					= UI_STATE.UI_NONE;
		pUpgradeFurn						= null;	
	}
	
	//--------- DIM BG -----------//
	
	public void hideDimBG()
	{
		pGameplay_dimBG.setVisible(false);
	}
	
    //--------------HIRE MENU-----------------//
		
	public void showHireMenu(PPS_Character pChar)
	{	
		String sThumbPic = "";
		String sItemName = "";
		String sItemType = "staff";
		
		// The ad banner is hidden first so it does not overlap the dialog.
		RootViewController.pRootViewController.hideAdBanner();
		
		pHireChar = pChar;
		
		if(Utilities.isiPad())
		{
		}
		
		NSDictionary pItemData = null;
			
		// An already hired character (bEnable) is priced from the upgrade tables for the next
		// level, e.g. level 2 staff is priced for level 3; otherwise the purchase table picks the
		// currency and nHireCost gives the amount.
		boolean bUsePetPoints	= pHireChar.bEnable ? GameConstant.IsStaffUpgradeByPetPoints(pHireChar.staffType, pHireChar.getLevel() + 1) : GameConstant.IsStaffPurchaseByPetPoints(pHireChar.staffType);
		int 	nCost			= pHireChar.bEnable ? GameConstant.STAFF_UPGRADE_COST(pHireChar.staffType, pHireChar.getLevel() + 1) : pHireChar.nHireCost;
		
		// With a known picture name X the thumbnail becomes "X_HireIcon.png"; if STAFF_PIC returns
		// null the dialog gets no data entry.
		sThumbPic = GameConstant.STAFF_PIC(pChar.staffType);
		if(sThumbPic != null)
		{
			pItemData				= NSDictionary.dictionaryWithObject("thumb", String.format("%s_HireIcon.png", sThumbPic));
		}
		
		// Cost type is "pp" when pet points are used and "gc" otherwise.
		String sCostType		= (bUsePetPoints) ? "pp" : "gc";
		int nItemCost			= nCost;
		String sDesc = null;
		
		// Upgrade text names the next level and a speed note (STAFF6 gets serving speed only);
		// hire text has its own wording for STAFF6 and STAFF7.
		if(pHireChar.bEnable)
		{
			String s3 = "";
			if(pChar.staffType == STAFF_TYPE.STAFF6)
				s3 = "Faster serving speed.";
			else
				s3 = "Faster walking and serving\nspeed.";
			
			// Uses the localized format when there is one, else the English fallback, giving e.g.
			// "Upgrade Name to Lv3" plus the speed line.
			sDesc = String.format(GameConstant.LOCALIZED_STRING("STAFF_UPGRADE_FMT", "Upgrade %s to Lv%d\n%s"), pHireChar.sCharName, (pHireChar.getLevel() + 1), s3);
		}
		else
		{
			if(pChar.staffType == STAFF_TYPE.STAFF6)
			{
				sDesc = String.format("%s\nAutomatically collect money\nfor you!", pHireChar.sCharName);
			}
			else if(pChar.staffType == STAFF_TYPE.STAFF7)
			{
				sDesc = String.format("Hire %s to help you!\nVery high walking and serving\nspeed.", pHireChar.sCharName);
			}
			else
				sDesc = String.format("Hire %s to help you!", pHireChar.sCharName);
		}
		
		// Keys here are what CCPurchaseDialog reads; cost is stored as an int.
		NSDictionary pConfigDict = NSDictionary.dictionaryWithObjectsAndKeys("uid", String.format("HIRE_%s", sItemName),
				"name", sItemName,  
				"desc", sDesc,    
				"type", sItemType,      
				"cost", nItemCost,      
				"cost_type", sCostType,  
				"data", pItemData);   
		
		pPurchaseDialog = new CCPurchaseDialog(pConfigDict, this);
		// Z order 10006 keeps the dialog above the store panel, which is added at 10000.
		MainLayer.pLayer.addChild(pPurchaseDialog, 10006);
		
		// The dialog grows out of the character's sprite position, so pSprite must be set.
		pPurchaseDialog.showDialogFromPosition(pHireChar.pSprite.getPosition());
		
	}
	
    public void hiddenHireMenu()
    {
		curUIState = UI_STATE.UI_NONE;
		pHireChar = null;
    }
    
    //-------------------REPORT----------------------//
    
    public void showReport(boolean bLevelUp)
    {
    	String sFilename;
    	int nDailyMoney;
    	float fDailySatisfaction;
    	
		// The report state is set before any sprite work so other code sees the report as open.
		curUIState = UI_STATE.UI_GAMEPLAY_REPORT;
		
		showBanner();

		// The previous day's arrows are taken off the report before new ones are made, so arrows
		// never pile up across days.
		pGameplay_Report.removeChild(pGameplay_ReportMoneyArrow, true);
		pGameplay_Report.removeChild(pGameplay_ReportSatisfactionArrow, true);
		
		// set money arrow
		nDailyMoney = MainScene.nShopMoney - MainScene.nLastDayMoney;
		if (nDailyMoney != 0)
		{
			sFilename = nDailyMoney > 0 ? "Gameplay_ArrowUp.png" : "Gameplay_ArrowDown.png";
			if(Utilities.isiPad())
			{
				sFilename = sFilename.replace(".png", "_iPad.png");
				// On iPad the arrow sits relative to the report's texture centre; on other devices
				// it sits relative to the money label.
				pGameplay_ReportMoneyArrow = GraphicEngine.createSprite(sFilename, pGameplay_Report.getTextureRect().size.width * 0.5f - 40.0f, pGameplay_Report.getTextureRect().size.height * 0.5f + 63.0f, pGameplay_Report, 0f);
			}
			else
				pGameplay_ReportMoneyArrow = GraphicEngine.createSprite(sFilename, pGameplay_ReportMoneyText.getPosition().x - 56 + 131, pGameplay_ReportMoneyText.getPosition().y + 3 - 4, pGameplay_Report, 0f);
			pGameplay_ReportMoneyArrow.setVisible(true);
		}

		// set satisfaction arrow
		fDailySatisfaction = MainScene.fShopSatisfaction - MainScene.fLastDaySatisfaction;
		if (fDailySatisfaction != 0)
		{
			sFilename = fDailySatisfaction > 0 ? "Gameplay_ArrowUp.png" : "Gameplay_ArrowDown.png";
			if(Utilities.isiPad())
			{
				sFilename = sFilename.replace(".png", "_iPad.png");
				pGameplay_ReportSatisfactionArrow = GraphicEngine.createSprite(sFilename, pGameplay_Report.getTextureRect().size.width * 0.5f - 40.0f, pGameplay_Report.getTextureRect().size.height * 0.5f + 16.0f - 33, pGameplay_Report, 0f);
			}
			else
				pGameplay_ReportSatisfactionArrow = GraphicEngine.createSprite(sFilename, pGameplay_ReportSatisfactionText.getPosition().x - 56 + 131, pGameplay_ReportSatisfactionText.getPosition().y + 3 - 4, pGameplay_Report, 0f);
			pGameplay_ReportSatisfactionArrow.setVisible(true);
		}
		
		// Money shows as a raw signed integer; satisfaction is formatted to one decimal with a
		// percent sign.
		pGameplay_ReportMoneyText.setString((nDailyMoney) + "");
		pGameplay_ReportSatisfactionText.setString(Utilities.formatNumber(1, fDailySatisfaction) + "%");
		pGameplay_ReportHappyText.setString(MainScene.nCustomerCountToday + "");
		pGameplay_ReportAngryText.setString(MainScene.nCustomerLeaveCountToday + "");
		pGameplay_LvReqMoneyText.setVisible(true);
		pGameplay_LvReqSatisfactionText.setVisible(true);
		pGameplay_ComingSoon.setVisible(false);
		// The level-up sprite is shown only when the caller passes true.
		pGameplay_ReportLevelUp.setVisible(bLevelUp);

		// Below the maximum shop level the next-level requirements are shown; at the maximum they
		// are hidden and a coming-soon title is used.
		if (MainScene.nShopLevel < GameConstant.MAX_SHOP_LEVEL)
		{
			// show only the first and last requirement stars
			for (int i = 0; i < 5; i++)
			{
				pGameplay_LvReqStar[i].setVisible(i == 0 || i == 4);
			}

			// Fixed coordinates on iPhone; elsewhere the row is placed relative to the report's
			// content size.
			float posY = Utilities.isiPhone() ? 45.0f : pGameplay_Report.getContentSize().height * 0.5f - 160;
			float posX = Utilities.isiPhone() ? 136.0f : pGameplay_Report.getContentSize().width * 0.5f - 163;
			
			// set shop level text position
			int level = MainScene.nShopLevel;
			
			if(pGameplay_ReportLvlText != null)
			{
				pGameplay_ReportLvlText.setPosition(CGPoint.make(posX, posY - 3));
				// Shows the level being worked toward, e.g. nShopLevel 4 displays "LEVEL 5".
				pGameplay_ReportLvlText.setString(String.format(GameConstant.LOCALIZED_STRING("TOPBAR_LEVEL_FMT", "LEVEL %d"), level + 1));
				pGameplay_ReportLvlText.setVisible(true);
			}

			pGameplay_LvReqStar[0].setPosition(CGPoint.make(posX - 56, posY));
			pGameplay_LvReqStar[1].setPosition(CGPoint.make(posX - 28, posY));
			pGameplay_LvReqStar[2].setPosition(CGPoint.make(posX, posY));
			pGameplay_LvReqStar[3].setPosition(CGPoint.make(posX + 28, posY));
			pGameplay_LvReqStar[4].setPosition(CGPoint.make(posX + 56, posY));
			for (int i = 5; i < 5; i++)
			{
				pGameplay_LvReqStar[i].setPosition(pGameplay_LvReqStar[i - 5].getPosition());
			}

			// set requirement title & text
			pGameplay_ReportRequirementTitle.setString(GameConstant.LOCALIZED_STRING("SHOP_LVLREQ", "Next Level Requirements!"));
			// Both targets come from level nShopLevel + 1; the satisfaction format gives text such
			// as "75.0%".
			pGameplay_LvReqMoneyText.setString(String.format("%d", GameConstant.SHOP_LEVEL_MONEY(MainScene.nShopLevel + 1)));
			pGameplay_LvReqSatisfactionText.setString(String.format("%.1f%%", GameConstant.SHOP_LEVEL_SATISFACTION(MainScene.nShopLevel + 1)));
		}
		else
		{
			// hide shop level sprites and text.
			for (int i = 0; i < 5; i++)
			{
				pGameplay_LvReqStar[i].setVisible(false);
			}
			if(pGameplay_ReportLvlText != null)
				pGameplay_ReportLvlText.setVisible(false);

			pGameplay_ReportRequirementTitle.setString("New Levels Coming Soon!");
			pGameplay_LvReqMoneyText.setVisible(false);
			pGameplay_LvReqSatisfactionText.setVisible(false);
		}

		// Pop-in: scale starts at 0, overshoots to 1.2, dips to 0.9 and settles at 1.0 over 0.4
		// seconds; stopAllActions first stops any hide animation still running.
		pGameplay_Report.setVisible(true);
		pGameplay_Report.setScale(0);
		pGameplay_Report.stopAllActions();
		pGameplay_Report.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1.2f),
				CCScaleTo.action(0.1f, 0.9f),
				CCScaleTo.action(0.1f, 1.0f)));

		// When a banner sprite exists the report is lifted by a quarter of its texture height.
		if (pGameplay_Banner != null)
		{
			pGameplay_Report.setPosition(CGPoint.make(GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y + pGameplay_Report.getTextureRect().size.height * 0.25f));
		}
		else
		{
			pGameplay_Report.setPosition(CGPoint.make(GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y));
		}
    }
    
    /**
     * The report is shrunk to scale 0 rather than made invisible, so showReport must reset scale
     * and visibility, which it does.
     */
    public void hiddenReport()
    {
		curUIState = UI_STATE.UI_NONE;
		hiddenBanner();

		pGameplay_Report.stopAllActions();
		pGameplay_Report.runAction(CCSequence.actions(
				CCScaleTo.action(0.1f, 1.2f),
				CCScaleTo.action(0.2f, 0)));
    }
    
    //--------------- BANNER FUNCTION --------------//
    
	public void showBanner()
	{
		// Only records time and flag; nothing is drawn here.
		lastShowBannerTime = MainScene.curTime;
		bShowBanner = true;
	}
    
	public void hiddenBanner()
	{
		bShowBanner = false;
	}

	public void updateBanner()
	{
		// Refreshes the timestamp without changing bShowBanner.
		lastShowBannerTime = MainScene.curTime;
	}  
	
	//---------IN APP SHOP---------//
	
	public void showInAppShop()
	{
		// The store starts at (240, 480) and slides to (240, 160) over 0.2 seconds at z order
		// 10000.
		if(pStore_Display == null)
		{
			RootViewController.pRootViewController.hideAdBanner();
			pStore_Display = new StoreDisplay();
			pStore_Display.setPosition(CGPoint.make(240, 480));
			MainLayer.pLayer.addChild(pStore_Display, 10000);
			pStore_Display.runAction(CCMoveTo.action(0.2f, CGPoint.make(240, 160)));
		}
	}
	
	public void hideInAppShop()
	{
		if(pStore_Display != null)
		{	
			// Off iPad the panel slides back to (240, 480); on iPad it goes one screen height
			// above the screen centre. CCCallFunc calls hideInAppShopDone by name, so renaming
			// that method breaks the close.
			if(!Utilities.isiPad())	
				pStore_Display.runAction(CCSequence.actions(CCMoveTo.action(0.2f, CGPoint.make(240, 480)), 
						CCCallFunc.action(this, "hideInAppShopDone")
						));
			else
				pStore_Display.runAction(CCSequence.actions(CCMoveTo.action(0.2f, CGPoint.make(Utilities.getWidth() / 2.0f, Utilities.getHeight() / 2.0f + Utilities.getHeight())),
						CCCallFunc.action(this, "hideInAppShopDone")
						));
		}
	}
	
	/**
	 * Runs after the slide-out; removing the panel and nulling the field lets showInAppShop open a
	 * new one.
	 */
	public void hideInAppShopDone()
	{
		pStore_Display.stopAllActions();
		MainLayer.pLayer.removeChild(pStore_Display, true);
		pStore_Display = null;
	}
	
	//----------NEXT DAY BUTTON----------//
	
	public void showNextDayButton()
	{
		if(Utilities.isiPad())
		{
		}
		
		if(Utilities.isiPad())
		{
		}
		
		// The tab bar reselects the shop's current tab before extending, and the item bubbles are
		// shown with the button.
		pTabBar.selectTab(Shop.pShop.curShopTab.toInt(), true);
		pTabBar.extendTabs();
		pItemBar.setBubblesVisible(true);	
	    pGameplay_NextDayButton.setVisible(true);
	    pGameplay_NextDayButton.stopAllActions();
	}

	/**
	 * Retracts the tabs and hides the bubbles but leaves the next-day button sprite as it is.
	 */
	public void hiddenNextDayButton()
	{
		if(Utilities.isiPad())
		{
		}
		
		pItemBar.setBubblesVisible(false);
		pTabBar.retractTabs();
	}
	
	//----------NEWS BAR ---------------------//
	
    public void showNews()
    {
		if(pNews_Bar != null)
		{
			// The bar is reset below the screen at y -40 each time, then slides up to y 29 on iPad
			// or 19 otherwise.
			pNews_Bar.setPosition(Utilities.isiPad() ? CGPoint.make(512.0f, -40.0f) : CGPoint.make(240.0f, -40.0f));
			pNews_Bar.runAction(CCMoveTo.action(0.2f, Utilities.isiPad() ? CGPoint.make(512.0f, 29.0f) : CGPoint.make(240.0f, 19.0f)));
		}
    }
    
    public void hiddenNews()
    {
		// Slides the bar below the screen without removing it, so showNews can reuse it.
		pNews_Bar.runAction(CCMoveTo.action(0.2f, Utilities.isiPad() ? CGPoint.make(512, -60) : CGPoint.make(240, -40)));
    }
    
    //----------- PET POINT LABELS-----------//
	 
    public NSArray createPetPointsInterfaceAtX( float fPosX, float fPosY, CCNode pParent, float fPosZ)
    {
    	CCLabel_iPhone 	pLabel = null;
        CCSprite 		pSprite = null;
        float 			fOffsetX = 45.0f;
       
        pSprite = GraphicEngine.createSprite("PetPointValue.png", fPosX, fPosY, pParent, fPosZ);
        
        pLabel = CCLabel_iPhone.makeLabel("" + MainScene.nPetPoints,
        		CGSize.make(pSprite.getTextureRect().size.width - fOffsetX, pSprite.getTextureRect().size.height),
        		CCLabel.TextAlignment.LEFT, "Helvetica", 18);
        
        pLabel.setPosition(CGPoint.make(pLabel.getTextureRect().size.width * 0.50f + fOffsetX, pSprite.getTextureRect().size.height * 0.50f - 2.0f));
        pLabel.setVisible(true);
        pLabel.setColor(ccColor3B.ccWHITE);
        pSprite.addChild(pLabel);
        
        return NSArray.arrayWithObjects(pSprite, pLabel);
    }

    /**
     * Larger variant: the label box spans the full texture width, the inset is 90, the font size
     * is 28, and the text is lowered by 9 instead of 2.
     */
    public NSArray createBigPetPointsInterfaceAtX( float fPosX, float fPosY, CCNode pParent, float fPosZ)
    {
    	CCLabel_iPhone 	pLabel = null;
        CCSprite 		pSprite = null;
        float 			fOffsetX = 90.0f;
       
        pSprite = GraphicEngine.createSprite("PetPointValue_iPad.png", fPosX, fPosY, pParent, fPosZ);
        
        pLabel = CCLabel_iPhone.makeLabel("" + MainScene.nPetPoints,
        		CGSize.make(pSprite.getTextureRect().size.width, pSprite.getTextureRect().size.height),
        		CCLabel.TextAlignment.LEFT, "Helvetica", 28);
        
        pLabel.setPosition(CGPoint.make(pLabel.getTextureRect().size.width * 0.50f + fOffsetX, pSprite.getTextureRect().size.height * 0.50f - 9.0f));
        pLabel.setVisible(true);
        pLabel.setColor(ccColor3B.ccWHITE);
        pSprite.addChild(pLabel);
        
        return NSArray.arrayWithObjects(pSprite, pLabel);
    }
}
