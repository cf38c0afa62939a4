/*
 * Holds the shared state of the game's user interface: references to the sprites and labels for
 * the title screen, options panel, help menu, popups, gameplay bar, daily report and banners,
 * along with the current and previous UI state. The class registers as the delegate type for the
 * tab bar, item bar, purchase dialog and quest report. The constructor builds nothing visible. It
 * resets every slot to null or a neutral value and creates only the music-note list. Other code
 * fills these public fields later and reads them directly.
 */
package com.dalmevia.prettyPetSalon.common;

import android.util.Log;
import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.MainMenu;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestItem;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReport;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MAINMENU_STATE;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_TAB_MODE;
import com.dalmevia.prettyPetSalon.generated.SPECIAL_CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.itemEffects.IncomeBonusEffect;
import com.dalmevia.prettyPetSalon.itemEffects.StaffSpeedEffect;
import com.dalmevia.prettyPetSalon.itemEffects.WildcardServiceEffect;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.shop.StoreDisplay;
import com.dalmevia.prettyPetSalon.system.CCTransferCoinsView;
import com.dalmevia.prettyPetSalon.system.CCTransferPPView;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSRange;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITextField;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;
import galnofen.android.cppwrapper.GalnofenWrapper;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Extends NSObject and implements four delegate interfaces, so one instance can be handed to the
 * tab bar, item bar, purchase dialog and quest report as their callback target.
 */
public class Interface_iPhone extends NSObject
	       implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate{

	/**
	 * Static, so every instance shares this one reference. Nothing in this class assigns it.
	 *
	 * Shared Interface instance; the transfer pet point and transfer coin views are shown and
	 * hidden through it.
	 */
	public static Interface pInterface;
	/**
	 * Button identifiers as plain strings. Compare them by content with equals, not by reference.
	 */
	public final static String BUTTON_CONFIRM 			= "confirm";
	public final static String BUTTON_CANCEL 				= "cancel";
	public final static String BUTTON_BACK 				= "back";
	public final static String BUTTON_OK 					= "ok";
	public final static String BUTTON_YES 				= "yes";
	public final static String BUTTON_NO 					= "no";
	public final static String BUTTON_ERASE 				= "erase";
	public final static String BUTTON_RESUME 				= "resume";
	public final static String BUTTON_SAVEQUIT 			= "saveQuit";
	
	/**
	 * The embedded newlines split each message across several label lines.
	 */
	public final static String TEXT_NEWGAME 				= "Starting a new game will erase all\nyour current game data.\nUnused Pet Points will be preserved.";
	public final static String TEXT_NEWGAME2 				= "\nAre you sure?";
	public final static String TEXT_ERASE 					= "Do you want to erase the current game?\nUnused Pet Points will be preserved.";
	public final static String TEXT_CONFIRMERASE 		= "Are you sure?";
	public final static String TEXT_FINISHERASE 			= "All data has been erased!";
	
	/**
	 * Timing constants stored as floats, alongside the float lastShowBannerTime kept below.
	 */
	public final static float BANNER_DURATION 			= 5.0f;
	public final static float BUTTON_DURATION 			= 0.2f;
	public final static int BUTTON_TOLERANCE 				= -2;
	
	/**
	 * Sets the length of pButton. Changing it resizes the array and changes how many slots the
	 * constructor loop clears.
	 */
	public final static int NUM_OF_BUTTON 					= 14;
	public final static int NUM_OF_STAR 					= 5;
	/**
	 * Not final, unlike its neighbours, so the help page count can be reassigned at run time.
	 *
	 * Highest help page number used when deciding whether to hide the next-page button.
	 */
	public static int NUM_OF_HELP_PAGE 						= 10;
	public final static int DEFAULT_Z 						= 10000;
	
	/**
	 * Chosen once, when the class initialises, by Utilities.isiPad(). An iPad gets (512.0, 367.3)
	 * and any other device gets (240.0, 147.5). Both fields are non-final and can be overwritten
	 * later.
	 *
	 * Screen-space centre of the gameplay area, with separate iPad and phone values. The close-up
	 * banner is created at this point and shop dialogs open from it.
	 *
	 * Centre for the report panel, fixed once at class load: (512, 367.3) on iPad, (240, 147.5)
	 * otherwise.
	 */
	public static float GAMEPLAY_CENTER_X 					= Utilities.isiPad() ? 512.0f : 240.0f;
	/**
	 * The gameplay center is picked once, when the class loads, from Utilities.isiPad(): (512,
	 * 367.3) on iPad and (240, 147.5) otherwise. The new-day panel, pause menu, report and dim
	 * background are all placed relative to this point.
	 */
	public static float GAMEPLAY_CENTER_Y 					= Utilities.isiPad() ? 367.3f : 147.5f;
	
	/**
	 * Static and false by default, so every instance shares the same choice of help-menu
	 * rendering.
	 *
	 * While false, setHelpMenuPage never sets sText or sText2, so a help page shows only its image
	 * and no labels.
	 */
	public static boolean helpMenuUseTextLabel 			= false;
	
	////////////////////////////////////////////////////////////////////////////////////
	//	 items	
	////////////////////////////////////////////////////////////////////////////////////
	
	public CCTransferPPView pTransferPPView;
	public CCTransferCoinsView pTransferCoinsView;
	public CCTabBar pTabBar; 
	public CCItemBar pItemBar;
	/**
	 * Rebuilt on every showHireMenu call, with this object as its delegate for purchase callbacks.
	 */
	public CCPurchaseDialog pPurchaseDialog;
	/**
	 * The status, tab and item bars are created fresh in SHOP and added on layer 10002. That puts
	 * them above the 10000 layer used by most panels and below the report and help menu at 10003.
	 *
	 * Besides showing the totals, its text area opens the end-of-day report during working hours
	 * through hitText.
	 */
	public CCStatusBar pStatusBar;
	/**
	 * Created at most once, because initInterface guards it with a null check. It stays on layer
	 * 10001 across state changes.
	 *
	 * The news bar; showNews does nothing while this is null.
	 */
	public NewsDisplay pNews_Bar;
	/**
	 * Non-null only while the store panel is on screen, which is what stops showInAppShop from
	 * adding a second one.
	 */
	public StoreDisplay pStore_Display;
	/**
	 * Fixed length of NUM_OF_BUTTON (14). Valid indices are 0 to 13, and every slot stays null
	 * until something assigns it.
	 *
	 * Fourteen fixed slots for the main-menu buttons. Both removeInterface and showMainMenu walk
	 * all 14, and code reaches some slots by index: 1 is continue, 5 is earn free pet points, 6 is
	 * achievements and 11 is the privacy policy button on the non-iPad layout.
	 *
	 * Button slots 0..13. Popups use slot 0 for the primary button and slot 1 for the secondary
	 * one, so opening a popup detaches whatever button an earlier popup left in the same slot.
	 *
	 * Shared button slots, indexed by role: 0 and 1 are used by the pause, VIP and help screens, 2
	 * by help, 9 by the first-day bonus and 10 by the level bonus. A slot is released before it is
	 * filled again, so one screen's buttons never sit next to another's in the same slot.
	 *
	 * Only slots 1 and 2 (previous and next) are used here, and both must be filled before
	 * setHelpMenuPage runs.
	 */
	public CCSprite[] pButton 									= new CCSprite[NUM_OF_BUTTON];
	public CCSprite pClickEffect;
	public CCSprite pPopupBox_Bg ;
	/**
	 * Each of these labels starts as a single space, so it exists with empty-looking text until
	 * other code writes into it.
	 */
	public CCLabel_iPhone pPopupBox_Text ;
	public CCSprite pWarningBox_Bg ;
	public CCLabel_iPhone pWarningBox_Text ;
	/**
	 * Built only in the iPad SHOP branch as a hidden, double-scaled copy of shopBG.png, placed at
	 * the gameplay center on layer 10003.
	 *
	 * Dimming backdrop that is only hidden here; it must already be assigned before hideDimBG is
	 * called.
	 */
	CCSprite pGameplay_dimBG;
	/**
	 * Page shown in the help menu; showHelpMenu always resets it to 1.
	 *
	 * Current help page, stepped by one with the arrow buttons and passed to setHelpMenuPage; on
	 * page 10, pButton[3] and pButton[4] also act as link buttons.
	 */
	public int nHelpMenuPage;
	/**
	 * Remembers whether the help menu's close button in slot 0 is visible, as given by the last
	 * showHelpMenu call.
	 */
	public boolean bHelpMenuShowBackButton;
	public CCNode pHelpMenu;
	public CCSprite pHelpMenuContent;
	public CCLabel_iPhone pHelpText;
	public CCLabel_iPhone pHelpText2;
	public CCSprite pTitle_Bg; 
	public CCSprite pTitle_Button ;
	public CCSprite pTitle_DCLogo ;
	public CCLabel_iPhone pMainMenu_PetPointsText;
	public CCSprite pMainMenu_PetPointsBg ;
	/**
	 * Set while an OK response is being processed and cleared when the dismiss handler ends, so a
	 * second OK that arrives during processing is ignored.
	 */
	public boolean clickedButton = false;
	/**
	 * While true, the email screen ignores its confirm and cancel buttons.
	 */
	public boolean bIsEditing;
	/**
	 * Set on every text field edit; nothing in this class clears it.
	 */
	public boolean bUpdateText;
	/**
	 * Set true by the first next-day tap in non-working hours so that later taps return at once;
	 * nothing in this handler sets it back to false.
	 */
	public boolean NextDayButton_isClicked;
	public CCSprite debug_LvUpBtn;
	
	public CCSprite pOption_Bgm_Bg ;
	public CCSprite pOption_Erase_Button ;
	
	/**
	 * Options-menu sprites hang under pOption_Bgm_Bg, and the erase confirmation under
	 * pOption_Erase_Bg. The gameplay sprites are mostly children of MainLayer.pLayer, except the
	 * level-up and coming-soon sprites, which sit inside pGameplay_Report.
	 */
	public CCSprite pOption_Bgm_On ;
	public CCSprite pOption_Bgm_Off ;
	public CCSprite pOption_Sfx_On ;
	public CCSprite pOption_Sfx_Off ;
	public CCSprite pOption_Bgm_Select ;
	public CCSprite pOption_Sfx_Select ;
	
	public CCSprite pOption_Erase_Bg ;
	/**
	 * On the erase page of the options, this sprite switches back to the sound settings.
	 */
	public CCSprite pOption_Bgm_Button ;


	public CCSprite pGameplay_Bar ;
	public CCLabel_iPhone pGameplay_DayText ;
	public CCLabel_iPhone pGameplay_TimeText ;
	public CCLabel_iPhone pGameplay_LevelText ;
	public CCLabel_iPhone pGameplay_UpgradeTitleText ;
	public CCSprite pGameplay_ShoppingMode;
	public CCSprite pGameplay_ThemeMode;
	public CCSprite pGameplay_VIPWarning;
	public CCLabel_iPhone pGameplay_ChangeMoneyText ;
	public CCLabel_iPhone pGameplay_ChangeSatisfactionText ;
	public CCLabel_iPhone pGameplay_MoneyText ;
	public CCLabel_iPhone pGameplay_SatisfactionText ;
	public CCSprite pGameplay_PauseButton ;
	/**
	 * One slot for each of the NUM_OF_STAR (5) stars, indices 0 to 4, all null until assigned.
	 *
	 * Fixed at five entries, which matches the star loop in the SHOP branch. A new sprite replaces
	 * every slot each time SHOP is set up.
	 *
	 * Five requirement stars at indexes 0 to 4; showReport spaces all of them 28 points apart but
	 * shows only the first and last.
	 */
	public CCSprite[] pGameplay_LvReqStar 						= new CCSprite[NUM_OF_STAR];
	public CCSprite pGameplay_NewDay ;
	public CCSprite pGameplay_PauseMenu ;
	public CCSprite pGameplay_HelpButton ;
	public CCSprite pGameplay_Report ;
	public CCLabel_iPhone pGameplay_ReportLvlText ;
	public CCSprite pGameplay_ReportMoneyArrow ;
	public CCSprite pGameplay_ReportSatisfactionArrow ;
	public CCSprite pGameplay_ReportLevelUp ;
	public CCSprite pGameplay_Banner ;
	public CCSprite pGameplay_OldBanner ;
	public CCSprite pGameplay_NextDayButton ;
	public CCSprite pGameplay_EventCloseUp ;
	public CCSprite pGameplay_ComingSoon ;
	public CCLabel_iPhone pGameplay_LvReqMoneyText ;
	public CCLabel_iPhone pGameplay_LvReqSatisfactionText ;
	/**
	 * The value labels are children of pGameplay_Report, so their positions are in the report's
	 * own coordinates and move with it.
	 */
	public CCLabel_iPhone pGameplay_ReportMoneyText ;
	public CCLabel_iPhone pGameplay_ReportSatisfactionText ;
	public CCLabel_iPhone pGameplay_ReportHappyText ;
	public CCLabel_iPhone pGameplay_ReportAngryText ;
	public CCLabel_iPhone pGameplay_ReportRequirementTitle ;
	
	public CCSprite pGameplay_PetPointsBg ;
	public CCLabel_iPhone pGameplay_PetPointsText ;
	public CCSprite pGameplay_PPBonusBG ;
	/**
	 * Non-null only while the level-bonus popup exists; hideEOD1Bonus tests it to decide whether
	 * that popup is still waiting to be dismissed. pGameplay_PPBonusBG plays the same role for the
	 * first-day popup.
	 */
	public CCSprite pGameplay_PPBonusBG2 ;
	public CCSprite pGameplay_TransferPPToMoneyButton ;
	public CCSprite pGameplay_divider ;
	/**
	 * The only collection the constructor actually creates, so it is never null after
	 * construction.
	 *
	 * Every live music note created by createMusicNote, kept so the notes can later be reaped,
	 * paused or resumed together.
	 */
	public NSMutableArray pGameplay_MusicNote;
	/**
	 * The constructor starts both at -1, a value outside any real hour or minute, so the first
	 * real time read always compares as different.
	 *
	 * Last clock value written to the status bar; updateGameplayTime compares against these to
	 * skip rewriting unchanged text.
	 */
	public int nLastGameplay_Hour;
	public int nLastGameplay_Minute;

	/**
	 * Holds the title background built in MAINMENU. Inside the iPad options block, a local
	 * CCSprite with the same name hides this field, so that local sprite never replaces the
	 * DynamicBG stored here.
	 */
	DynamicBG pTitle;
	/**
	 * Set to null in the MAINMENU branch, and never assigned a sprite by the code here.
	 */
	CCSprite pTitleName;	
	
	/**
	 * Device whose upgrade is pending; the OK handler replaces it with the object returned by
	 * Shop.upgradeFurniture.
	 */
	public PPS_Furniture pUpgradeFurn;
	/**
	 * Set by showHireMenu and cleared by hiddenHireMenu; the hire dialog reads its level, costs
	 * and sprite.
	 *
	 * Target of the open upgrade or hire menu; each is replaced with the object returned by the
	 * shop after a successful upgrade or hire.
	 *
	 * Character being hired or upgraded; bEnable tells the OK handler which of the two it is.
	 */
	public PPS_Character pHireChar;
	
	// state
	/**
	 * Set by every show method and reset to UI_NONE by every hide method; changeOptionToErase
	 * switches it between the two option sub-states.
	 *
	 * Current overlay screen, written by every show and hide method here.
	 *
	 * Read by endEventCloseUp to decide whether to resume, and reset to UI_NONE by hideShopDialog.
	 *
	 * Picks which dialog's buttons are live; the show and hide methods change it, and the quest
	 * progress tap sets it directly.
	 *
	 * Item bar clicks are dropped in the help, report and pause states, and didDismissQuestReport
	 * reads it to choose between starting the next day and resuming play.
	 */
	public UI_STATE curUIState;
	/**
	 * lastUIState keeps the state that was active before an ad took over, so HiddenAd can put it
	 * back.
	 */
	public UI_STATE lastUIState;
	/**
	 * Starts at 0.0 with bShowBanner false, meaning no banner is showing yet.
	 *
	 * Compared against MainScene.curTime in update() to space banner changes at least 5 seconds
	 * apart.
	 *
	 * Holds MainScene.curTime from the last showBanner or updateBanner call.
	 */
	public float lastShowBannerTime;
	/**
	 * The touch handler assigns true just before reading this, so for touches the banner check
	 * depends only on pGameplay_Banner being present and idle.
	 */
	public boolean bShowBanner;
	/**
	 * Not set in the constructor, so it holds Java's default of 0 until assigned.
	 *
	 * Case 3 of ccTabBar never stores its own index here, so after the transfer tab the value
	 * still names the tab that was shown before it.
	 */
	protected int prevActiveTabIndex;
	
	/////////////////////////////////////////////////////////////////////////
	//	Quest Report
	////////////////////////////////////////////////////////////////////////////
	public QuestReport questReport;
	
	///////////////////////////////////////////////////////////////////////
	public Interface_iPhone(MainLayer renderLayer){
		// items
		for (int i=0; i<NUM_OF_BUTTON; i++)
			pButton[i] = null;
			
		// Java already defaults these references to null. Assigning them explicitly keeps the
		// starting state visible in one place. Fields left out here, such as pHelpText,
		// pTransferPPView and pTabBar, are still null by default.
		pClickEffect =  null;
		pPopupBox_Bg = null;
		pPopupBox_Text =  null;
		pWarningBox_Bg = null;
		pWarningBox_Text = null;
		pHelpMenu = null;
		pHelpMenuContent = null;
		pTitle_Bg = null;
		pTitle_Button = null;
		pTitle_DCLogo = null;
		pMainMenu_PetPointsText = null;
		// Chained assignment sets both flags to false. clickedButton and NextDayButton_isClicked
		// get the same value from the Java default.
		bIsEditing = bUpdateText = false;
		
		pOption_Bgm_Bg = null;
		pOption_Erase_Button = null;
		
		pOption_Bgm_On= null;
		pOption_Bgm_Off= null;
		pOption_Sfx_On= null;
		pOption_Sfx_Off= null;
		pOption_Bgm_Select= null;
		pOption_Sfx_Select= null;
		
		pOption_Erase_Bg= null;
		pOption_Bgm_Button= null;


		pGameplay_Bar= null;
		pGameplay_PauseButton= null;
		for (int i=0; i<NUM_OF_STAR; i++)
			pGameplay_LvReqStar[i] = null;
		pGameplay_NewDay= null;
		pGameplay_PauseMenu = null;
		pGameplay_HelpButton = null;
		pGameplay_Report = null;
		pGameplay_ReportLvlText = null;
		pGameplay_ReportMoneyArrow = null;
		pGameplay_ReportSatisfactionArrow = null;
		pGameplay_ReportLevelUp = null;
		pGameplay_Banner = null;
		pGameplay_OldBanner = null;
		pGameplay_NextDayButton = null;
		pGameplay_EventCloseUp = null;
		pGameplay_ComingSoon = null;
		pGameplay_LvReqMoneyText = null;
		pGameplay_LvReqSatisfactionText = null;
		pGameplay_ReportMoneyText = null;
		pGameplay_ReportSatisfactionText = null;

		pGameplay_PetPointsBg = null;
		pGameplay_PetPointsText =null;
		// Created empty here, so callers can add to it without a null check.
		pGameplay_MusicNote= new NSMutableArray();
		// Chained assignment sets both fields to -1 in one statement.
		nLastGameplay_Hour= nLastGameplay_Minute= -1;
		
		pUpgradeFurn = null;
		pHireChar = null;
		
		// state
		lastUIState = curUIState = UI_STATE.UI_NONE;
		// Banner timing starts from zero, with no banner flagged as showing.
		lastShowBannerTime = 0.0f;
		bShowBanner = false;
		// Starts null, so any caller must create or check the quest report before using it.
		questReport = null;
	}


	/*
	 * Builds the game's overlay interface on the shared MainLayer, choosing iPad or phone sizes and
	 * positions. Calling initInterface with a program state first resets the UI state and creates the
	 * shared pieces once: the click effect, a hidden full-screen help node and a hidden news bar. For
	 * MAINMENU it then builds the title background, the pet-points display, the options panel and the
	 * popup and warning boxes. For SHOP it builds the pause and help buttons, the status, tab and item
	 * bars, the pause menu, the end-of-day report, the VIP-day warning and the next-day button. Every
	 * sprite and label is kept in a public field so other code can show, hide and fill it later.
	 *
	 * The class registers itself as the delegate of the tab bar and the item bar it creates, and also
	 * implements the purchase-dialog and quest-report delegate interfaces.
	 */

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

	/*
	 * Builds, shows, hides and tears down the interface sprites on the shared MainLayer.pLayer: the
	 * title, the main-menu buttons, the shop status, tab and item bars, the gameplay HUD, a tap effect
	 * and a rotating banner. It is the delegate for the tab bar, item bar, purchase dialog and quest
	 * report. update() reads MainScene's program state, clock and pet points to refresh labels and the
	 * banner. removeInterface() is called with the state being left, so that its sprites are detached
	 * and every pButton slot is cleared before the next screen fills them again. curUIState gates the
	 * banner and auto-pause; showAd saves it and HiddenAd restores it.
	 *
	 * Interface handling for the title, the main menu, the shop and gameplay HUD,
	 * the click effect and the banner.
	 */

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
	
	/**
	 * Ends the click effect: the sprite is hidden and kept for the next tap.
	 */
	public void vfx006DidFinish() {
		pClickEffect.setVisible(false);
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

	/*
	 * Runs the main-menu popups (new game, option, erase confirmation) and the status-bar readouts for
	 * level, clock, day, money and satisfaction. Every popup draws its buttons from the shared pButton
	 * pool: a show method sets curUIState, bounces its background in and attaches buttons through
	 * addButtonToSprite, and the matching hide method resets curUIState to UI_NONE and scales the
	 * background out. Callers poll the matching is...ActionDone method until those animations finish.
	 * Status updates read and write static fields on MainScene, and every clock update also drives the
	 * shop's night filter through Shop.pShop.
	 */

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
			pStatusBar.setLevelText(String.format(GameConstant.LOCALIZED_STRING("TOPBAR_LEVEL_FMT", "LEVEL %d"), MainScene.nShopLevel));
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

	/*
	 * Drives the gameplay overlay screens: a new-day banner, a pause button and pause menu, a VIP day
	 * warning, two bonus pet-point popups and a help menu. Each show method records the screen in
	 * curUIState, stops the panel's running actions, frees slots in the shared pButton array, places
	 * new buttons with addButtonToSprite and then animates the panel on screen. Each hide method
	 * resets the state and animates the panel away or removes it. The two bonus popups can be open
	 * together, and each hide method picks the next state by checking whether the other popup's sprite
	 * is still non-null. Layout depends on Utilities.isiPad(), which picks centre points of (512,384)
	 * or (240,160).
	 *
	 * Holds the overlay sprites and the current UI state, which the show and hide methods below read
	 * and change.
	 */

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

	/*
	 * Drives on-screen help pages, special-guest close-up banners, and purchase or upgrade dialogs for
	 * the salon game. setHelpMenuPage first clears the previous page through removeHelpMenuPage, then
	 * builds a new image and optional text labels under pHelpMenu. showEventCloseUp slides a banner
	 * across MainLayer.pLayer and, on non-iPad screens, pauses the shop; endEventCloseUp resumes it
	 * unless the player paused. showShopDialog and showUpgradeMenu both build a CCPurchaseDialog with
	 * this object as its delegate and add it to MainLayer.pLayer, while curUIState and the dialog and
	 * furniture fields hold the state these calls share.
	 *
	 * Acts as the delegate for tab bars, item bars, purchase dialogs and quest reports. The help menu
	 * node and its buttons are set outside the code shown here and must exist before any help page
	 * call.
	 */

    /**
     * Precondition: pHelpMenu is non-null, because its content size gives the centre for every
     * child. For nPage 1 the previous button is hidden and "Help_Step1.jpg" is loaded. When nPage
     * is below 1, the old page is still removed and the buttons updated, but no new content is
     * made.
     */
    public void setHelpMenuPage(int nPage) {
        float fCenterX = pHelpMenu.getContentSize().width * 0.5f;
        float fCenterY = pHelpMenu.getContentSize().height * 0.5f;
        // Clears the previous page's image and labels first so that they do not pile up under
        // pHelpMenu.
        removeHelpMenuPage();

        // button 1: previous page, button 2: next page
        if (nPage <= 1) {
            // The button is hidden with opacity rather than removed, so it stays in the node tree.
            pButton[1].setOpacity(0);
        } else {
            pButton[1].setOpacity(255);
        }

        // The next button is hidden only when both conditions hold. On page 10 with
        // bHelpMenuShowBackButton false it stays fully opaque.
        if (nPage >= NUM_OF_HELP_PAGE && bHelpMenuShowBackButton) {
            pButton[2].setOpacity(0);
        } else {
            pButton[2].setOpacity(255);
        }

        String sText = null;
        String sText2 = null;
        if (nPage >= 1) {
            // The image is centred in pHelpMenu at z -1, so it draws beneath siblings with a
            // higher z such as the labels.
            pHelpMenuContent = GraphicEngine.createSprite("Help_Step" + nPage + ".jpg", fCenterX, fCenterY, pHelpMenu, -1);
            // Only the horizontal axis is stretched to the screen width. For example, a 240-wide
            // image on a 480-wide screen gets scaleX 2 and keeps its height.
            pHelpMenuContent.setScaleX(Utilities.getWidth() / pHelpMenuContent.getContentSize().width);
             if(helpMenuUseTextLabel) {
             // Each English text is passed to LOCALIZED_STRING as the fallback for its HELP_PG
             // key, so the English string is shown when no translation is found.
             if (nPage == 1) {
             sText = "Taking care of your customers' pets is easy:\n All you have to do is drag them to the appropriate\n station (Washing, Cutting, or Drying).";
             sText = GameConstant.LOCALIZED_STRING("HELP_PG1",sText);
             } else if (nPage == 2) {
                 sText = "Once placed in one of the stations,\n tap the pet to start working on them.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG2",sText);
             } else if (nPage == 3) {
                 sText = "Don't let them stay unattended for too long because the\n owner will get angry and leave your salon.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG3",sText);
             } else if (nPage == 4) {
                 sText = "Be quick on your feet, some pets require more than just a\n wash so they may need to be moved to another station.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG4",sText);
             } else if (nPage == 5) {
                 sText = "When you're done with a pet, the customer will go to\n the cashier and will pay you for the hard work \nyou've done. Tap on the customer to get your money.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG5",sText);
             } else if (nPage == 6) {
                 // Pages 6 and 7 carry two texts: sText2 is placed near the top of the screen and
                 // sText near the bottom.
                 sText2 = "This is where your money and customer happiness is \ndisplayed. When a customer leaves because you\n took too long before attending to a pet, your happiness \nlevel will drop and you won't get paid.";
                 sText = "Money is very important to keep your salon running.\n You can use this to hire more staff members, buy new\n equipment or upgrade your current ones.";
                 sText2 = GameConstant.LOCALIZED_STRING("HELP_PG6_1",sText2);
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG6_2",sText);
             } else if (nPage == 7) {
                 sText2 = "This is where you can see how many days your store \nhas been open. Each day lasts about 2.5 minutes.";
                 sText = "When the shop is closed at the end of the day,\n you can start doing your upgrades and hiring\n to prepare yourself for the next day.";
                 sText2 = GameConstant.LOCALIZED_STRING("HELP_PG7_1",sText2);
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG7_2",sText);
                 }else if (nPage == 8) {
                 sText = "This is your Salon Level. Tapping this will display the day's\n earnings and happiness change. It will also show what you\n need to reach to level up.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG8",sText);
             } else if (nPage == 9) {
                 sText = "If you play long enough and do a good job of making\n your customers happy, a special guest might visit\n your store to get their pets a royal treatment. Good luck!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG9",sText);
             } else if (nPage == 10) {
                 sText = "Falling behind? \n Use the door blocker to temporarily close the shop while you catch up!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG10",sText);
             }
                else if (nPage == 11) {
                 sText = "Activate these powerups to unlock super powers for a limited time!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG11",sText);
                 }
             }


            pHelpMenuContent.setVisible(true);
        }

        boolean isiPad = Utilities.isiPad();
        // The main label is anchored to the bottom using the height of its own texture. On iPad
        // with a 100-high texture, pages 2 to 4 get y = 50 - 25 = 25 and other pages get 50 - 5 =
        // 45. On phones both branches give the same h/2 + 5.
        if (sText != null) {
            Log.i("HelpPage", "tryto add text");
            if (isiPad) {
                pHelpText = GraphicEngine.createLabel(sText, fCenterX, 70, pHelpMenu, 0, 28, 3);
                pHelpText.setVisible(true);
                pHelpText.setColor(ccColor3B.ccWHITE);
                if (nPage == 2 || nPage == 3 || nPage == 4) {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height * 0.5f - 25));
                } else {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height * 0.5f - 5));
                }
            } else {
                pHelpText = GraphicEngine.createLabel(sText, fCenterX, 0, pHelpMenu, 0, 14, 3);
                pHelpText.setVisible(true);
                pHelpText.setColor(ccColor3B.ccWHITE);
                if (nPage == 2 || nPage == 3 || nPage == 4) {
                     pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height* 0.5f + 5));
                } else {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height* 0.5f + 5));
                }
            }
        }
        // The second label is anchored below the top edge, which is 768 on iPad and 320 on phones.
        // A 60-high phone label gets y = 320 - 30 - 15 = 275.
        if (sText2 != null) {
            if (isiPad) {
                pHelpText2 = GraphicEngine.createLabel(sText2, fCenterX, 70, pHelpMenu, 0, 28, 5);
                pHelpText2.setVisible(true);
                pHelpText2.setColor(ccColor3B.ccWHITE);
                pHelpText2.setPosition(CGPoint.make(fCenterX, 768 - pHelpText2.getTextureRect().size.height * 0.5f - 50));
            } else {
                pHelpText2 = GraphicEngine.createLabel(sText2, fCenterX, 0, pHelpMenu, 0, 14, 5);
                pHelpText2.setVisible(true);
                pHelpText2.setColor(ccColor3B.ccWHITE);
                pHelpText2.setPosition(CGPoint.make(fCenterX, 320 - pHelpText2.getTextureRect().size.height * 0.5f - 15));
            }
        }
    }

    /**
     * Returns at once when there is no image sprite, so the labels are only detached when an image
     * reference exists. Each field is set to null only after its node has been taken off a live
     * parent.
     */
    public void removeHelpMenuPage() {
        if (pHelpMenuContent == null)
            return;

        if (pHelpMenuContent.getParent() != null) {
            // Passing true to removeChild also clears the removed node's actions and scheduled
            // work.
            pHelpMenuContent.getParent().removeChild(pHelpMenuContent, true);
            pHelpMenuContent = null;
        }

        if (pHelpText != null && pHelpText.getParent() != null) {
            pHelpText.getParent().removeChild(pHelpText, true);
            pHelpText = null;
        }

        if (pHelpText2 != null && pHelpText2.getParent() != null) {
            pHelpText2.getParent().removeChild(pHelpText2, true);
            pHelpText2 = null;
        }

    }

    /**
     * Only one close-up exists at a time, because any previous banner is removed before a new one
     * is made. Each known guest type maps to its own image at z 9999, above other gameplay nodes.
     * Any other type leaves the field null, and nothing is shown or paused.
     */
    public void showEventCloseUp(SPECIAL_CHAR_TYPE spCharType) {
        if (pGameplay_EventCloseUp != null) {
            MainLayer.pLayer.removeChild(pGameplay_EventCloseUp, true);
            pGameplay_EventCloseUp = null;
        }
        switch (spCharType) {
            case ROBOTVIP:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_Robot.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case KUNGFU:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_KungFu.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case PREZ:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_Prez.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case RICH_LADY:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_RichLady.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case SMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_superman.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case ZOMBIE:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_zombie.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case BOXMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_BoxMan.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case SNOWMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_snowman.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case GINGERBREAD:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_gingerbread.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            default:
                break;
        }
        // The banner starts just off the right edge. Its x is the screen width plus half the
        // texture width, and its y is half the texture height, which rests the banner on the
        // bottom edge. It then slides in over 0.3 s, holds for 1.5 s and slides back over 0.3 s,
        // for 2.1 s in total.
        if (pGameplay_EventCloseUp != null) {
            pGameplay_EventCloseUp.setVisible(true);

            // slide in from the right edge, hold, then slide back out
            if(Utilities.isiPad()) {
                pGameplay_EventCloseUp.setPosition(CGPoint.make(1024 + pGameplay_EventCloseUp.getTexture().getContentSize().width*0.5f, pGameplay_EventCloseUp.getTexture().getContentSize().height*0.5f));
                // The return target reads getPosition() while the action is being built, before it
                // runs, so the banner slides back to its off-screen start. The iPad stop point
                // rounds 725.3334 to 725.
                pGameplay_EventCloseUp.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(Math.round(725.3334f), pGameplay_EventCloseUp.getPosition().y)), CCDelayTime.action(1.5f), CCMoveTo.action(0.3f, CGPoint.make(pGameplay_EventCloseUp.getPosition().x, pGameplay_EventCloseUp.getPosition().y))));
            }
            else {
                pGameplay_EventCloseUp.setPosition(CGPoint.make(480 + pGameplay_EventCloseUp.getTexture().getContentSize().width*0.5f, pGameplay_EventCloseUp.getTexture().getContentSize().height*0.5f));
                pGameplay_EventCloseUp.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(340, pGameplay_EventCloseUp.getPosition().y)), CCDelayTime.action(1.5f), CCMoveTo.action(0.3f, CGPoint.make(pGameplay_EventCloseUp.getPosition().x, pGameplay_EventCloseUp.getPosition().y))));
                // Only the phone branch pauses the shop while the banner plays. endEventCloseUp is
                // the matching resume.
                Shop.pShop.pauseGame();
                }
        }
    }

    /**
     * Resumes play unless the UI is in its pause state, so a pause the player chose is not
     * overridden when the banner ends.
     */
    public void endEventCloseUp() {
        if (curUIState != UI_STATE.UI_GAMEPLAY_PAUSE) {
            Shop.pShop.resumeGame();
        }
    }

    /**
     * Hides the ad banner and records pData as the shop's current item before making the dialog.
     * The dialog is added at z 10005 and grows out from the gameplay centre.
     */
    public void showShopDialog(NSDictionary pData) {
        RootViewController.pRootViewController.hideAdBanner();
        Shop.pShop.setCurrentItem(pData);
        pPurchaseDialog = new CCPurchaseDialog(pData, this);
        MainLayer.pLayer.addChild(pPurchaseDialog, 10005);
        pPurchaseDialog.showDialogFromPosition(CGPoint.make(GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y));


        SoundEngine.sharedManager.playSoundName("ClickForUpgrade");

        Utilities.isiPad();
    }

    /**
     * Only resets the UI state and does not detach pPurchaseDialog from the layer.
     */
    public void hideShopDialog() {
        curUIState = UI_STATE.UI_NONE;
    }


    /**
     * Builds a purchase-dialog config describing pFurn at its next level. bPurchase chooses
     * between wording for a new purchase and wording for an upgrade. pFurn, its nUpgradeCostType
     * and its pSprite must all be non-null.
     */
    public void showUpgradeMenu(PPS_Furniture pFurn, boolean bPurchase) {
        NSDictionary itemData, itemConfig;
        String itemUID;
        String itemName;
        String itemDesc = "";
        String itemType = "device";
        String itemCostType;
        int itemCost;

        RootViewController.pRootViewController.hideAdBanner();
        // Kept in a field after the method returns, so other members of this object can refer to
        // the furniture being upgraded.
        pUpgradeFurn = pFurn;

        Utilities.isiPad();

        // The cost type is "pp" only for an exact "pp" match and "gc" for any other value. The
        // cost is nUpgradeCost in both cases.
        if (pUpgradeFurn.nUpgradeCostType.equals("pp")) {
            itemCostType = "pp";
            itemCost = pUpgradeFurn.nUpgradeCost;
        } else {
            itemCostType = "gc";
            itemCost = pUpgradeFurn.nUpgradeCost;
        }


        String name = "";
        // Furniture types without a case get a single-space name, which still fits the name format
        // below.
        switch (pUpgradeFurn.furnType) {
            case SOFA:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_SOFA", "Sofa"
                );
                break;
            case BATH:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_BATHTUB", "Bathtub"
                );
                break;
            case DRYING:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_DRYING", "Drying Machine"
                );
                break;
            case HAIRCUT:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_HAIRCUT", "Haircut Table"
                );
                break;
            case FACIAL:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_FACIAL", "Facial Table"
                );
                break;
            case MASSAGE:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_MASSAGE", "Massage Seat"
                );
                break;
            case MUSIC_PLAYER:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_MUSIC", "Music Player"
                );
                break;
            case FLEA_TREATMENT:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_FLEA", "Flea Treatment"
                );
                break;
            case COUNTER:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_COUNTER", "Cashier"
                );
                break;
            case DOORBLOCK:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_DOORBLOCK", "Doorman 2000"
                );
                break;
            default:
                name = " ";
                break;
        }

        // The level shown is the next one: a sofa at nLevel 2 becomes "Sofa Lv3" with the default
        // format.
        itemName = String.format(
                GameConstant.LOCALIZED_STRING("NAME_FMT", "%s Lv%d"),
                name, pUpgradeFurn.nLevel + 1
        );


        // The thumbnail is the picture for the next level, and the purchase flag is passed on to
        // the dialog through the data dictionary.
        itemData = NSDictionary.dictionaryWithObjectsAndKeys(
                "thumb", PPS_Furniture.getPicName(pUpgradeFurn.furnType, pUpgradeFurn.nLevel + 1),
                "purchase", bPurchase);
        // Furniture that charges for a service gets a charge line. A purchase shows the current
        // charge, while an upgrade shows current then new, such as "Service Charge $5 -> $8".
        // Furniture without a charge falls back to a per-type text, and types not listed keep the
        // empty description.
        if (pUpgradeFurn.getCharge() > 0) {
            if (bPurchase) {
                itemDesc = String.format(
                        GameConstant.LOCALIZED_STRING(
                                "SERVICE_CHARGE1", "Service Charge $%d"
                        ), pUpgradeFurn.getCharge()
                );

            } else {
                itemDesc = String.format(
                        GameConstant.LOCALIZED_STRING(
                                "SERVICE_CHARGE2", "Service Charge $%d -> $%d\n Shorter serving time"
                        ), pUpgradeFurn.getCharge(), pUpgradeFurn.nUpgradeCharge
                );
            }
        } else {
            switch (pUpgradeFurn.furnType) {
                case MUSIC_PLAYER:
                    // The unit is pluralised from nUpgradeDurablity: 1 gives "1 time", 3 gives "3
                    // times", and 0 also gives "time".
                    itemDesc = String.format(
                            GameConstant.LOCALIZED_STRING(
                                    "MUSIC_DESC", "Customers will not become\nimpatient and leave while active. \nCan only be used %d %s a day."
                            ), pUpgradeFurn.nUpgradeDurablity, pUpgradeFurn.nUpgradeDurablity > 1 ? "times" : "time"
                    );
                    break;
                case DOORBLOCK:
                    itemDesc = String.format(
                            GameConstant.LOCALIZED_STRING(
                                    "DOORBLOCK_DESC", "Temporarily stops customers\nfrom entering. \nCan only be used %d %s a day."
                            ), pUpgradeFurn.nUpgradeDurablity, pUpgradeFurn.nUpgradeDurablity > 1 ? "times" : "time"
                    );
                    break;
                case COUNTER:
                    itemDesc = GameConstant.LOCALIZED_STRING(
                            "COUNTER_DESC", "Faster serving time."
                    );
                    break;
                case SOFA:
                    itemDesc = GameConstant.LOCALIZED_STRING(
                            "SOFA_DESC", "Your customers will take longer\nbefore becoming impatient\nwith new, more comfortable sofas."
                    );
                    break;
            }
        }

        // The uid is built from the localized display name, such as "HIRE_Sofa Lv3", so it changes
        // with language and level.
        itemUID = String.format("HIRE_%s", itemName);

        itemConfig = NSDictionary.dictionaryWithObjectsAndKeys("uid", itemUID, "name", itemName, "desc", itemDesc, "type", itemType, "cost", itemCost, "cost_type", itemCostType, "data", itemData);

        // Any dialog already open is removed before the new one is made, so only one upgrade
        // dialog is on the layer. The new one sits at z 10006 and opens from the furniture
        // sprite's position rather than the screen centre.
        if (pPurchaseDialog != null) {
            MainLayer.pLayer.removeChild(pPurchaseDialog, true);
            pPurchaseDialog = null;
        }
        pPurchaseDialog = new CCPurchaseDialog(itemConfig, this);
        MainLayer.pLayer.addChild(pPurchaseDialog, 10006);
        pPurchaseDialog.showDialogFromPosition(pUpgradeFurn.pSprite.getPosition());
    }

	/*
	 * Runs the in-game overlay UI for the salon. It opens a purchase dialog to hire or upgrade staff,
	 * builds and animates the end-of-day report, slides the in-app store and news bar in and out,
	 * switches the next-day controls with the tab and item bars, and builds pet-point counters. Shared
	 * state is curUIState, which a show method sets and the matching hide method resets to UI_NONE,
	 * plus sprite fields assigned outside this class that the show methods use directly. Daily figures
	 * come from static counters on MainScene, and layouts branch on Utilities.isiPad().
	 */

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
		String sItemName = pChar.sCharName;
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
		pGameplay_ReportHappyText.setString(MainScene.nCustomerHappyCountToday + "");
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
			pNews_Bar.setVisible(true);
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

	/*
	 * Builds composite buttons and drives the music notes that drift across the gameplay layer. Each
	 * button method creates a background sprite on the caller's parent. It then adds text and icon
	 * sprites as children, placed from the background's own width and height, with Utilities.isiPad()
	 * choosing both the image set and the offsets. createMusicNote adds a short-lived animated sprite
	 * to MainLayer.pLayer and records it in pGameplay_MusicNote. checkMusicNoteEnd, pauseMusicNote and
	 * resumeMusicNote then act only on that list, so it must be assigned before any of them runs,
	 * since nothing here creates it.
	 *
	 * Builds the button sprites for the purchase, free points, money, achievements,
	 * more-apps and privacy policy controls, and handles the music notes that float
	 * across the gameplay layer.
	 */

	public CCSprite createBuyPetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent, float fPosZ, boolean b_short)
	{

        CCSprite pButtonSprite;
        CCSprite pCoin;
        // Inset shared by the text and the icon. The iPad text uses 25*2.2 = 55, so on iPad its
        // right edge sits 55 px in from the button's right edge, against 25 px on other devices.
        float fEdge = 25.0f;
        
        if (Utilities.isiPad()){
        	// b_short only swaps the background image; the children are still placed from
        	// whichever texture was picked, so they follow its width.
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
        	
        	pCoin = GraphicEngine.createSprite("btn_txt_PPBuy_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*2.2f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            // Anchor (1, 0.5) makes the x coordinate the text's right edge, so it stays
            // right-aligned whatever the image width.
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
            
        	pCoin = GraphicEngine.createSprite("btn_txt_PPBuy.png", pButtonSprite.getTextureRect().size.width-fEdge, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        
        // The icon goes on the left: anchor (0, 0.5) puts its left edge 25 px in, and it sits 3 px
        // below the vertical centre.
        if (Utilities.isiPad()){
	        pCoin = GraphicEngine.createSprite("btn_icon_PPBuy_iPad.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
	        pCoin = GraphicEngine.createSprite("btn_icon_PPBuy.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        // The caller receives only the background; text and icon are its children and move, show
        // and are removed with it.
        return pButtonSprite;
    }
    
    /**
     * Mirror layout of the buy button: text on the left and icon on the right, with no short
     * variant.
     */
    public CCSprite createEarnFreePetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        CCSprite pButtonSprite = null;
        CCSprite pCoin;
        float fEdge = 25.0f;
        if (Utilities.isiPad()){
        	pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
            // The text's left edge is at 25*0.9 = 22.5 px on iPad and at 25*0.6 = 15 px otherwise.
            pCoin = GraphicEngine.createSprite("btn_txt_PPFree_iPad.png", fEdge*0.9f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
        	pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree.png", fEdge*0.6f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        
        if (Utilities.isiPad()){
        	// With anchor (1, 0.5), the icon's right edge is at width - 10 on iPad (25*0.4 = 10)
        	// and at width - 7 otherwise (the extra +3).
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
	        pCoin = GraphicEngine.createSprite("btn_icon_PPFree.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f+3, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        return pButtonSprite;
    }
    
    /**
     * Same layout as the four-argument overload, plus a b_short choice of background. Children
     * here are placed from getContentSize instead of getTextureRect.
     */
    public CCSprite createEarnFreePetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ, boolean b_short)
    {

        CCSprite pButtonSprite;
        CCSprite pCoin;
        float fEdge = 25.0f;
        if (Utilities.isiPad()){
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
        	
        	// The text is vertically centred on the background, half its content height up.
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree_iPad.png", fEdge*0.9f, pButtonSprite.getContentSize().height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
        	
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree.png", fEdge*0.6f, pButtonSprite.getContentSize().height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        if (Utilities.isiPad()){
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree_iPad.png", pButtonSprite.getContentSize().width-fEdge*0.4f, pButtonSprite.getContentSize().height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree.png", pButtonSprite.getContentSize().width-fEdge*0.4f+3, pButtonSprite.getContentSize().height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        
        return pButtonSprite;
    }
    
    /**
     * A single image with a localized bold label. The second string passed to LOCALIZED_STRING is
     * the fallback text.
     */
    public CCSprite createGetMoreMoneyButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        CCSprite pButtonSprite;
        CCLabel_iPhone pLabel;
        if (Utilities.isiPad()){
        	pButtonSprite = GraphicEngine.createSprite("btn_GetMoreMoney_iPad.png", fPosX, fPosY, pParent, fPosZ);
            // The label is centred 85 px right of the button's midpoint and 5 px below it on iPad;
            // otherwise it is 55 px right and 3 px below, with 24 instead of 38 as the last
            // argument.
            pLabel = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("GETMONEY","Get More Money"), pButtonSprite.getTextureRect().size.width*0.5f+85, pButtonSprite.getTextureRect().size.height*0.5f-5, pButtonSprite, 1.0f, 38);
            pLabel.setVisible(true);
            pLabel.setColor(ccColor3B.ccWHITE);
        }else{
        	pButtonSprite = GraphicEngine.createSprite("btn_GetMoreMoney.png", fPosX, fPosY, pParent, fPosZ);
            pLabel = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("GETMONEY","Get More Money"), pButtonSprite.getTextureRect().size.width*0.5f+55, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 1.0f, 24);
	        pLabel.setVisible(true);
	        pLabel.setColor(ccColor3B.ccWHITE);
        }
        
        return pButtonSprite;
    }

    /**
     * Spawns one note just past the right side of the play area. The note drifts left while fading
     * and rocking, then stops acting so checkMusicNoteEnd can reap it.
     */
    public void createMusicNote()
    {
        CCSprite pSprite;
        
        if(Utilities.isiPad())
        {
            // For a non-negative random value, %2+1 gives 1 or 2, so "%02d" picks
            // Gameplay_music01.png or Gameplay_music02.png. On iPad the start y falls in 300 to
            // 449 and x is 1024. z is 9999, so the note draws above the layer's other children.
            pSprite = GraphicEngine.createSprite(String.format("Gameplay_music%02d.png", (GameConstant.randomNextInt()%2+1)), 1024, (GameConstant.randomNextInt()%150+300), MainLayer.pLayer, 9999);
        }
        
        else
        {
           
            // On other devices the note starts at x 480 with a y in 150 to 249.
            pSprite = GraphicEngine.createSprite(String.format("Gameplay_music%02d.png", (GameConstant.randomNextInt()%2+1)), 480, (GameConstant.randomNextInt()%100+150), MainLayer.pLayer, 9999);
        }
        
       
        pSprite.setVisible(true);
        // Starts fully transparent so the first fade brings it in instead of it popping on.
        pSprite.setOpacity(0);
        
        pSprite.setRotation(-30.f);
        // Three actions run in parallel. The note moves to x -20 over 4 s and keeps its y. It
        // fades to 128 in 0.5 s, holds for 3 s and fades to 0 in 0.5 s, for 4 s in total. It also
        // rocks +60 then -60 degrees four times, 1.2 s each, for 4.8 s. The spawn therefore ends
        // after 4.8 s, once the note is invisible and back at -30 degrees.
        pSprite.runAction(CCSpawn.actions(CCMoveTo.action(4.0f, CGPoint.make(-20, pSprite.getPosition().y)) ,CCSequence.actions(CCFadeTo.action(0.5f, 128),CCDelayTime.action(3.0f), CCFadeTo.action(0.5f, 0)),CCRepeat.action(CCSequence.actions(CCRotateBy.action(0.6f, 60),CCRotateBy.action(0.6f, -60)),4)));
        
        pGameplay_MusicNote.addObject(pSprite);
    }
    
    
    /**
     * iPad builds a green background with right-aligned text; other devices use one prebuilt
     * image. Both then add an icon on the left.
     */
    public CCSprite createAchievementsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	fEdge = 25;
            pButtonSprite = GraphicEngine.createSprite("btn_BG_green_iPad.png", fPosX, fPosY, pParent, fPosZ);
           
            CCSprite pCoin = GraphicEngine.createSprite("btn_txt_Achievement_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
	        
        }else{
            // fEdge is 15 here, so the icon below lands at 15 - 20 = -5, its left edge 5 px left
            // of the button's origin.
            fEdge = 15;
            pButtonSprite = GraphicEngine.createSprite("Btn_Achievements.png", fPosX, fPosY, pParent, fPosZ);
            
	        pButtonSprite.setVisible(true);
        }
        
        
        
        
        if (Utilities.isiPad()){
            CCSprite pIcon_Sprite = GraphicEngine.createSprite("btn_icon_Achievement_iPad.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pIcon_Sprite.setVisible(true);
            pIcon_Sprite.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
            CCSprite pIcon_Sprite = GraphicEngine.createSprite("btn_icon_Achievements.png", fEdge-20, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pIcon_Sprite.setVisible(true);
            pIcon_Sprite.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        return pButtonSprite;
    }
     

	
   
    /**
     * On iPad the text's left edge is at 70 and the icon's right edge is at width - 18 (45*0.4).
     * Other devices get the plain icon image as the whole button, with no children.
     */
    private CCSprite createMoreAppsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	fEdge = 45;
            pButtonSprite = GraphicEngine.createSprite("btn_BG_golden_iPad.png", fPosX, fPosY, pParent, fPosZ);
            
            CCSprite pCoin = GraphicEngine.createSprite("btn_txt_MoreApps_iPad.png", 70, pButtonSprite.getTextureRect().size.height*0.5f-2, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
	        
	        pCoin = GraphicEngine.createSprite("btn_icon_MoreApps_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
            
        }else{
            pButtonSprite = GraphicEngine.createSprite("btn_icon_MoreApps.png", fPosX, fPosY, pParent, fPosZ);
           
        }
        
        
	        
        return pButtonSprite;
    }
    
    /**
     * Both branches use the same background; only the non-iPad branch adds a label.
     */
    private CCSprite createPrivacyPolicyButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	
            pButtonSprite = GraphicEngine.createSprite("btn_BG_SmallGolden.png", fPosX, fPosY, pParent, fPosZ);
            
            
        }else{
            fEdge = 15; 
            pButtonSprite = GraphicEngine.createSprite("btn_BG_SmallGolden.png", fPosX, fPosY, pParent, fPosZ);
	        String s = GameConstant.LOCALIZED_STRING("PRIVACYPOLICY","Privacy Policy");
	        CCLabel_iPhone pLabel = GraphicEngine.createBoldLabel(s, 0, 0, pButtonSprite, 0.0f, 18);
	        pLabel.setVisible(true);
	        pLabel.setColor(ccColor3B.ccWHITE);
	        // The label's width is known only after it is created, so it is repositioned
	        // afterwards. Centre x = half its width + 15 puts its left edge 15 px in, and it is
	        // centred vertically.
	        pLabel.setPosition(CGPoint.make(pLabel.getTextureRect().size.width*0.5f+fEdge, pButtonSprite.getTextureRect().size.height*0.5f));
        }
        
        	      
        return pButtonSprite;
    }
    
    /**
     * Removes notes whose actions have all finished, about 4.8 s after creation, from both the
     * list and MainLayer.pLayer.
     */
    public void checkMusicNoteEnd()
    {
    	
    	// The loop walks a copy because the body removes from pGameplay_MusicNote, which would
    	// otherwise change the collection being iterated.
    	NSArray array = NSArray.arrayWithArray(pGameplay_MusicNote);
    	for (Object obj : array)
    	{
    		CCSprite pNote = (CCSprite) obj;
    		if(pNote!=null)
    		{
    			if(pNote.numberOfRunningActions() <= 0)
		    	{
		    		pNote.stopAllActions();
		    
		    		pGameplay_MusicNote.removeObject(pNote);
		    		
		    		// Detaches the sprite from the layer; without this the invisible note would
		    		// stay in the scene.
		    		MainLayer.pLayer.removeChild(pNote, true);
		    	}
    		}
    		else
    		{
    			// Null entries are dropped from the list too, so later passes and pause or resume
    			// skip nothing stale.
    			pGameplay_MusicNote.removeObject(pNote);
    		}
    	}
    }
    
    /**
     * Freezes every recorded note's actions through the shared action manager, leaving the sprites
     * on the layer. Notes added later are not affected.
     */
    public void pauseMusicNote()
    {
    	for (Object obj : pGameplay_MusicNote) {
			CCSprite pNote = (CCSprite)obj;
			if(pNote!=null)
			{
				CCActionManager.sharedManager().pause(pNote);
			}
		}
    }
    
    /**
     * Counterpart of pauseMusicNote: restarts the recorded notes' actions from where they were
     * frozen.
     */
    public void resumeMusicNote()
    {
    	for (Object obj : pGameplay_MusicNote) {
			CCSprite pNote = (CCSprite)obj;
			if(pNote!=null)
			{
				CCActionManager.sharedManager().resume(pNote);
			}
		}
    }

	/*
	 * Routes each touch to the on-screen control it lands on. It picks the hit tests from
	 * MainScene.curProgramState, the main-menu or shop state, and the sub-state held in curUIState. A
	 * hit plays a sound, usually runs clickButtonEffect, and hands the action to MainMenu.pMainMenu,
	 * Shop.pShop, SoundEngine, DataConrtoller or RootViewController, then returns true to consume the
	 * touch. The same pButton slots stand for different buttons in different states, so the show and
	 * hide methods that set curUIState and place those sprites must run before touches arrive. Touches
	 * that hit nothing fall through and return false.
	 *
	 * Holds the sprites and flags that the show and hide methods share with the touch handler. It is
	 * declared as the delegate type for the tab bar, item bar, purchase dialog and quest report
	 * interfaces.
	 */

	/**
	 * Examines the touches in the set's iteration order and returns true as soon as one of them
	 * triggers a control.
	 */
	public boolean handleTouchesBegan(NSSet touches, UIEvent event)
	{
		for (Object item : touches)
		{
			UITouch obj = (UITouch)item;
			// Converts the view location into the game's coordinate space, so the sprite hit tests
			// below compare positions in the same units.
			CGPoint point = GraphicEngine.convertTouchPoint(obj.locationInView(obj.view()));

			// The help overlay is checked before the banner and the state switch, so it captures
			// every touch; it returns after examining only the first touch in the set, even when
			// nothing is hit.
			if (curUIState == UI_STATE.UI_HELP)
			{
				if (GraphicEngine.isPointInSprite(pButton[0], point, 0) && bHelpMenuShowBackButton)
				{
					clickButtonEffect(0);
					SoundEngine.sharedManager().playSoundName("Click");
					// From the main menu, back is forwarded as a press of button 0; from the shop,
					// the help overlay is closed, the pause and help buttons come back, and the
					// game resumes.
					if (MainScene.curProgramState == PROGRAM_STATE.MAINMENU )
					{
						MainMenu.pMainMenu.handlePressButton(0);
						
					}
					else if (MainScene.curProgramState == PROGRAM_STATE.SHOP)
					{
						hiddenHelpMenu();
						showPauseButton();
						showHelpButton();
						Shop.pShop.resumeGame();
					}
					
					return true;
				}
				else
				{
					// The arrows respond only when fully opaque (opacity 255), so an arrow that is
					// faded out cannot be tapped.
					if (pButton[1].getOpacity() == 255 && GraphicEngine.isPointInSprite(pButton[1], point, 10))
					{
						clickButtonEffect(1);
						SoundEngine.sharedManager().playSoundName("Click");
						// Example: on page 3, the previous arrow sets nHelpMenuPage to 2 and
						// setHelpMenuPage redraws that page.
						nHelpMenuPage--;
						setHelpMenuPage(nHelpMenuPage);
						return true;
					}

					if (pButton[2].getOpacity() == 255 && GraphicEngine.isPointInSprite(pButton[2], point, 10))
					{
						clickButtonEffect(2);
						SoundEngine.sharedManager().playSoundName("Click");
						nHelpMenuPage++;
						setHelpMenuPage(nHelpMenuPage);
						return true;
					}

					// Both link buttons are live only on page 10, and each opens a web page
					// through RootViewController.
					if (nHelpMenuPage == 10 && GraphicEngine.isPointInSprite(pButton[3], point, 10))
					{
						SoundEngine.sharedManager().playSoundName("Click");
						RootViewController.pRootViewController.showWebPage("http://developer.android.com/distribute/tools/promote/brand.html");
						return true;
					}
					
					if (nHelpMenuPage == 10 && GraphicEngine.isPointInSprite(pButton[4], point, 10))
					{
						SoundEngine.sharedManager().playSoundName("Click");
						RootViewController.pRootViewController.showWebPage("http://creativecommons.org/licenses/by/3.0/");
						return true;
					}
				}
				return false;
			} //HELP
			
			// The banner is tested in every non-help state before the state switch, so a banner
			// tap wins over any control underneath it.
			bShowBanner = true;
			if (bShowBanner && pGameplay_Banner != null)
			{
				// Tap banner button
				if (pGameplay_Banner.numberOfRunningActions() == 0 && GraphicEngine.isPointInSprite(pGameplay_Banner, point, 0))
				{
					showBannerAd();
					return true;
				}
			}
			
			switch (MainScene.curProgramState)
			{
				case MAINMENU:	// Main Menu
				{
					// Without a main menu instance the touch is not consumed.
					if (MainMenu.pMainMenu == null)
						return false;

					if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_TITLE_WAITING)
					{
						SoundEngine.sharedManager().playSoundName("Confirm");
						MainMenu.pMainMenu.handlePressTitle();
						return true;
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_MENU_WAITING)
					{
						// All fourteen slots are scanned and the first hit wins, so where buttons
						// overlap the lower index is taken.
						for (int i = 0; i < 14; ++i)
						{
							if (pButton[i] != null && pButton[i].getVisible() && GraphicEngine.isPointInSprite(pButton[i], point, -2))
							{
								// "Resume" only responds when saved data exists
								if (i == 1 && DataConrtoller.haveResumeData() == false)
									continue;

								SoundEngine.sharedManager().playSoundName("Confirm");
								clickButtonEffect(i);
								MainMenu.pMainMenu.handlePressButton(i);
								return true;
							}
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_NEWGAME_WAITING ||
					MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_CONFIRM_NEWGAME_WAITING)
					{
						// On both new game screens, button 0 confirms and button 1 cancels; only
						// the sound played differs.
						if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("Confirm");
							clickButtonEffect(0);
							MainMenu.pMainMenu.handlePressButton(0);
							return true;
						}
						else if (GraphicEngine.isPointInSprite(pButton[1], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("Cancel");
							clickButtonEffect(1);
							MainMenu.pMainMenu.handlePressButton(1);
							return true;
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_EMAIL_WAITING)
					{
						// The buttons stay inactive while the text field is being edited.
						if (bIsEditing == false)
						{
							if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
							{
								// Confirming needs non-empty text; a tap on confirm with an empty
								// field falls through to the click effect at the end of this case.
								if (MainScene.pTextField.text.length() > 0)
								{
									SoundEngine.sharedManager().playSoundName("EnterEmail");
									clickButtonEffect(0);
									MainMenu.pMainMenu.handlePressButton(0);
									return true;
								}
							}
							else if (GraphicEngine.isPointInSprite(pButton[1], point, -2))
							{
								SoundEngine.sharedManager().playSoundName("Cancel");
								clickButtonEffect(1);
								MainMenu.pMainMenu.handlePressButton(1);
								return true;
							}
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_OPTION_WAITING)
					{
						// Each toggle responds only when it would change the current setting: On
						// only while disabled, Off only while enabled. Every change is also saved
						// through DataConrtoller.
						if (curUIState == UI_STATE.UI_MAINMENU_OPTION_BGM)
						{
							boolean bBGMEnable = SoundEngine.sharedManager().isMusicTrackEnable();
							boolean bSoundEnable = SoundEngine.sharedManager().isSoundEnable();

							if (!bBGMEnable && GraphicEngine.isPointInSprite(pOption_Bgm_On, point, 0))
							{
								pOption_Bgm_Select.setPosition(pOption_Bgm_On.getPosition());

								// The track starts at volume 0, loops, and fades to full volume
								// over 0.5 seconds, so music fades in rather than starting at full
								// level.
								SoundEngine.sharedManager().enableMusicTrack(true);
								SoundEngine.sharedManager().setVolumeMusicTrack(0);
								SoundEngine.sharedManager().playMusicTrack("hko_shibuya109_v1.mp3");
								SoundEngine.sharedManager().setMusicTrackLoop(true);
								SoundEngine.sharedManager().fadeToVolumeMusicTrack(1, 0.5f);
								DataConrtoller.saveBgmEnable(true);
								SoundEngine.sharedManager().playSoundName("Click");
								return true;
							}
							else if (bBGMEnable && GraphicEngine.isPointInSprite(pOption_Bgm_Off, point, 0))
							{
								pOption_Bgm_Select.setPosition(pOption_Bgm_Off.getPosition());
								SoundEngine.sharedManager().playSoundName("Click");
								SoundEngine.sharedManager().enableMusicTrack(false);
								DataConrtoller.saveBgmEnable(false);
								return true;
							}
							else if (!bSoundEnable && GraphicEngine.isPointInSprite(pOption_Sfx_On, point, 0))
							{
								pOption_Sfx_Select.setPosition(pOption_Sfx_On.getPosition());
								// Sound is enabled before the click plays so that the click is
								// heard; the Off branch plays no click because sound has just been
								// turned off.
								SoundEngine.sharedManager().enableSound(true);
								SoundEngine.sharedManager().playSoundName("Click");
								DataConrtoller.saveSfxEnable(true);
								return true;
							}
							else if (bSoundEnable && GraphicEngine.isPointInSprite(pOption_Sfx_Off, point, 0))
							{
								pOption_Sfx_Select.setPosition(pOption_Sfx_Off.getPosition());
								SoundEngine.sharedManager().enableSound(false);
								DataConrtoller.saveSfxEnable(false);
								return true;
							}
							else if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
							{
								SoundEngine.sharedManager().playSoundName("Cancel");
								clickButtonEffect(0);
								MainMenu.pMainMenu.handlePressButton(0);
								return true;
							}
							else if (GraphicEngine.isPointInSprite(pOption_Erase_Button, point, 0))
							{
								SoundEngine.sharedManager().playSoundName("Click");
								changeOptionToErase(true);
								return true;
							}
						}
						else if (curUIState == UI_STATE.UI_MAINMENU_OPTION_ERASE)
						{
							// On the erase page, button 1 goes to the main menu as a confirm
							// press, and pOption_Bgm_Button returns to the sound settings.
							if (GraphicEngine.isPointInSprite(pButton[1], point, -2))
							{
								SoundEngine.sharedManager().playSoundName("Confirm");
								clickButtonEffect(1);
								MainMenu.pMainMenu.handlePressButton(1);
								return true;
							}
							else if (GraphicEngine.isPointInSprite(pOption_Bgm_Button, point, 0))
							{
								SoundEngine.sharedManager().playSoundName("Click");
								changeOptionToErase(false);
								return true;
							}
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_CONFIRMERASE_WAITING)
					{
						if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("EraseData");
							clickButtonEffect(0);
							MainMenu.pMainMenu.handlePressButton(0);
							return true;
						}
						else if (GraphicEngine.isPointInSprite(pButton[1], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("Cancel");
							clickButtonEffect(1);
							MainMenu.pMainMenu.handlePressButton(1);
							return true;
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_FINISHERASE_WAITING)
					{
						if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("Click");
							clickButtonEffect(0);
							MainMenu.pMainMenu.handlePressButton(0);
							return true;
						}
					}
					else if (MainMenu.pMainMenu.getMainMenuState() == MAINMENU_STATE.MAINMENU_PRIZE_WAITING)
					{
						if (GraphicEngine.isPointInSprite(pButton[0], point, -2))
						{
							SoundEngine.sharedManager().playSoundName("Click");
							clickButtonEffect(0);
							MainMenu.pMainMenu.handlePressButton(0);
							return true;
						}
					}

					// Convert to node space, for animation
					point = MainLayer.pLayer.convertToNodeSpace(point);
					// Reached only when no control in the current menu state took the touch; the
					// effect is drawn at the node-space point, and the loop goes on to the next
					// touch.
					playClickEffect(point);
					break;
				} //MAINMENU hit detection

				case SHOP: // Shop Scene
				{
					// Without a shop instance the touch is not consumed.
					if (Shop.pShop == null)
						return false;

					// Shop touches are split between working and non-working hours; in any other
					// shop state the touch goes unhandled.
					if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_WORKINGHOUR)
					{
						switch (curUIState)
						{
							case UI_NONE:
							{
								// Pausing shows the pause menu, hides the pause and help buttons,
								// and pauses the shop; the resume button in UI_GAMEPLAY_PAUSE
								// undoes each of these steps.
								if (GraphicEngine.isPointInSprite(pGameplay_PauseButton, point, 0))
								{
									SoundEngine.sharedManager().playSoundName("Pause");
									showPauseMenu();
									hiddenPauseButton();
									hiddenHelpButton();
									Shop.pShop.pauseGame();
									return true;
								}
								else if (pGameplay_HelpButton.getOpacity() == 255 && GraphicEngine.isPointInSprite(pGameplay_HelpButton, point, 0))
								{
									SoundEngine.sharedManager().playSoundName("Click");
									curUIState = UI_STATE.UI_QUESTPROGRESS;
									Shop.pShop.showQuestProgress();
									return true;
								}
								else if (pStatusBar.hitText(point))
								{
									SoundEngine.sharedManager().playSoundName("Click");
									showReport(false);
									hiddenPauseButton();
									hiddenHelpButton();
									Shop.pShop.pauseGame();
									return true;
								}
								break;
							}

							case UI_GAMEPLAY_PAUSE:
							{
								if (GraphicEngine.isPointInSprite(pButton[0], point, 0))
								{
									clickButtonEffect(0);
									SoundEngine.sharedManager().playSoundName("Click");
									hiddenPauseMenu();
									showPauseButton();
									showHelpButton();
									Shop.pShop.resumeGame();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[1], point, 0))
								{
									clickButtonEffect(1);
									// Shop data is saved and exported before quitGame runs, so
									// progress is written out before the shop is left.
									SoundEngine.sharedManager().playSoundName("Confirm");
									Shop.pShop.saveAllData();
									DataConrtoller.exportSaveData();

									Shop.pShop.quitGame();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(debug_LvUpBtn, point, 0))
								{
									// Calls debugLvUP without returning, so the touch is not
									// consumed and the loop continues.
									debugLvUP();
								}
								break;
							}

							case UI_GAMEPLAY_REPORT:
							{
								if (GraphicEngine.isPointInSprite(pGameplay_Report, point, 0))
								{
									// Any tap on the report sprite resumes the working hour.
									resumeFromGameplayReport_WorkingHour();
									return true;
								}
								break;
							}

							default:
								break;
						} // switch (curUIState)
					} // SHOP_WORKINGHOUR
					else if (Shop.pShop.getShopState() == SHOP_STATE.SHOP_NONWORKINGHOUR)
					{
						switch (curUIState)
						{
							case UI_NONE:
							{
								if (GraphicEngine.isPointInSprite(pGameplay_NextDayButton, point, 0))
								{
									// While shopping mode is in transition, the tap is consumed
									// and nothing else happens.
									if (Shop.pShop.shoppingModeInTransition())
										return true;
									
									//Confirm next-day
									if (NextDayButton_isClicked)
										return true;
									NextDayButton_isClicked = true;

									// Challenge mode is checked before the daily challenge.
									// Eligibility shows the VIP warning; a successfully prepared
									// daily challenge breaks out of the switch without returning;
									// otherwise the working hour starts.
									if (Shop.pShop.isEligibleForChallengeMode())
									{
										hideInAppShop();
										showVIPDayWarning();
										return true;
									}
									else if (Shop.pShop.isEligibleForDailyChallenge())
									{
										// If prepareDailyChallenge successful, we can skip starting WorkingHour for now
										if (Shop.pShop.prepareDailyChallenge())
											break;

										SoundEngine.sharedManager().playSoundName("Click");
										hiddenNextDayButton();
										hideInAppShop();
										// The banner is hidden and shopping mode is ended before
										// the pre-working hour starts.
										RootViewController.pRootViewController.hideAdBanner();
										// End Shopping Mode, then start working hour
										Shop.pShop.endShoppingMode();
										Shop.pShop.startPreWorkingHour();
										return true;
									}
									else
									{
										SoundEngine.sharedManager().playSoundName("Click");
										hiddenNextDayButton();
										hideInAppShop();
										RootViewController.pRootViewController.hideAdBanner();
										// End Shopping Mode, then start working hour
										Shop.pShop.endShoppingMode();
										Shop.pShop.startPreWorkingHour();
										return true;
									}
								}

								break;
							}

							case UI_GAMEPLAY_REPORT:
							{
								// The report is only taken once its animation has finished, so a
								// tap during the slide-in does nothing.
								if (pGameplay_Report.numberOfRunningActions() == 0 && GraphicEngine.isPointInSprite(pGameplay_Report, point, 0))
								{
									resumeFromGameplayReport_NonWorkingHour();
									return true;
								}
								break;
							}

							case UI_VIPDAYWARNING:
							{
								// Button 0 only hides the warning, and button 1 declines challenge
								// mode before hiding it. Neither branch returns, so the touch is
								// left unconsumed.
								if (GraphicEngine.isPointInSprite(pButton[0], point, 0))
								{
									SoundEngine.sharedManager().playSoundName("Click");
									hideVIPDayWarning();
								}
								else if (GraphicEngine.isPointInSprite(pButton[1], point, 0))
								{
									SoundEngine.sharedManager().playSoundName("Click");
									Shop.pShop.declineChallengeMode();
									hideVIPDayWarning();
								}
								break;
							}

							case UI_EOD1BONUS:
							case UI_EOLBONUS:
							{
								// Button 10 closes the end-of-level bonus and button 9 the
								// end-of-day bonus. Each slides its panel to (240, -160) over 0.2
								// seconds, and CCCallFunc then calls the hide method named in the
								// string on this object, so that method name must match an
								// existing method.
								if (GraphicEngine.isPointInSprite(pButton[10], point, 0))
								{
									pGameplay_PPBonusBG2.runAction(CCSequence.actions(CCMoveTo.action(0.2f, CGPoint.make(240, -160)), CCCallFunc.action(this, "hideEOLBonus")));
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[9], point, 0))
								{
									pGameplay_PPBonusBG.runAction(CCSequence.actions(CCMoveTo.action(0.2f, CGPoint.make(240, -160)), CCCallFunc.action(this, "hideEOD1Bonus")));
									return true;
								}
								break;
							}

							case UI_INAPP_SHOP_CONFIRM:
							{
								if (GraphicEngine.isPointInSprite(pButton[0], point, 0))	// Yes
								{
									Interface.pInterface.clickButtonEffect(0);
									// Yes buys the current item and then closes the dialog.
									Shop.pShop.purchaseCurrentItem();
									hideShopDialog();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[1], point, 0))	// No
								{
									clickButtonEffect(1);
									SoundEngine.sharedManager().playSoundName("Cancel");
									hideShopDialog();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[2], point, 0))	// Get pet points
								{
									clickButtonEffect(2);
									SoundEngine.sharedManager().playSoundName("Click");
									// When the pet points background is visible, button 2 opens
									// the offer wall; otherwise it opens the pet-points-to-money
									// transfer. Either way the hire menu is then hidden.
									if (pGameplay_PetPointsBg.getVisible())
									{
										// Show Offerwall
										MainActivity.pMainActivity.showGalnofenOffer();
									}
									else
										RootViewController.pRootViewController.showTransferPetPointsToMoney();
									hiddenHireMenu();
									return true;
								}
								else if (pGameplay_PetPointsBg.getVisible() && GraphicEngine.isPointInSprite(pButton[3], point, 0))	// Get pet points from InApp
								{
									clickButtonEffect(3);
									SoundEngine.sharedManager().playSoundName("Click");
									RootViewController.pRootViewController.showInAppPurchase();
									hideShopDialog();
									return true;
								}

								break;
							}

							case UI_GAMEPLAY_PURCHASE:
							case UI_GAMEPLAY_UPGRADE:
							{
								if (GraphicEngine.isPointInSprite(pButton[0], point, 0))	// Upgrade
								{
									// A cost type of "pp" is paid in pet points and checked
									// against nPetPoints; any other type is checked against
									// nShopMoney. Both also need the shop level. Example: with a
									// cost of 50 and 40 pet points, nothing is upgraded, yet the
									// touch is consumed and the menu stays open.
									if (pUpgradeFurn.nUpgradeCostType.equals("pp") == true)
									{
										if (MainScene.nPetPoints >= pUpgradeFurn.nUpgradeCost && MainScene.nShopLevel >= pUpgradeFurn.nReqShopLevel)
										{
											clickButtonEffect(0);
											SoundEngine.sharedManager().playSoundName("Money");
											// The field is replaced with the returned furniture,
											// so any later use refers to the upgraded item.
											pUpgradeFurn = Shop.pShop.upgradeFurniture(pUpgradeFurn);
											Shop.pShop.checkFurnitureAchievements();	// Update Achievement
											hiddenUpgradeMenu();
										}
									}
									else
									{
										if (MainScene.nShopMoney >= pUpgradeFurn.nUpgradeCost && MainScene.nShopLevel >= pUpgradeFurn.nReqShopLevel)
										{
											clickButtonEffect(0);
											SoundEngine.sharedManager().playSoundName("Money");
											pUpgradeFurn = Shop.pShop.upgradeFurniture(pUpgradeFurn);
											Shop.pShop.checkFurnitureAchievements();	// Update Achievement
											hiddenUpgradeMenu();
										}
									}
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[1], point, 0))	// Cancel
								{
									clickButtonEffect(1);
									SoundEngine.sharedManager().playSoundName("Cancel");
									hiddenUpgradeMenu();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[2], point, 0))	// Buy
								{
									clickButtonEffect(2);

									SoundEngine.sharedManager().playSoundName("Click");
									// Buy picks the top-up screen by cost type: in-app purchase
									// for pet points, or the transfer screen for money.
									if (pUpgradeFurn.nUpgradeCostType.equals("pp") == true)
										RootViewController.pRootViewController.showInAppPurchase();		// Upgrading with Pet Points, show inapp purchase
									else
									{
										RootViewController.pRootViewController.showTransferPetPointsToMoney();	// Upgrading with Money
									}
									hiddenUpgradeMenu();
									return true;
								}
								break;
							}

							case UI_GAMEPLAY_HIRE:
							{
								// An enabled staff member is an upgrade rather than a hire. Cost
								// and currency are then taken for the next level: a level 2 staff
								// uses the values for level 3.
								boolean bIsUpgrade = pHireChar.bEnable;

								// Determine where the cost is coming from
								boolean bUsePetPoints = false;
								if (bIsUpgrade)
									bUsePetPoints = GameConstant.IsStaffUpgradeByPetPoints(pHireChar.staffType, pHireChar.getLevel() + 1);
								else
									bUsePetPoints = GameConstant.IsStaffPurchaseByPetPoints(pHireChar.staffType);

								if (GraphicEngine.isPointInSprite(pButton[0], point, 0))	// Hire
								{
									int nCost = 0;
									if (bIsUpgrade)
										nCost = GameConstant.STAFF_UPGRADE_COST(pHireChar.staffType, pHireChar.getLevel() + 1);
									else
										nCost = pHireChar.nHireCost;

									int nReqValue = 0;
									if (bUsePetPoints)
										nReqValue = MainScene.nPetPoints;
									else
										nReqValue = MainScene.nShopMoney;

									// If the funds or the shop level are too low, the touch is
									// still consumed and the menu stays open.
									if (nReqValue >= nCost && MainScene.nShopLevel >= pHireChar.nReqShopLevel)
									{
										clickButtonEffect(0);
										SoundEngine.sharedManager().playSoundName("Money");
										// The field takes the staff object returned by the shop,
										// whether from an upgrade or a hire.
										pHireChar = bIsUpgrade ? Shop.pShop.upgradeStaff(pHireChar) : Shop.pShop.hireStaff(pHireChar);
										Shop.pShop.checkStaffAchievements();	// Update Achievement
										hiddenHireMenu();
									}
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[1], point, 0))	// Cancel
								{
									clickButtonEffect(1);
									SoundEngine.sharedManager().playSoundName("Cancel");
									hiddenHireMenu();
									return true;
								}
								else if (GraphicEngine.isPointInSprite(pButton[2], point, 0))	// Buy more Money
								{
									clickButtonEffect(2);
									SoundEngine.sharedManager().playSoundName("Click");

									if (bUsePetPoints)
									{
										// Show Offerwall
										MainActivity.pMainActivity.showGalnofenOffer();
									}
									else
										RootViewController.pRootViewController.showTransferPetPointsToMoney();

									hiddenHireMenu();
									return true;
								}
								else if (bUsePetPoints && GraphicEngine.isPointInSprite(pButton[3], point, 0))	// Buy more Pet Points
								{
									clickButtonEffect(3);
									SoundEngine.sharedManager().playSoundName("Click");
									RootViewController.pRootViewController.showInAppPurchase();
									hiddenHireMenu();
									return true;
								}
								break;
							}

							default:
								break;
						} // switch (curUIState)
					} // SHOP_NONWORKINGHOUR
					// Shop touches that hit no control leave the switch here, and the loop goes on
					// to the next touch.
					break;
				} //SHOP

				default:
					break;
			} //switch (MainScene.curProgramState)
		}

		// Touches that hit nothing are not consumed
		return false;
	}

	/*
	 * Connects the salon's on-screen widgets to the game state. Tab bar, item bar, purchase dialog and
	 * quest report callbacks arrive here and are passed on to Shop.pShop, the MainScene counters,
	 * SoundEngine and the root view controller. Calls share state held on this object: curUIState
	 * decides whether item bar clicks and quest report dismissals act at all, and prevActiveTabIndex
	 * tells the next tab switch which views to hide. pHireChar and pUpgradeFurn must be set before a
	 * staff or device purchase dialog is dismissed with OK, because that handler reads them to
	 * complete the purchase.
	 *
	 * Registers as delegate for the tab bar, item bar, purchase dialog and quest report, so each of
	 * those widgets calls back into the methods below.
	 */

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
