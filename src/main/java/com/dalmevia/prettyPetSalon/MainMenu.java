/*
 * Drives the main menu as a state machine of fade-in, waiting and fade-out states. start enters a
 * state by showing its screen. update is polled each frame to advance a screen once its animation
 * reports done. handlePressTitle and handlePressButton move waiting states to fade-out and record
 * the pressed index. When a fade-out finishes, update reads nPressedIndex and either picks the
 * next screen through start or sets the scene's next program state. Entering the menu also sets
 * come-back flags and grants a one-time points gift based on saved data, and startNewGame resets
 * saved progress, with an optional switch to debug values.
 */
package com.dalmevia.prettyPetSalon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dalmevia.prettyPetSalon.achievement.AchievementSystem;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MAINMENU_STATE;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import galnofen.android.cppwrapper.GalnofenWrapper;

import org.cocos2d.nodes.CCDirector;

public class MainMenu {
	/**
	 * Index of the last button pressed in a waiting state. update reads it once the fade-out
	 * finishes, and start sets it to -1 so the previous screen's press does not carry over.
	 */
	public int nPressedIndex;
	/**
	 * Current screen phase. update and both press handlers switch on it, so every assignment
	 * decides which branch runs on the next frame or tap.
	 */
	public MAINMENU_STATE curMainMenuState;
	public static MainMenu pMainMenu;
	/**
	 * Index of the email button in the prize screen, the press that also hides the email bar.
	 * In the prize screen, this index leads to the email box.
	 */
	public static final int EMAIL_BUTTON_INDEX = 4;
	
	boolean hasPopup;
	
	/**
	 * Sets only the starting state. The title screen is shown, and the music started, only when
	 * start is called with that state.
	 */
	public MainMenu(){
		curMainMenuState = MAINMENU_STATE.MAINMENU_TITLE_FADEIN;
		RootViewController.bIsShowAd = true;
		RootViewController.pRootViewController.getIAP();
	}
	
	/**
	 * Enters a state. Each fade-in case shows its screen and sets the ad flag and ad views. After
	 * the switch, the press index is cleared and the menu music is requested again, looping, on
	 * every call, including calls made from update.
	 */
	public void start(MAINMENU_STATE tstate){
		curMainMenuState = tstate;
		switch(curMainMenuState)
		{
		case MAINMENU_TITLE_FADEIN:
			{
				RootViewController.bIsShowAd = true;
				sendAPICall();
				Interface.pInterface.showTitle();	
				hasPopup = false;
			}
			break;
		case MAINMENU_MENU_FADEIN:
			{
				RootViewController.bIsShowAd = true;
				RootViewController.pRootViewController.hideDeviceID();
				RootViewController.pRootViewController.loadGalnofenAds();
				RootViewController.pRootViewController.showHeyzapButton();
				Interface.pInterface.showMainMenu();
				
				Log.i("MainMenu", "MAINMENU_MENU_FADEIN State");

				// Come-back check: the first menu visit stores the current timestamp, and later
				// visits compare now against that timestamp plus one to four days.
				Calendar sameDay = Calendar.getInstance();
				Date firstDay = DataConrtoller.getFirstDay();
				if(firstDay == null){
					DataConrtoller.setFirstDay(sameDay.getTime());
					Log.i("MainMenu", "Saved FirstDay");
				} else {
					Date secondDay = (Date)firstDay.clone();
					Date thirdDay = (Date)firstDay.clone();
					Date forthDay = (Date)firstDay.clone();
					Date fifthDay = (Date)firstDay.clone();
					
					// setDate with an out-of-range day rolls into the next month, so adding days
					// near a month end still gives the right date. Each copy keeps the first day's
					// time of day.
					secondDay.setDate(secondDay.getDate() + 1);
					thirdDay.setDate(thirdDay.getDate() + 2);
					forthDay.setDate(forthDay.getDate() + 3);
					fifthDay.setDate(fifthDay.getDate() + 4);
					
					Log.i("MainMenu", "DailyComeBack bonus checking..." + firstDay.toString());		
					// Windows are strict on both ends and the chain is else-if, so a visit sets at
					// most one flag, and only a flag not already set. Example: first day stored on
					// the 10th at 09:00. A visit on the 11th at 15:00 is after the 11th 09:00 and
					// before the 12th 09:00, so SYS_DAY2BACK is set. A visit on the 10th sets
					// nothing.
					if(sameDay.getTime().after(secondDay) && sameDay.getTime().before(thirdDay) && DataConrtoller.getDailyComeBack("SYS_DAY2BACK") == false){
						DataConrtoller.setDailyComeBack("SYS_DAY2BACK", true);
					} else if(sameDay.getTime().after(thirdDay) && sameDay.getTime().before(forthDay) && DataConrtoller.getDailyComeBack("SYS_DAY3BACK") == false) {
						DataConrtoller.setDailyComeBack("SYS_DAY3BACK", true);
					} else if(sameDay.getTime().after(forthDay) && sameDay.getTime().before(fifthDay) && DataConrtoller.getDailyComeBack("SYS_DAY4BACK") == false) {
						DataConrtoller.setDailyComeBack("SYS_DAY4BACK", true);
					} else if(sameDay.getTime().after(fifthDay)) {
					}
				}
					
					
				// Loyalty gift: status 0 together with saved progress grants the gift once and
				// becomes 1. A player without saved progress is set to 2, so a later visit with
				// progress never sees status 0 and gets no gift.
				if(DataConrtoller.haveResumeData()){
					int loyaltystatus = DataConrtoller.loadLoyaltyGiftStatus();
					if(loyaltystatus == 0){	
						// The status is saved before the dialog is posted, so re-entering the menu
						// before the UI thread runs cannot queue a second gift.
						DataConrtoller.setLoyaltyGiftStatus(1);
												
						NSObject.sharedActivity.runOnUiThread(new Runnable(){
						@Override
						public void run(){							
							AlertDialog.Builder ab = new AlertDialog.Builder(NSObject.sharedActivity);
							ab.setCancelable(false);
							ab.setTitle("Free Pet Points!");
							ab.setMessage("To show our appreciation for your continued support, we're giving away 50 free pet points for existing users with this update!");
							ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {			
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							ab.show();
							
							// The 50 points go into both the current and overall counters inside
							// the UI-thread runnable, right after the dialog is shown, not when OK
							// is pressed.
							MainScene.nPetPoints += 50;
							MainScene.nOverallPetPoints += 50;
							DataConrtoller.savePetPoints();
						}
					});
					}
				}
				else{
					DataConrtoller.setLoyaltyGiftStatus(2);
				}
				
				
				// Achievements and the leaderboard are refreshed on every entry to the main menu,
				// whether or not the gift was given.
				AchievementSystem.sharedManager().checkUpdateAchievementsFromCurrentGame();
				Leaderboard.updateLeaderboard();
			}
			break;
		case MAINMENU_NEWGAME_FADEIN:
			{
				// The new-game and confirm screens clear the ad flag and hide both ad views.
				// Entering the main menu state turns the flag back on.
				RootViewController.bIsShowAd = false;
				RootViewController.pRootViewController.hideHeyzapButton();
				RootViewController.pRootViewController.hideAdBanner();
				Interface.pInterface.showNewGame();
			}
			break;
		case MAINMENU_CONFIRM_NEWGAME_FADEIN:
			{
				RootViewController.bIsShowAd = false;
				RootViewController.pRootViewController.hideHeyzapButton();
				RootViewController.pRootViewController.hideAdBanner();
				Interface.pInterface.showConfirmNewGame();
			}
			break;
		case MAINMENU_OPTION_FADEIN:
			{
				// The device ID is shown only on the options screen. MENU_FADEIN hides it again.
				RootViewController.pRootViewController.showDeviceID();
				RootViewController.pRootViewController.hideAdBanner();
				RootViewController.pRootViewController.hideHeyzapButton();
				Interface.pInterface.showOption();
			}
			break;
		case MAINMENU_CONFIRMERASE_FADEIN:
			{
				Interface.pInterface.showConfirmErase();
			}
			break;
		case MAINMENU_FINISHERASE_FADEIN:
			{
				Interface.pInterface.showFinishErase();
			}
			break;
		
		case MAINMENU_HELP_FADEIN:
			{
				RootViewController.pRootViewController.hideAdBanner();
				RootViewController.pRootViewController.hideHeyzapButton();
				Interface.pInterface.showHelpMenu(true);
			}
			break;
		default:
			break;
		}
		
		nPressedIndex = -1;
		
		SoundEngine.sharedManager().playMusicTrack("hko_shibuya109_v1.mp3");
		SoundEngine.sharedManager().setMusicTrackLoop(true);
		SoundEngine.sharedManager().fadeToVolumeMusicTrack(1.0f, 0.5f);
	}
	
	/**
	 * Polled each frame. Fade-in states move to waiting once the screen reports its animation
	 * done. Fade-out states wait the same way, then route on nPressedIndex. Waiting states other
	 * than title and menu do nothing here and wait for a press.
	 */
	public void update(){
		switch(curMainMenuState)
		{
		case MAINMENU_TITLE_FADEIN:
			{
				if(Interface.pInterface.isTitleActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_TITLE_WAITING;
			}
			break;
		case MAINMENU_MENU_FADEIN:
			{
				if(Interface.pInterface.isMainMenuActionDone())
				{
					curMainMenuState = MAINMENU_STATE.MAINMENU_MENU_WAITING;
					// Sets the ad flag again in case a sub-screen cleared it.
					RootViewController.bIsShowAd = true;
				}
			}
			break;
		case MAINMENU_NEWGAME_FADEIN:
			{
				if(Interface.pInterface.isNewGameActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_NEWGAME_WAITING;
			}
			break;
		case MAINMENU_CONFIRM_NEWGAME_FADEIN:
			{
				if(Interface.pInterface.isConfirmNewGameActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_CONFIRM_NEWGAME_WAITING;
			}
			break;
		case MAINMENU_OPTION_FADEIN:
			{
				if(Interface.pInterface.isOptionActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_OPTION_WAITING;
			}
			break;
		case MAINMENU_CONFIRMERASE_FADEIN:
			{
				if(Interface.pInterface.isConfirmEraseActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_CONFIRMERASE_WAITING;
			}
			break;
		case MAINMENU_FINISHERASE_FADEIN:
			{
				if(Interface.pInterface.isFinishEraseActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_FINISHERASE_WAITING;
			}
			break;
		case MAINMENU_PRIZE_FADEIN:
			{
				if(Interface.pInterface.isPrizeActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_PRIZE_WAITING;
			}
			break;
		case MAINMENU_HELP_FADEIN:
			{
				if(Interface.pInterface.isHelpMenuActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_HELP_WAITING;
			}
			break;
		case MAINMENU_EMAIL_FADEIN:
			{
				if(Interface.pInterface.isEmailBoxActionDone())
					curMainMenuState = MAINMENU_STATE.MAINMENU_EMAIL_WAITING;
			}
			break;
		case MAINMENU_TITLE_WAITING:
			{
				// While the title waits for a tap, the pet point display is refreshed each frame.
				Interface.pInterface.updatePetPoints();
			}
			break;
		case MAINMENU_TITLE_FADEOUT:
			{
				if(Interface.pInterface.isTitleActionDone()){
					// Going through start shows the menu and runs the come-back and gift checks;
					// update resumes polling MENU_FADEIN on the next frame.
					start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
				}
			}
			break;
		case MAINMENU_MENU_WAITING:
			{
				checkNotification();
			}
			break;
		case MAINMENU_MENU_FADEOUT:
			{
				if(Interface.pInterface.isMainMenuActionDone())
				{
					// Indices 0 and 1 both end in the shop. Index 0 first asks for confirmation
					// when a save exists, because startNewGame erases it, while 1 enters the shop
					// with the saved game as is.
					switch(nPressedIndex)
					{
					case 0: // Start New Game
						{
							if(DataConrtoller.haveResumeData())
								start(MAINMENU_STATE.MAINMENU_NEWGAME_FADEIN);
							else
							{
								startNewGame();
								// Setting nextProgramState hands control out of the menu; the
								// menu's own state is left at MENU_FADEOUT.
								MainScene.nextProgramState = PROGRAM_STATE.SHOP;
								RootViewController.pRootViewController.hideHeyzapButton();
								RootViewController.pRootViewController.hideAdBanner();
							}
							RootViewController.bIsShowAd = false;
						}
						break;
					case 1:
						{
							MainScene.nextProgramState = PROGRAM_STATE.SHOP;
							RootViewController.pRootViewController.hideHeyzapButton();
							RootViewController.pRootViewController.hideAdBanner();
							RootViewController.bIsShowAd = false;
						}
						break;
					case 2: // Option
						{
							start(MAINMENU_STATE.MAINMENU_OPTION_FADEIN);
						}
						break;
					case 3: // Help
						{
							start(MAINMENU_STATE.MAINMENU_HELP_FADEIN);
						}
						break;
					default:
						break;
					}
				}
			}
			break;
		case MAINMENU_NEWGAME_FADEOUT:
			{
				if(Interface.pInterface.isNewGameActionDone())
				{
					// Only 0 (go on to the second confirmation) and 1 (back to the menu) are
					// routed.
					if(nPressedIndex == 0)
					{
						start(MAINMENU_STATE.MAINMENU_CONFIRM_NEWGAME_FADEIN);
					}
					else if(nPressedIndex == 1)
					{
						start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
					}
				}
			}
			break;
		case MAINMENU_CONFIRM_NEWGAME_FADEOUT:
			{
				if(Interface.pInterface.isConfirmNewGameActionDone())
				{
					if(nPressedIndex == 0)
					{
						// startNewGame runs first so the shop opens on the freshly reset save.
						startNewGame();
						MainScene.nextProgramState = PROGRAM_STATE.SHOP;
					}
					else if(nPressedIndex == 1)
					{
						start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
					}
				}
			}
			break;
		case MAINMENU_OPTION_FADEOUT:
			{
				if(Interface.pInterface.isOptionActionDone())
				{
					if(nPressedIndex == 0)
					{
						start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
					}
					else if(nPressedIndex == 1)
					{
						start(MAINMENU_STATE.MAINMENU_CONFIRMERASE_FADEIN);
					}
				}
				
			}
			break;
		case MAINMENU_CONFIRMERASE_FADEOUT:
			{
				if(Interface.pInterface.isConfirmEraseActionDone())
				{
					// The data was already reset when 0 was pressed, so here 0 only shows the
					// finished notice, and 1 reopens options.
					if(nPressedIndex == 0)
					{
						start(MAINMENU_STATE.MAINMENU_FINISHERASE_FADEIN);
					}
					else if(nPressedIndex == 1)
					{
						start(MAINMENU_STATE.MAINMENU_OPTION_FADEIN);
						// Runs after start has shown the options screen again.
						Interface.pInterface.changeOptionToErase(true);
					}
				}
			}
			break;
		case MAINMENU_FINISHERASE_FADEOUT:
			{
				if(Interface.pInterface.isFinishEraseActionDone())
				{
					start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
				}
			}
			break;
		case MAINMENU_PRIZE_FADEOUT:
			{
				if(Interface.pInterface.isPrizeActionDone())
				{
					if(nPressedIndex == 0)
					{
						// Index 0 returns to the menu, and EMAIL_BUTTON_INDEX opens the email box.
						start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
					}
					else if(nPressedIndex == EMAIL_BUTTON_INDEX)
					{
						start(MAINMENU_STATE.MAINMENU_EMAIL_FADEIN);
					}
				}
			}
			break;
		case MAINMENU_HELP_FADEOUT:
			{
				if(Interface.pInterface.isHelpMenuActionDone())
				{
					// The help page is removed before the menu is rebuilt.
					Interface.pInterface.removeHelpMenuPage();
					start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
				}
			}
			break;
		case MAINMENU_EMAIL_FADEOUT:
			{
				if(Interface.pInterface.isEmailBoxActionDone())
				{
					start(MAINMENU_STATE.MAINMENU_MENU_FADEIN);
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void sendAPICall(){
		
	}
	
	public void checkNotification(){
		
	}
	
	public MAINMENU_STATE getMainMenuState(){
		return curMainMenuState;
	}
	
	/**
	 * Taps on the title count only after it has finished fading in. Earlier taps are ignored.
	 */
	public void handlePressTitle(){
		if(curMainMenuState == MAINMENU_STATE.MAINMENU_TITLE_WAITING)
		{
			Interface.pInterface.HiddenTitle();
			curMainMenuState = MAINMENU_STATE.MAINMENU_TITLE_FADEOUT;
		}
	}
	
	/**
	 * Routes a button press by state. In waiting states a press usually records the index, starts
	 * the screen's hide animation and switches to fade-out, and update acts once the hide is done.
	 * Presses during fade-in or fade-out states fall to default and are ignored.
	 */
	public void handlePressButton(int nIndex){
		switch(curMainMenuState)
		{
		case MAINMENU_MENU_WAITING:
			{
				switch(nIndex)
				{
				// Indices 4 to 7 and 11 open overlays or report events without leaving the menu.
				// The state stays MENU_WAITING and nPressedIndex is left unchanged.
				case 4: // Show IAP
					{
						if(MainScene.idMainLayer != null){
							MainScene.idMainLayer.showInAppPurchase();
						}    	    		 
					}
					break;
				case 5: // Show Galnofen
					{
						if(MainScene.idMainLayer != null){
							MainActivity.pMainActivity.showGalnofenOffer();
						}  
					}
					break;
				case 6:
					{
						if(MainScene.idMainLayer != null){
							MainScene.idMainLayer.showAchievements();
						}  
					}
					break;
				case 7: // Show More Apps
					{
						GalnofenWrapper.reportAppEvent("moreapps", null);
					}
					break;
				case 11:
					{
						GalnofenWrapper.reportAppEvent("privacypolicy", null);
					}
					break;
				default:
					{
						// All other indices, such as 0 to 3, go through the fade-out and are
						// routed in update.
						nPressedIndex = nIndex;
						Interface.pInterface.HiddenMainMenu(nIndex);
						curMainMenuState = MAINMENU_STATE.MAINMENU_MENU_FADEOUT;
					}
					break;
				}
			}
			break;
		case MAINMENU_NEWGAME_WAITING:
			{
				nPressedIndex = nIndex;
				Interface.pInterface.HiddenNewGame();
				curMainMenuState = MAINMENU_STATE.MAINMENU_NEWGAME_FADEOUT;
			}
			break;
		case MAINMENU_CONFIRM_NEWGAME_WAITING:
			{
				nPressedIndex = nIndex;
				Interface.pInterface.HiddenConfirmNewGame();
				curMainMenuState = MAINMENU_STATE.MAINMENU_CONFIRM_NEWGAME_FADEOUT;
			}
			break;
		case MAINMENU_OPTION_WAITING:
			{
				nPressedIndex = nIndex;
				Interface.pInterface.HiddenOption();
				curMainMenuState = MAINMENU_STATE.MAINMENU_OPTION_FADEOUT;
			}
			break;
		case MAINMENU_CONFIRMERASE_WAITING:
			{
				nPressedIndex = nIndex;
				// Erasing happens on the press itself, before the fade-out. The email bar is
				// removed and created again after the reset.
				if(nIndex == 0)
				{
					DataConrtoller.resetData();
					Interface.pInterface.removeEmailBar();
					Interface.pInterface.initEmailBar();
				}
				Interface.pInterface.HiddenConfirmErase();
				curMainMenuState = MAINMENU_STATE.MAINMENU_CONFIRMERASE_FADEOUT;
			}
			break;
		case MAINMENU_FINISHERASE_WAITING:
			{
				// Any press closes the finish notice, and the index is not recorded because its
				// fade-out does not read it.
				Interface.pInterface.HiddenFinishErase();
				curMainMenuState = MAINMENU_STATE.MAINMENU_FINISHERASE_FADEOUT;
			}
			break;
		case MAINMENU_PRIZE_WAITING:
			{
				nPressedIndex = nIndex;
				Interface.pInterface.HiddenPrize();
				curMainMenuState = MAINMENU_STATE.MAINMENU_PRIZE_FADEOUT;
				
				if(nIndex == EMAIL_BUTTON_INDEX)
				{
					Interface.pInterface.hiddenEmailBar();
				}
			}
			break;
		case MAINMENU_HELP_WAITING:
			{
				// Any press closes help, and the index is not recorded.
				Interface.pInterface.hiddenHelpMenu();
				curMainMenuState = MAINMENU_STATE.MAINMENU_HELP_FADEOUT;
			}
			break;
		case MAINMENU_EMAIL_WAITING:
			{
				Interface.pInterface.HiddenEmailBox();
				curMainMenuState = MAINMENU_STATE.MAINMENU_EMAIL_FADEOUT;
				// Index 0 saves the text field's contents as the email. Any other index closes the
				// box without saving.
				if(nIndex == 0){
					DataConrtoller.saveEmail(MainScene.pTextField.text);
					Interface.pInterface.removeEmailBar();
					Interface.pInterface.initEmailBar();
				}
			}
			break;
		default:
			break;
		}
	}
	

	
	
	/**
	 * Resets saved progress and sets up a fresh shop. The loads after resetData pull the reset
	 * values into the scene fields. Money is then forced to 200, and the last-day snapshots are
	 * taken from it, so day-end comparisons start from 200 and the reset satisfaction. Callers set
	 * the next program state themselves after this returns.
	 */
	public void startNewGame(){
		
		HashMap<String, String> para = new HashMap<String, String>();
		para.put("Start New Game", "no parameters");
		GalnofenWrapper.reportAppEvent("Start New Game", para);
		
		DataConrtoller.resetData();
		
		DataConrtoller.loadDay();
		DataConrtoller.loadShopLevel();
		DataConrtoller.loadMoney();
		DataConrtoller.loadSatisfaction();
		
		MainScene.nShopMoney = 200;
		DataConrtoller.saveMoney();
		
		MainScene.nLastDayMoney = MainScene.nShopMoney;
		DataConrtoller.saveLastDayMoney();
		
		MainScene.fLastDaySatisfaction = MainScene.fShopSatisfaction;
		DataConrtoller.saveLastDaySatisfaction();
		
		DataConrtoller.resetCountingRecord();
		
		// In debug builds the director stays paused while the choice dialog is open. Both buttons
		// resume it, and only Play Debug overwrites the new save.
		if(GameConstant.isDebugMode)
		{
			CCDirector.sharedDirector().pause();
			
			NSObject.sharedActivity.runOnUiThread(new Runnable(){
				
				@Override
				public void run(){
					new AlertDialog.Builder(NSObject.sharedActivity)
					.setCancelable(false)
					.setTitle("Debug Mode")
					.setMessage("Do you want to start game with debug mode?\n" +
							"Debug Mode will start with max. shop level and a lot of money.")
					.setPositiveButton("Play Debug", new DialogInterface.OnClickListener() {
		
						public void onClick(DialogInterface dialog, int whichButton) {
							initDebugMode();
		
							CCDirector.sharedDirector().resume();
						}
		
					})
					
					.setNegativeButton("Play Normal", new DialogInterface.OnClickListener() {
		
						public void onClick(DialogInterface dialog, int whichButton) {
							CCDirector.sharedDirector().resume();						
						}
		
					})
					.show();
				}
			});
		}	
	}
	
	/**
	 * When GameConstant holds a save string, imports it and sets shop time to 150. Otherwise it
	 * writes large values directly. Pet points are only ever raised: 120 becomes 9999, while 12000
	 * stays.
	 */
	private void initDebugMode(){
		String curSaveString = GameConstant.savingJSON;
		if(curSaveString != null){
			DataConrtoller.importSaveData(curSaveString);
			MainScene.shopTime = 150f;
			DataConrtoller.saveShopTime();
		}else{
			MainScene.nShopMoney = 999999999;	
			DataConrtoller.saveMoney();	
			
			// Satisfaction is set to the amount defined for the maximum shop level.
			MainScene.fShopSatisfaction = GameConstant.SHOP_LEVEL_SATISFACTION(GameConstant.MAX_SHOP_LEVEL);
			DataConrtoller.saveSatisfaction();
			
			MainScene.shopTime = 150f;
			DataConrtoller.saveShopTime();	
			
			MainScene.nShopDay = 4;
			DataConrtoller.saveDay();	
			
			if(MainScene.nPetPoints < 9999){
				MainScene.nPetPoints = 9999;
				DataConrtoller.savePetPoints();
			}		
		}
	}
}
