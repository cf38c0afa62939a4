/*
 * Builds the game's overlay interface on the shared MainLayer, choosing iPad or phone sizes and
 * positions. Calling initInterface with a program state first resets the UI state and creates the
 * shared pieces once: the click effect, a hidden full-screen help node and a hidden news bar. For
 * MAINMENU it then builds the title background, the pet-points display, the options panel and the
 * popup and warning boxes. For SHOP it builds the pause and help buttons, the status, tab and item
 * bars, the pause menu, the end-of-day report, the VIP-day warning and the next-day button. Every
 * sprite and label is kept in a public field so other code can show, hide and fill it later.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * The class registers itself as the delegate of the tab bar and the item bar it creates, and also
 * implements the purchase-dialog and quest-report delegate interfaces.
 */
public class Interface_iPhone extends NSObject implements
		CCTabBarDelegate, CCItemBar.CCItemBarDelegate, 
		CCPurchaseDialog.CCPurchaseDialogDelegate,
		QuestReportDelegate{
	
	////////////////////////////////////////////////////////////////
	// MACROS
	public static float GAMEPLAY_CENTER_X = Utilities.isiPad() ? 512 : 240;
	/**
	 * The gameplay center is picked once, when the class loads, from Utilities.isiPad(): (512,
	 * 367.3) on iPad and (240, 147.5) otherwise. The new-day panel, pause menu, report and dim
	 * background are all placed relative to this point.
	 */
	public static float GAMEPLAY_CENTER_Y = Utilities.isiPad() ? 367.3f : 147.5f;

	////////////////////////////////////////////////////////////////
	// DECLARATIONS
	public UI_STATE
		curUIState;
	/**
	 * Set to null in the MAINMENU branch, and never assigned a sprite by the code here.
	 */
	CCSprite pTitleName;
	/**
	 * Built only in the iPad SHOP branch as a hidden, double-scaled copy of shopBG.png, placed at
	 * the gameplay center on layer 10003.
	 */
	CCSprite pGameplay_dimBG;
	
	// Main & Title Menu
	public CCNode pHelpMenu;
	/**
	 * Options-menu sprites hang under pOption_Bgm_Bg, and the erase confirmation under
	 * pOption_Erase_Bg. The gameplay sprites are mostly children of MainLayer.pLayer, except the
	 * level-up and coming-soon sprites, which sit inside pGameplay_Report.
	 */
	public CCSprite
		pOption_Bgm_On,
		pOption_Bgm_Off,
		pOption_Sfx_On,
		pOption_Sfx_Off,
		pOption_Bgm_Select,
		pOption_Sfx_Select,
		pOption_Erase_Bg,
		pOption_Bgm_Bg,
		pOption_Bgm_Button,
		pOption_Erase_Button,
		pTitle_Bg,
		pTitle_Button,
		pTitle_DCLogo,
		
		// Gameplay State
		pGameplay_PauseButton,
		pGameplay_NewDay,
		pGameplay_PauseMenu,
		pGameplay_HelpButton,
		pGameplay_Report,
		pGameplay_ReportMoneyArrow,
		pGameplay_ReportSatisfactionArrow,
		pGameplay_ReportLevelUp,
		pGameplay_Banner,
		pGameplay_OldBanner,
		pGameplay_NextDayButton,
		pGameplay_ComingSoon,
		pGameplay_VIPWarning,
		pPopupBox_Bg,
		pWarningBox_Bg,
		pMainMenu_PetPointsBg,
		pClickEffect;
	
	/**
	 * Fixed at five entries, which matches the star loop in the SHOP branch. A new sprite replaces
	 * every slot each time SHOP is set up.
	 */
	public CCSprite[] pGameplay_LvReqStar = new CCSprite[5];
	
	/**
	 * Each of these labels starts as a single space, so it exists with empty-looking text until
	 * other code writes into it.
	 */
	public CCLabel_iPhone
		pPopupBox_Text,
		pWarningBox_Text,
		pMainMenu_PetPointsText;

	
	/**
	 * The value labels are children of pGameplay_Report, so their positions are in the report's
	 * own coordinates and move with it.
	 */
	public CCLabel_iPhone 
		pGameplay_ReportMoneyText,
		pGameplay_ReportSatisfactionText,
		pGameplay_ReportHappyText,
		pGameplay_ReportAngryText,
		pGameplay_LvReqMoneyText,
		pGameplay_LvReqSatisfactionText,
		pGameplay_ReportRequirementTitle,
		pGameplay_ReportLvlText;
	
	/**
	 * The status, tab and item bars are created fresh in SHOP and added on layer 10002. That puts
	 * them above the 10000 layer used by most panels and below the report and help menu at 10003.
	 */
	public CCStatusBar pStatusBar;
	public CCTabBar pTabBar;
	public CCItemBar pItemBar;
	/**
	 * Created at most once, because initInterface guards it with a null check. It stays on layer
	 * 10001 across state changes.
	 */
	public NewsDisplay pNews_Bar;
	
	/**
	 * Holds the title background built in MAINMENU. Inside the iPad options block, a local
	 * CCSprite with the same name hides this field, so that local sprite never replaces the
	 * DynamicBG stored here.
	 */
	DynamicBG pTitle;
	
	// other ui boolean state stuff
	public boolean NextDayButton_isClicked;


	////////////////////////////////////////////////////////////////
	public void initInterface(PROGRAM_STATE state)
	{
		// Interface State
		curUIState = UI_STATE.UI_NONE;
		// Cleared on every call. As a result, the null check in the SHOP branch always creates a
		// new level label here.
		pGameplay_ReportLvlText = null;
		
		// The plain button background is preloaded whatever the state. The iPad next-day button
		// uses the separate btn_BG_iPad.png.
		GraphicEngine.preloadSprite("btn_BG.png");
		
		// Init common interfaces
		if(pClickEffect == null)
			initClickEffect();
		
		// Help menu
		if(pHelpMenu == null) {
			pHelpMenu = CCNode.node();
			// Layer 10003 puts the help menu above the bars at 10002 and level with the report.
			// Only the VIP warning at 10010 draws above it.
			MainLayer.pLayer.addChild(pHelpMenu, 10003);
			// The content size is set to the full window, so the 0.5 anchor refers to the window's
			// centre.
			pHelpMenu.setContentSize(CCDirector.sharedDirector().winSize());
			pHelpMenu.setVisible(false);
			pHelpMenu.setAnchorPoint(0.5f, 0.5f);
		}
		
		if(pNews_Bar == null)
		{
			pNews_Bar = new NewsDisplay();
			pNews_Bar.setVisible(false);
			MainLayer.pLayer.addChild(pNews_Bar,10001);
		}
		
		// These reference sizes drive the layout. On iPad they are 1024 by 768; otherwise 480 by
		// 300. For example, the pause button at baseX - 20 sits at x 1004 on iPad and x 460 on a
		// phone.
		int baseX = Utilities.isiPad() ? 1024 : 480;
		int baseY = Utilities.isiPad() ? 768 : 300;
		boolean using_iPad = Utilities.isiPad();

		// Set up Game Interface based on State
		switch(state)
		{
		case MAINMENU:{
			NSArray pTemp;
			////////////////////////////
			// TITLE MENU
			////////////////////////////
			if(Utilities.isiPad()) {
				pTitle_Bg = null;
				pTitle_DCLogo = null;
				pTitle_Button = null;
				pTitleName = null;
				pTitle = new DynamicBG();
				MainLayer.pLayer.addChild(pTitle, 10000);
				// The iPad pet-points display sits at x 497 and y 768 * 0.3125 = 240.
				pTemp = createBigPetPointsInterfaceAtX(497f, baseY * 0.3125f, MainLayer.pLayer, 10000.0f);
			} else {
				pTitle_Bg = null;
				pTitle_DCLogo = null;
				pTitle_Button = null;
				pTitleName = null;
				pTitle = new DynamicBG();
				MainLayer.pLayer.addChild(pTitle, 10000);
				// On a phone this evaluates to (240, 98): baseX * 0.5 = 240, and the 0.0 factor
				// leaves y at 73 + 25.
				pTemp = createPetPointsInterfaceAtX(baseX * 0.5f, baseY * 0.0f + 73 + 25, MainLayer.pLayer, 10000.0f);
			}
			// Both create calls return the background sprite at index 0 and the text label at
			// index 1. These casts rely on that order.
			pMainMenu_PetPointsBg = (CCSprite)pTemp.objectAtIndex((long)0);
			pMainMenu_PetPointsText = (CCLabel_iPhone)pTemp.objectAtIndex((long)1);
			
			
			
			// OPTION MENU
			if(Utilities.isiPad()) {
				// The options panel is centred on the 1024x768 screen. Its children are placed
				// from its texture size, with width * 0.5 + 30 used as the centre column. Music
				// items go left of that column and sound items go right (plus or minus 125 for the
				// labels, 65 and 135 for the icons).
				pOption_Bgm_Bg = GraphicEngine.createSprite("Option_Bgm_Bg.png", 512, 384, MainLayer.pLayer, 10000.0f);
				// This local name hides the pTitle field for the rest of this block, so the title
				// image stays a child of the options panel.
				CCSprite pTitle = GraphicEngine.createSprite("Option_Title.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f, pOption_Bgm_Bg.getTextureRect().size.height-30.0f, pOption_Bgm_Bg, 3);
				pTitle.setVisible(true);
				
				CCLabel_iPhone pBgmText = GraphicEngine.createLabel(GameConstant.LOCALIZED_STRING("MUSIC", "Music"), pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-125, 270.0f, pOption_Bgm_Bg, 1.0f, 18);
				pBgmText.setVisible(true);
				pBgmText.setColor(ccColor3B.ccWHITE);
				
				CCLabel_iPhone pSfxText = GraphicEngine.createLabel(GameConstant.LOCALIZED_STRING("SOUNDS", "Sounds"), pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+125, 270.0f, pOption_Bgm_Bg, 1.0f, 18);
				pSfxText.setVisible(true);
				pSfxText.setColor(ccColor3B.ccWHITE);
				
				pOption_Erase_Button = GraphicEngine.createSprite("Option_Erase_Button.png", 30+7.5f, 186, pOption_Bgm_Bg, 0.0f);
				pOption_Erase_Button.setVisible(true);
				
				pOption_Bgm_On = GraphicEngine.createSprite("Option_Bgm_Icon_On.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-135, 195, pOption_Bgm_Bg, 1.0f);
				pOption_Bgm_On.setVisible(true);
				pOption_Bgm_Off = GraphicEngine.createSprite("Option_Bgm_Icon_Off.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-65, 195, pOption_Bgm_Bg, 1.0f);
				pOption_Bgm_Off.setVisible(true);
				pOption_Sfx_On = GraphicEngine.createSprite("Option_Sfx_Icon_On.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+65, 195, pOption_Bgm_Bg, 1.0f);
				pOption_Sfx_On.setVisible(true);
				pOption_Sfx_Off = GraphicEngine.createSprite("Option_Sfx_Icon_Off.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+135, 195, pOption_Bgm_Bg, 1.0f);
				pOption_Sfx_Off.setVisible(true);
				
				// Each selection highlight starts on the position of its On icon, which sets its
				// starting placement.
				pOption_Bgm_Select = GraphicEngine.createSprite("Option_Bgm_Select.png", pOption_Bgm_On.getPosition().x, pOption_Bgm_On.getPosition().y, pOption_Bgm_Bg, 0.0f);
				pOption_Bgm_Select.setVisible(true);
				// The iPad highlights use a 0.4 anchor on both axes. The phone ones use 0.5
				// horizontally, which shifts where the highlight sits over the icon.
				pOption_Bgm_Select.setAnchorPoint(CGPoint.make(0.4f, 0.4f));
				pOption_Sfx_Select = GraphicEngine.createSprite("Option_Bgm_Select.png", pOption_Sfx_On.getPosition().x, pOption_Sfx_On.getPosition().y, pOption_Bgm_Bg, 0.0f);
				pOption_Sfx_Select.setVisible(true);
				pOption_Sfx_Select.setAnchorPoint(CGPoint.make(0.4f, 0.4f));
				
				// The erase confirmation is centred inside the options panel at z 2, below the
				// title at z 3. The code here makes no setVisible call on it, so whether it shows
				// is left to createSprite and to other code.
				pOption_Erase_Bg = GraphicEngine.createSprite("Option_Erase_Bg.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f, pOption_Bgm_Bg.getTextureRect().size.height*0.5f, pOption_Bgm_Bg, 2.0f);
				// The confirm button is a child of the erase panel, so it shows and hides together
				// with that panel.
				pOption_Bgm_Button = GraphicEngine.createSprite("Option_Bgm_Button.png", 30+7.5f, 270, pOption_Erase_Bg, 0.0f);
				pOption_Bgm_Button.setVisible(true);
				
				// This prompt is a fixed English string and does not go through LOCALIZED_STRING
				// like the Music and Sounds labels do.
				CCLabel_iPhone pEraseText = GraphicEngine.createLabel("Do you want to erase the current game?\nUnused Pet Points will be preserved.", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f, 215, pOption_Erase_Bg, 1.0f, 20, 3);
				pEraseText.setVisible(true);
				pEraseText.setColor(ccColor3B.ccWHITE);
			} else {				
				// The phone panel sits at (210, 160) instead of the screen centre. The same layout
				// rules as the iPad panel apply, but with smaller offsets: labels at plus or minus
				// 75 and icons at plus or minus 45 and 105 around the width * 0.5 + 30 column.
				pOption_Bgm_Bg = GraphicEngine.createSprite("Option_Bgm_Bg.png", 210, 160, MainLayer.pLayer, 10000.0f);
				GraphicEngine.createSprite("Option_Title.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f, pOption_Bgm_Bg.getTextureRect().size.height-25.0f, pOption_Bgm_Bg, 3).setVisible(true);
				
				CCLabel_iPhone pBgmText = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("MUSIC", "Music"), pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-75, 170.0f, pOption_Bgm_Bg, 1.0f, 16);
				pBgmText.setVisible(true);
				pBgmText.setColor(ccColor3B.ccWHITE);
				
				CCLabel_iPhone pSfxText = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("SOUNDS", "Sounds"), pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+75, 170.0f, pOption_Bgm_Bg, 1.0f, 16);
				pSfxText.setVisible(true);
				pSfxText.setColor(ccColor3B.ccWHITE);
				
				pOption_Erase_Button = GraphicEngine.createSprite("Option_Erase_Button.png", 22+8.5f, 95, pOption_Bgm_Bg, 0.0f);
				pOption_Erase_Button.setVisible(true);
				
				pOption_Bgm_On = GraphicEngine.createSprite("Option_Bgm_Icon_On.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-105, 115, pOption_Bgm_Bg, 1.0f);
				pOption_Bgm_On.setVisible(true);
				pOption_Bgm_Off = GraphicEngine.createSprite("Option_Bgm_Icon_Off.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f-45, 115, pOption_Bgm_Bg, 1.0f);
				pOption_Bgm_Off.setVisible(true);
				pOption_Sfx_On = GraphicEngine.createSprite("Option_Sfx_Icon_On.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+45, 115, pOption_Bgm_Bg, 1.0f);
				pOption_Sfx_On.setVisible(true);
				pOption_Sfx_Off = GraphicEngine.createSprite("Option_Sfx_Icon_Off.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f+105, 115, pOption_Bgm_Bg, 1.0f);
				pOption_Sfx_Off.setVisible(true);
				
				pOption_Bgm_Select = GraphicEngine.createSprite("Option_Bgm_Select.png", pOption_Bgm_On.getPosition().x, pOption_Bgm_On.getPosition().y, pOption_Bgm_Bg, 0.0f);
				pOption_Bgm_Select.setVisible(true);
				pOption_Bgm_Select.setAnchorPoint(CGPoint.make(0.5f, 0.4f));
				pOption_Sfx_Select = GraphicEngine.createSprite("Option_Bgm_Select.png", pOption_Sfx_On.getPosition().x, pOption_Sfx_On.getPosition().y, pOption_Bgm_Bg, 0.0f);
				pOption_Sfx_Select.setVisible(true);
				pOption_Sfx_Select.setAnchorPoint(CGPoint.make(0.5f, 0.4f));
				
				pOption_Erase_Bg = GraphicEngine.createSprite("Option_Erase_Bg.png", pOption_Bgm_Bg.getTextureRect().size.width*0.5f, pOption_Bgm_Bg.getTextureRect().size.height*0.5f, pOption_Bgm_Bg, 2.0f);
				pOption_Bgm_Button = GraphicEngine.createSprite("Option_Bgm_Button.png", 22+8.5f, 160, pOption_Erase_Bg, 0.0f);
				pOption_Bgm_Button.setVisible(true);
				
				CCLabel_iPhone pEraseText = GraphicEngine.createLabel("Do you want to erase the current game?\nUnused Pet Points will be preserved.", pOption_Bgm_Bg.getTextureRect().size.width*0.5f+30.0f, 125, pOption_Erase_Bg, 1.0f, 16, 3);
				pEraseText.setVisible(true);
				pEraseText.setColor(ccColor3B.ccWHITE);
			}
			
			
			// Message Box
			if(Utilities.isiPad()) {
				// Both message boxes share the screen centre and layer 10000. Their text starts as
				// a single space and is filled in by other code before display.
				pPopupBox_Bg = GraphicEngine.createSprite("Option_Popup_Bg.png", 512, 384, MainLayer.pLayer, 10000.0f);
				pPopupBox_Text = GraphicEngine.createLabel(" ", pPopupBox_Bg.getTextureRect().size.width*0.5f, pPopupBox_Bg.getTextureRect().size.height*0.5f-10.0f, pPopupBox_Bg, 0.0f, 18, 2);
				pPopupBox_Text.setVisible(true);
				pPopupBox_Text.setColor(ccColor3B.ccWHITE);
				
				pWarningBox_Bg = GraphicEngine.createSprite("Option_Warning_Bg.png", 512, 384, MainLayer.pLayer, 10000.0f);
				// On iPad the warning text sits 20 below the box centre and the popup text 10
				// below. On a phone these offsets are 30 and 0.
				pWarningBox_Text = GraphicEngine.createLabel(" ", pWarningBox_Bg.getTextureRect().size.width*0.5f, pWarningBox_Bg.getTextureRect().size.height*0.5f-20.0f, pWarningBox_Bg, 0.0f, 18, 3);
				pWarningBox_Text.setVisible(true);
				pWarningBox_Text.setColor(ccColor3B.ccWHITE);
			} else {
				pPopupBox_Bg = GraphicEngine.createSprite("Option_Popup_Bg.png", 240, 160, MainLayer.pLayer, 10000.0f);
				pPopupBox_Text = GraphicEngine.createLabel(" ", pPopupBox_Bg.getTextureRect().size.width*0.5f, pPopupBox_Bg.getTextureRect().size.height*0.5f, pPopupBox_Bg, 0.0f, 16, 2);
				pPopupBox_Text.setVisible(true);
				pPopupBox_Text.setColor(ccColor3B.ccWHITE);
				
				pWarningBox_Bg = GraphicEngine.createSprite("Option_Warning_Bg.png", 240, 160, MainLayer.pLayer, 10000.0f);
				pWarningBox_Text = GraphicEngine.createLabel(" ", pWarningBox_Bg.getTextureRect().size.width*0.5f, pWarningBox_Bg.getTextureRect().size.height*0.5f-30.0f, pWarningBox_Bg, 0.0f, 16, 3);
				pWarningBox_Text.setVisible(true);
				pWarningBox_Text.setColor(ccColor3B.ccWHITE);
			}
			
			break;
		}
		case SHOP: {
			// Pause Button
			pGameplay_PauseButton = GraphicEngine.createSprite("Gameplay_PauseButton.png", baseX - 20, 20, MainLayer.pLayer, 10000.0f);
			pGameplay_PauseButton.setVisible(true);
			// The help button is marked visible but given zero opacity, so it is drawn fully
			// transparent at (20, 20).
			pGameplay_HelpButton = GraphicEngine.createSprite("Challenga_Btn.png", 20, 20, MainLayer.pLayer, 10000.0f);
			pGameplay_HelpButton.setVisible(true);
			pGameplay_HelpButton.setOpacity(0);
			
			// Status Bar
			String 
				lvlStr = String.format(GameConstant.LOCALIZED_STRING("TOPBAR_LEVEL_FMT", "LEVEL %d"), MainScene.nShopLevel);
			pStatusBar = new CCStatusBar();
			MainLayer.pLayer.addChild(pStatusBar, 10002);
			
			// Extra Labels: Top Bar && Tab Bar
			pStatusBar.setLevelText(lvlStr);
			// Satisfaction at or above 100 is shown with no decimals, and anything lower with one.
			// For example, 100.0 shows as "100%", while 87.46 becomes "87.5%".
			if(MainScene.fShopSatisfaction >= 100.0f)
				pStatusBar.setScoreText(String.format("%.0f%%", MainScene.fShopSatisfaction));
			else
				pStatusBar.setScoreText(String.format("%.1f%%", MainScene.fShopSatisfaction));
			pStatusBar.setMoneyText(String.format("%d", MainScene.nShopMoney));
			pStatusBar.setDayText(String.format("%d", MainScene.nShopDay));
			
			// Tabbar
			pTabBar = new CCTabBar();
			// The tab bar is pinned near the top-left corner: y 290 on a phone and 706 on iPad.
			MainLayer.pLayer.addChild(pTabBar, 10002);
			if(!Utilities.isiPad())
				pTabBar.setBarPosition(CGPoint.make(4f, 290f));
			else
				pTabBar.setBarPosition(CGPoint.make(4f, 706f));
			// Tabs are added in this order: staff, device, wall, pet points. The delegate set
			// afterwards routes the bar's callbacks to this object.
			pTabBar.addTab("tab_staffs.png");
			pTabBar.addTab("tab_device.png");
			pTabBar.addTab("tab_wall.png");
			pTabBar.addTab("tab_pet_pt.png");
			pTabBar.setDelegate(this);
			
			// Itembar
			pItemBar = new CCItemBar();
			MainLayer.pLayer.addChild(pItemBar, 10002);
			CGRect ccScreenRect = RootViewController.ccScreenRect;
			// The item bar is placed from the root controller's screen rectangle, not from baseX.
			// If that rectangle ends at x 480, the phone bar sits at x 330. maxY is used only by
			// the iPad placement.
			float maxX = CGRect.maxX(ccScreenRect);
			float maxY = CGRect.maxY(ccScreenRect);
			if(!Utilities.isiPad())
				pItemBar.setBarPosition(CGPoint.make(maxX-150, 320));
			else
				pItemBar.setBarPosition(CGPoint.make(maxX-300, maxY));
			// Each button is registered under a string key with an icon. The same two numbers, 10
			// and 10, are passed for all three buttons.
			pItemBar.addButton("IncomeBonus", "sp_instant2.png", 10, 10);
			pItemBar.addButton("WildcardBonus", "sp_wildcard.png", 10, 10);
			pItemBar.addButton("SpeedBonus", "sp_power_up.png", 10, 10);
			pItemBar.setDelegate(this);

			// New Day Info
			if(using_iPad) {
				// The new-day panel sits 20 points above the gameplay center. The pause menu and
				// report share the center itself, with the report raised to layer 10003 so it
				// draws above the bars.
				pGameplay_NewDay = GraphicEngine.createSprite("Gameplay_NewDay_iPad.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y + 20, MainLayer.pLayer, 10000.0f);
				pGameplay_PauseMenu = GraphicEngine.createSprite("Gameplay_PauseMenu_iPad.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 10000.0f);
				GraphicEngine.createSprite("Gameplay_PauseTitle_iPad.png", pGameplay_PauseMenu.getContentSize().width*0.5f + 15.0f, pGameplay_PauseMenu.getContentSize().height - 80, pGameplay_PauseMenu, 0.0f).setVisible(true);
				pGameplay_Report = GraphicEngine.createSprite("Gameplay_Report_iPad.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 10003.0f);
			} else {
				pGameplay_NewDay = GraphicEngine.createSprite("Gameplay_NewDay.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y + 20, MainLayer.pLayer, 10000.0f);
				pGameplay_PauseMenu = GraphicEngine.createSprite("Gameplay_PauseMenu.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 10000.0f);
				// On phones the pause title is a localized bold label 40 points below the menu's
				// top edge. iPad uses the Gameplay_PauseTitle_iPad.png image.
				CCLabel_iPhone pLabel = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("PAUSE", "Pause"), pGameplay_PauseMenu.getContentSize().width*0.5f, pGameplay_PauseMenu.getContentSize().height - 40.0f, pGameplay_PauseMenu, 0.0f, 16, 1);
				pLabel.setVisible(true);
				pLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_Report = GraphicEngine.createSprite("Gameplay_Report.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 10003.0f);
			}	
			
			// SHOP REPORT
			CCLabel_iPhone tLabel;
			if(using_iPad) {
				// MONEY AND SAT TEXT
				pGameplay_ReportMoneyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				// iPad report values are offset from the report texture's centre point. Income is
				// at centre minus 173 and plus 62, and happiness is 10 further right and 82 lower.
				// The happy and angry counts mirror them at plus 175.
				pGameplay_ReportMoneyText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f - 173f, pGameplay_Report.getTextureRect().size.height * 0.5f + 62f));
				pGameplay_ReportMoneyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportMoneyText,0);
				
				pGameplay_ReportSatisfactionText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				pGameplay_ReportSatisfactionText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f - 173f + 10f, pGameplay_Report.getTextureRect().size.height * 0.5f - 20f));
				pGameplay_ReportSatisfactionText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportSatisfactionText,0);
				
				// HAPPY AND ANGRY CUSTOMERS
				pGameplay_ReportHappyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				pGameplay_ReportHappyText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 175f, pGameplay_Report.getTextureRect().size.height * 0.5f + 62f));
				pGameplay_ReportHappyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportHappyText,0);
		
				pGameplay_ReportAngryText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				pGameplay_ReportAngryText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 175f, pGameplay_Report.getTextureRect().size.height * 0.5f - 20f));
				pGameplay_ReportAngryText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportAngryText,0);
				
				// TITLES
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_REPORT","Today's Report"), CGSize.make(250, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f, pGameplay_Report.getTextureRect().size.height * 0.5f + 160f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_INCOME","Income"), CGSize.make(200, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f - 171f, pGameplay_Report.getTextureRect().size.height * 0.5f + 102f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_HAPPINESS","Happiness"), CGSize.make(200, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f - 171f, pGameplay_Report.getTextureRect().size.height * 0.5f + 22f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_HAPPYCOUNT","Happy Customers"), CGSize.make(300, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 180f, pGameplay_Report.getTextureRect().size.height * 0.5f + 102f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_ANGRYCOUNT","Angry Customers"), CGSize.make(300, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 180f, pGameplay_Report.getTextureRect().size.height * 0.5f + 22f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
		
				pGameplay_ReportRequirementTitle = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_LVLREQ","Next Level Requirements"), CGSize.make(400, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 28);
				pGameplay_ReportRequirementTitle.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 10f, pGameplay_Report.getTextureRect().size.height * 0.5f - 87f));
				pGameplay_ReportRequirementTitle.setVisible(true);
				pGameplay_ReportRequirementTitle.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportRequirementTitle);
				// The level-up badge is placed near the report's top-left, at centre minus 334 and
				// plus 197, as a child at z 1.
				pGameplay_ReportLevelUp = GraphicEngine.createSprite("Gameplay_LevelUp_iPad.png", pGameplay_Report.getTextureRect().size.width * 0.5f - 334, pGameplay_Report.getTextureRect().size.height * 0.5f + 197, pGameplay_Report, 1.0f);
				GraphicEngine.preloadSprite("Gameplay_ArrowUp_iPad.png");
				GraphicEngine.preloadSprite("Gameplay_ArrowDown_iPad.png");
				// Only the arrow textures are preloaded. The arrow fields are cleared, so after
				// this method no arrow sprite exists until other code creates one.
				pGameplay_ReportMoneyArrow = null;
				pGameplay_ReportSatisfactionArrow = null;				
				
				// VIP Day warning
				pGameplay_VIPWarning = GraphicEngine.createSprite("Gameplay_UpgradeMenu.png", 512, 384, MainLayer.pLayer, 10010.0f);
				CGSize size = pGameplay_VIPWarning.getContentSize();
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("VIP_DAY_NAME", "VIP Day!"), CGSize.make(300, 30), CCLabel.TextAlignment.CENTER, "Helvetica", 26);
				tLabel.setPosition(CGPoint.make(size.width/2f, size.height - 30));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_VIPWarning.addChild(tLabel, 1);			

				
				// The localized description falls back to the English text built here. It is
				// wrapped into a 500 by 200 box on iPad and 400 by 200 on phones.
				String gold_text = GameConstant.LOCALIZED_STRING("VIP_DAY_DESC", 
						"Every 30 days, you can choose to only cater to VIPs for the day!\n" +
						"Depending on your performance, you may make a lot of money,\n" +
						"or lose a lot of happiness rating.\n" +
						"Are you up to the challenge?");
				tLabel = CCLabel_iPhone.makeLabel(gold_text, CGSize.make(500, 200), CCLabel.TextAlignment.CENTER, "Helvetica", 20);
				tLabel.setPosition(CGPoint.make(size.width/2f, size.height - 220));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_VIPWarning.addChild(tLabel, 1);			
				
			} else {
				// MONEY AND SAT TEXT
				pGameplay_ReportMoneyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(100, 21), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				// Phone report labels use fixed coordinates inside the report sprite instead of
				// offsets from its centre. Each heading sits about 19 to 20 points above its
				// value, for example Income at y 207 over the money value at 188.
				pGameplay_ReportMoneyText.setPosition(CGPoint.make(132f, 188f));
				pGameplay_ReportMoneyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportMoneyText,0);
				
				pGameplay_ReportSatisfactionText = CCLabel_iPhone.makeLabel(" ", CGSize.make(100, 21), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				pGameplay_ReportSatisfactionText.setPosition(CGPoint.make(135f, 136f));
				pGameplay_ReportSatisfactionText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportSatisfactionText,0);
				
				// HAPPY AND ANGRY CUSTOMERS
				pGameplay_ReportHappyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 21), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				pGameplay_ReportHappyText.setPosition(CGPoint.make(346f, 188f));
				pGameplay_ReportHappyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportHappyText,0);

				// This label's box is 31 tall and positioned at 131, unlike the 21-tall happy
				// label at 188.
				pGameplay_ReportAngryText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				pGameplay_ReportAngryText.setPosition(CGPoint.make(346f, 131f));
				pGameplay_ReportAngryText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportAngryText,0);
				
				// TITLES
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_REPORT","Today's Report"), CGSize.make(250, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f, pGameplay_Report.getTextureRect().size.height - 44f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_INCOME","Income"), CGSize.make(200, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(127f, 207f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_HAPPINESS","Happiness"), CGSize.make(200, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(127f, 156f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_HAPPYCOUNT","Happy Customers"), CGSize.make(300, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(344f, 207f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_ANGRYCOUNT","Angry Customers"), CGSize.make(300, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(344f, 156f));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccc3(230, 50, 118));
				pGameplay_Report.addChild(tLabel);
	
				pGameplay_ReportRequirementTitle = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("SHOP_LVLREQ","Next Level Requirements"), CGSize.make(400, 35), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				pGameplay_ReportRequirementTitle.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 10f, 85f));
				pGameplay_ReportRequirementTitle.setVisible(true);
				pGameplay_ReportRequirementTitle.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_ReportRequirementTitle);
			
			
				// The phone level-up badge uses the fixed point (68, 261) inside the report.
				pGameplay_ReportLevelUp = GraphicEngine.createSprite("Gameplay_LevelUp.png", 68, 261, pGameplay_Report, 1.0f);
				GraphicEngine.preloadSprite("Gameplay_ArrowUp.png");
				GraphicEngine.preloadSprite("Gameplay_ArrowDown.png");
				pGameplay_ReportMoneyArrow = null;
				pGameplay_ReportSatisfactionArrow = null;
				
				// VIP Day warning
				pGameplay_VIPWarning = GraphicEngine.createSprite("Gameplay_BG_Generic.png", 240, 160, MainLayer.pLayer, 10010.0f);
				CGSize size = pGameplay_VIPWarning.getContentSize();
				
				tLabel = CCLabel_iPhone.makeLabel(GameConstant.LOCALIZED_STRING("VIP_DAY_NAME", "VIP Day!"), CGSize.make(300, 30), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				tLabel.setPosition(CGPoint.make(size.width/2, size.height - 30));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_VIPWarning.addChild(tLabel, 1);			
				
				String gold_text = GameConstant.LOCALIZED_STRING("VIP_DAY_DESC", 
						"Every 30 days, you can choose to only cater to VIPs for the day!\n" +
						"Depending on your performance, you may make a lot of money,\n" +
						"or lose a lot of happiness rating.\n" +
						"Are you up to the challenge?");
				tLabel = CCLabel_iPhone.makeLabel(gold_text, CGSize.make(400, 200), CCLabel.TextAlignment.CENTER, "Helvetica", 18);
				tLabel.setPosition(CGPoint.make(size.width/2f, size.height/2f - 40));
				tLabel.setVisible(true);
				tLabel.setColor(ccColor3B.ccWHITE);
				pGameplay_VIPWarning.addChild(tLabel, 1);			
				
			}
			
			// STAR
			for(int i=0;i<5;i++) {
				// All five stars are created at the report's origin (0, 0). They need positioning
				// elsewhere before they line up.
				pGameplay_LvReqStar[i] = GraphicEngine.createSprite("Gameplay_Star.png", 0,0, pGameplay_Report, 0.0f);
			}			
			if(pGameplay_ReportLvlText == null) {
				// The level label starts with empty text and uses the game's stroke colour instead
				// of white.
				pGameplay_ReportLvlText = GraphicEngine.createLabel("", 0, 0, pGameplay_Report, 0.0f, 16);
				pGameplay_ReportLvlText.setColor(GameConstant.TEXT_STROKECOLOR);
			}
			// COMING SOON THING
			if(Utilities.isiPad()) {
				// On iPad the coming-soon badge is 122 right of the report centre (90 - 4 + 36)
				// and 48 above it. On phones it is 86 right of the centre.
				pGameplay_ComingSoon = GraphicEngine.createSprite("Gameplay_ComingSoon.png", pGameplay_Report.getTextureRect().size.width * 0.5f + 90f - 4f + 36f, pGameplay_Report.getTextureRect().size.height * 0.5f + 48, pGameplay_Report, 1.0f);
				
				pGameplay_LvReqMoneyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				// The next-level money and happiness requirements sit under the requirement title,
				// 60 points apart on iPad and about 37 apart on phones.
				pGameplay_LvReqMoneyText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 170f, pGameplay_Report.getTextureRect().size.height * 0.5f - 137f));
				pGameplay_LvReqMoneyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_LvReqMoneyText,0);
				
				pGameplay_LvReqSatisfactionText = CCLabel_iPhone.makeLabel(" ", CGSize.make(150, 31), CCLabel.TextAlignment.CENTER, "Helvetica", 24);
				pGameplay_LvReqSatisfactionText.setPosition(CGPoint.make(pGameplay_Report.getTextureRect().size.width * 0.5f + 170f + 10f, pGameplay_Report.getTextureRect().size.height * 0.5f - 197f));
				pGameplay_LvReqSatisfactionText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_LvReqSatisfactionText,0);
			} else {
				pGameplay_ComingSoon = GraphicEngine.createSprite("Gameplay_ComingSoon.png", pGameplay_Report.getTextureRect().size.width * 0.5f + 90f - 4f, pGameplay_Report.getTextureRect().size.height * 0.5f, pGameplay_Report, 1.0f);
				
				pGameplay_LvReqMoneyText = CCLabel_iPhone.makeLabel(" ", CGSize.make(100, 21), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				pGameplay_LvReqMoneyText.setPosition(CGPoint.make(352f, 59f));
				pGameplay_LvReqMoneyText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_LvReqMoneyText,0);
				
				pGameplay_LvReqSatisfactionText = CCLabel_iPhone.makeLabel(" ", CGSize.make(100, 21), CCLabel.TextAlignment.CENTER, "Helvetica", 16);
				pGameplay_LvReqSatisfactionText.setPosition(CGPoint.make(354f, 22f));
				pGameplay_LvReqSatisfactionText.setColor(ccColor3B.ccWHITE);
				pGameplay_Report.addChild(pGameplay_LvReqSatisfactionText,0);
			}
			// Banner
			pGameplay_Banner = null;
			pGameplay_OldBanner = null;
			
			// Next day button
			if(using_iPad) {
				// Layer 9999 keeps the next-day button just under the 10000 panels. On iPad it
				// sits at x 834 (1024 - 190) and y 58, and only this branch clears the clicked
				// flag.
				pGameplay_NextDayButton = GraphicEngine.createSprite("btn_BG_iPad.png", baseX - 190, 58, MainLayer.pLayer, 9999.0f);
				NextDayButton_isClicked = false;
				
				// The button's caption image is centred inside the button sprite using the
				// button's texture size.
				GraphicEngine.createSprite("btn_txt_nextDay_iPad.png", pGameplay_NextDayButton.getTextureRect().size.width*0.5f, pGameplay_NextDayButton.getTextureRect().size.height*0.5f, pGameplay_NextDayButton, 9999.0f).setVisible(true);
				
				pGameplay_dimBG = GraphicEngine.createSprite("shopBG.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 10003.0f);
				pGameplay_dimBG.setVisible(false);
				pGameplay_dimBG.setScale(2.0f);
			}
			else
				pGameplay_NextDayButton = GraphicEngine.createSprite("btn_NextDay.png", 0.0f, 0.0f, MainLayer.pLayer, 9999.0f);
			break;
		}
		// Other program states get only the shared setup done before the switch: the click effect,
		// help menu, news bar and the reset UI state.
		default:
			break;
		}
	}

}
