/*
 * Holds the shared state of the game's user interface: references to the sprites and labels for
 * the title screen, options panel, help menu, popups, gameplay bar, daily report and banners,
 * along with the current and previous UI state. The class registers as the delegate type for the
 * tab bar, item bar, purchase dialog and quest report. The constructor builds nothing visible. It
 * resets every slot to null or a neutral value and creates only the music-note list. Other code
 * fills these public fields later and reads them directly.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReport;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.StoreDisplay;
import com.dalmevia.prettyPetSalon.system.CCTransferCoinsView;
import com.dalmevia.prettyPetSalon.system.CCTransferPPView;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Extends NSObject and implements four delegate interfaces, so one instance can be handed to the
 * tab bar, item bar, purchase dialog and quest report as their callback target.
 */
public class Interface_iPhone extends NSObject
	       implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate{

	/**
	 * Static, so every instance shares this one reference. Nothing in this class assigns it.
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
	 */
	public static int NUM_OF_HELP_PAGE 						= 10;
	public final static int DEFAULT_Z 						= 10000;
	
	/**
	 * Chosen once, when the class initialises, by Utilities.isiPad(). An iPad gets (512.0, 367.3)
	 * and any other device gets (240.0, 147.5). Both fields are non-final and can be overwritten
	 * later.
	 */
	public static float GAMEPLAY_CENTER_X 					= Utilities.isiPad() ? 512.0f : 240.0f;
	public static float GAMEPLAY_CENTER_Y 					= Utilities.isiPad() ? 367.3f : 147.5f;
	
	/**
	 * Static and false by default, so every instance shares the same choice of help-menu
	 * rendering.
	 */
	public static boolean helpMenuUseTextLabel 			= false;
	
	////////////////////////////////////////////////////////////////////////////////////
	//	 items	
	////////////////////////////////////////////////////////////////////////////////////
	
	public CCTransferPPView pTransferPPView;
	public CCTransferCoinsView pTransferCoinsView;
	public CCTabBar pTabBar; 
	public CCItemBar pItemBar;
	public CCPurchaseDialog pPurchaseDialog;
	public CCStatusBar pStatusBar;
	public NewsDisplay pNews_Bar;
	public StoreDisplay pStore_Display;
	/**
	 * Fixed length of NUM_OF_BUTTON (14). Valid indices are 0 to 13, and every slot stays null
	 * until something assigns it.
	 */
	public CCSprite[] pButton 									= new CCSprite[NUM_OF_BUTTON];
	public CCSprite pClickEffect;
	public CCSprite pPopupBox_Bg ;
	public CCLabel_iPhone pPopupBox_Text ;
	public CCSprite pWarningBox_Bg ;
	public CCLabel_iPhone pWarningBox_Text ;
	CCSprite pGameplay_dimBG;
	public int nHelpMenuPage;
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
	public boolean clickedButton;
	public boolean bIsEditing;
	public boolean bUpdateText;
	public boolean NextDayButton_isClicked;
	public CCSprite debug_LvUpBtn;
	
	public CCSprite pOption_Bgm_Bg ;
	public CCSprite pOption_Erase_Button ;
	
	public CCSprite pOption_Bgm_On ;
	public CCSprite pOption_Bgm_Off ;
	public CCSprite pOption_Sfx_On ;
	public CCSprite pOption_Sfx_Off ;
	public CCSprite pOption_Bgm_Select ;
	public CCSprite pOption_Sfx_Select ;
	
	public CCSprite pOption_Erase_Bg ;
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
	public CCLabel_iPhone pGameplay_ReportMoneyText ;
	public CCLabel_iPhone pGameplay_ReportSatisfactionText ;
	public CCLabel_iPhone pGameplay_ReportHappyText ;
	public CCLabel_iPhone pGameplay_ReportAngryText ;
	public CCLabel_iPhone pGameplay_ReportRequirementTitle ;
	
	public CCSprite pGameplay_PetPointsBg ;
	public CCLabel_iPhone pGameplay_PetPointsText ;
	public CCSprite pGameplay_PPBonusBG ;
	public CCSprite pGameplay_PPBonusBG2 ;
	public CCSprite pGameplay_TransferPPToMoneyButton ;
	public CCSprite pGameplay_divider ;
	/**
	 * The only collection the constructor actually creates, so it is never null after
	 * construction.
	 */
	public NSMutableArray pGameplay_MusicNote;
	/**
	 * The constructor starts both at -1, a value outside any real hour or minute, so the first
	 * real time read always compares as different.
	 */
	public int nLastGameplay_Hour;
	public int nLastGameplay_Minute;

	DynamicBG pTitle;
	CCSprite pTitleName;	
	
	public PPS_Furniture pUpgradeFurn;
	public PPS_Character pHireChar;
	
	// state
	public UI_STATE curUIState;
	public UI_STATE lastUIState;
	/**
	 * Starts at 0.0 with bShowBanner false, meaning no banner is showing yet.
	 */
	public float lastShowBannerTime;
	public boolean bShowBanner;
	/**
	 * Not set in the constructor, so it holds Java's default of 0 until assigned.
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
}
