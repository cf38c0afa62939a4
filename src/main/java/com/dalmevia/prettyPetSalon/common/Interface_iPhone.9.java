/*
 * Routes each touch to the on-screen control it lands on. It picks the hit tests from
 * MainScene.curProgramState, the main-menu or shop state, and the sub-state held in curUIState. A
 * hit plays a sound, usually runs clickButtonEffect, and hands the action to MainMenu.pMainMenu,
 * Shop.pShop, SoundEngine, DataConrtoller or RootViewController, then returns true to consume the
 * touch. The same pButton slots stand for different buttons in different states, so the show and
 * hide methods that set curUIState and place those sprites must run before touches arrive. Touches
 * that hit nothing fall through and return false.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.CCStatusBar;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.MainMenu;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MAINMENU_STATE;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Holds the sprites and flags that the show and hide methods share with the touch handler. It is
 * declared as the delegate type for the tab bar, item bar, purchase dialog and quest report
 * interfaces.
 */
public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate
{
	// UI Sprites
	public CCSprite pGameplay_NextDayButton;
	/**
	 * Set true by the first next-day tap in non-working hours so that later taps return at once;
	 * nothing in this handler sets it back to false.
	 */
	public boolean NextDayButton_isClicked;

	// Shopping Mode - Bonus Dialog
	public CCSprite pGameplay_PPBonusBG;
	public CCSprite pGameplay_PPBonusBG2;
	/**
	 * Besides showing the totals, its text area opens the end-of-day report during working hours
	 * through hitText.
	 */
	public CCStatusBar pStatusBar;		// Money and Pet Point
	
	//Debug_LvUp
	public CCSprite debug_LvUpBtn;
	
	// Shopping Mode - End of Day Report
	public CCSprite pGameplay_Report;

	// Working Hour
	public CCSprite pGameplay_PauseButton;
	public CCSprite pGameplay_HelpButton;
	public CCSprite pGameplay_PetPointsBg;
 
	// Banner Ad
	public CCSprite pGameplay_Banner;
	/**
	 * The touch handler assigns true just before reading this, so for touches the banner check
	 * depends only on pGameplay_Banner being present and idle.
	 */
	public boolean bShowBanner;

	// Help Menu
	public boolean bHelpMenuShowBackButton;
	/**
	 * Current help page, stepped by one with the arrow buttons and passed to setHelpMenuPage; on
	 * page 10, pButton[3] and pButton[4] also act as link buttons.
	 */
	public int nHelpMenuPage;

	// Buttons
	public CCSprite[] pButton = new CCSprite[14];
	/**
	 * While true, the email screen ignores its confirm and cancel buttons.
	 */
	public boolean bIsEditing;

	// Options
	public CCSprite pOption_Erase_Button;
	public CCSprite pOption_Bgm_On;
	public CCSprite pOption_Bgm_Off;
	public CCSprite pOption_Sfx_On;
	public CCSprite pOption_Sfx_Off;
	public CCSprite pOption_Bgm_Select;
	public CCSprite pOption_Sfx_Select;
	/**
	 * On the erase page of the options, this sprite switches back to the sound settings.
	 */
	public CCSprite pOption_Bgm_Button;

	// Upgrade / Hire targets
	public PPS_Furniture pUpgradeFurn;
	/**
	 * Target of the open upgrade or hire menu; each is replaced with the object returned by the
	 * shop after a successful upgrade or hire.
	 */
	public PPS_Character pHireChar;

	/**
	 * Picks which dialog's buttons are live; the show and hide methods change it, and the quest
	 * progress tap sets it directly.
	 */
	public UI_STATE curUIState;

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
							if (pButton[i] != null && GraphicEngine.isPointInSprite(pButton[i], point, -2))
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

}
