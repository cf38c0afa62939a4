package com.dalmevia.prettyPetSalon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.DynamicBG;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.LOADING_STATE;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;

import java.util.HashMap;

import galnofen.android.cppwrapper.GalnofenWrapper;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LoadingLayer_iPhone extends CCLayer {
	
	public static final CGPoint MEMORYWARNING_STARTPOS = CGPoint.make(720, 8);
	public static final CGPoint MEMORYWARNING_ENDPOS = CGPoint.make(-240, 8);
	public static final String MEMORYWARNING_TEXT = "Memory Warning: Memory is low! You should restart your device.";
	
	public double showChartBoostPercentage = 80;
	
	/**
	 * Determine if is the first time enter the application
	 */
	public boolean bJustLaunch;
	
	/**
	 * Stores the loading background sprite pointer
	 */
	public CCSprite pLoading_Bg;
	
	/**
	 * Stores the name sprite pointer
	 */
	public CCSprite pLoading_Name;
	
	/**
	 * Stores the loading bar background sprite pointer
	 */
	public CCSprite pLoading_BarBg;
	
	/**
	 * Stores the loading bar sprite pointer
	 */
	public CCSprite pLoading_Bar;
	
	/**
	 * Stores the current dynamic background
	 */
	public DynamicBG pDynamicBG;
	
	/**
	 * Stores the message to show loading
	 */
	public CCLabel_iPhone pLoadingMsg;
	
	/**
	 * Stores the current loading phase
	 */
	public int nCurLoadingPhase;
	
	/**
	 * Stores the current loading sub phase
	 */
	public int nCurLoadingSubPhase;
	
	/**
	 * Stores the current loading bar
	 */
	public int nCurLoadingBar;
	
	/**
	 * Stores the number of bars to be loaded in the current loading state
	 */
	public int nMaxLoadingBar;
	
	/**
	 * Stores the loading state
	 */
	public LOADING_STATE curLoadingState;
	
	/**
	 * Stores the temporary label for showing memory warnings
	 */
	public CCLabel_iPhone pMemoryWarningText;
	
	// Stores the Character dictionary
	private NSDictionary charactersDict;
	
	// Stores the Character keys
	private NSArray keyArray;
	
	// Stores the Sound Effect dictionary 
	private NSDictionary sfxDict;
    
    // Stores the Sound Effect Keys
    private NSArray sfxArray;
    
    // Stores the visual effect dictionary
    private NSDictionary vfxDict;

    private static long sfxLoadingTimeout = 4000;
    private volatile long startCheckingTime;
    private volatile boolean isCheckingSFXLoading = false;
    private volatile boolean isShowingSFXDialog = false;
    private volatile boolean isCheckedSFX = false;
    private volatile AlertDialog sfxDialog = null;

	
	/**
	 * Constructor
	 */
	public LoadingLayer_iPhone() {
		// Initialise parameters
		resetPhase();
		bJustLaunch = true;

		// Create the customer pool
		MainScene.customerPool = new NSMutableDictionary();
        if (MainScene.customerPool != null)
        {
            Log.i("customerPool", "created");
        }
        else
        {
            Log.e("customerPool", "create fail!");
        }
		
		// Create the special customer pool
		MainScene.specialCustomerPool = new NSMutableDictionary();
		
		// Create the pet pool
		MainScene.petPool = new NSMutableDictionary();
		
		// Create the staff pool		
		MainScene.staffPool = new NSMutableDictionary();
		
		
		if(Utilities.isiPad())
		{
			// Create the loading background image
			pLoading_Bg = GraphicEngine.createSprite("Title_Bg_iPad.jpg",
					512, 384, this, 1.0f);
			
			// Create the name sprite
			pLoading_Name = GraphicEngine.createSprite("Title_Name.png",
					512, 228, this, 1.0f);
			
			// Create the loading bar background
			pLoading_BarBg = GraphicEngine.createSprite("Loading_BarBg_iPad.png",
					512, 33, this, 1.0f);
			pLoading_Bar = GraphicEngine.createSprite("Loading_Bar_iPad.png",
					24, (pLoading_BarBg.getTextureRect().size.height * 0.5f), pLoading_BarBg, 1.0f);
		}
		else
		{
			// Create the loading background image
			pLoading_Bg = GraphicEngine.createSprite("Title_Bg.jpg", 
					240, 160, this, 1.0f);
			
			// Create the name sprite
			pLoading_Name = GraphicEngine.createSprite("Title_Name.png", 
					240, 95, this, 1.0f);
			
			// Create the loading bar background
			pLoading_BarBg = GraphicEngine.createSprite("Loading_BarBg.png", 
					240, 14, this, 1.0f);
			pLoading_Bar = GraphicEngine.createSprite("Loading_Bar.png", 
					4, (pLoading_BarBg.getTextureRect().size.height * 0.5f) + 1, pLoading_BarBg, 1.0f);
		}
		
		// Create the dynamic background
		pDynamicBG = new DynamicBG();
		// The dynamic background is started stopped and hidden, then faded in dimmed behind the
		// loading bar.
		pDynamicBG.stopBubbles();
		pDynamicBG.hideAll();
		addChild(pDynamicBG);
		pDynamicBG.fadeInDimmed();
		
		pLoading_BarBg.setVisible(true);
		// The bar and its label start at opacity 0 so that fadeIn can fade them in from nothing.
		pLoading_BarBg.setOpacity(0);
		pLoading_Bar.setVisible(true);
		pLoading_Bar.setOpacity(0);
		pLoading_Bar.setAnchorPoint(CGPoint.make(0.0f, 0.5f));
		
		// Create the title message
        pLoadingMsg = GraphicEngine.createLabel(" ",
                        pLoading_BarBg.getPosition().x,
                        pLoading_BarBg.getPosition().y,
                        this,
                        2.0f,
                        12);
		pLoadingMsg.setVisible(true);
		pLoadingMsg.setColor(ccColor3B.ccWHITE);
		pLoadingMsg.setOpacity(0);
		
		// Create memory warning text and hide it 
		pMemoryWarningText = CCLabel_iPhone.makeLabel(MEMORYWARNING_TEXT, CGSize.make(480, 21), CCLabel.TextAlignment.LEFT, "Helvetica", 14);
		pMemoryWarningText.setPosition(MEMORYWARNING_ENDPOS);
		pMemoryWarningText.setColor(ccColor3B.ccWHITE);
		addChild(pMemoryWarningText, 20000);
		pMemoryWarningText.setVisible(false);
	}
	
	/**
	 * Reset all the current phase to 0
	 */
	public void resetPhase() {
		nCurLoadingPhase = 0;
		nCurLoadingSubPhase = 0;
		nCurLoadingBar = 0;
		nMaxLoadingBar = 0;
		curLoadingState = LOADING_STATE.LOADING_NONE;
	}
	
	/**
	 * Advance the loading state machine by one step
	 */
	public void update() {
		switch (curLoadingState) {
			case LOADING_NONE:
				fadeIn();
				curLoadingState = LOADING_STATE.LOADING_FADEIN;
				break;
				
			case LOADING_FADEIN:
				// Check if the fade in animation have been finished
				if (pDynamicBG.isTitleActionDone()) {
					if (bJustLaunch) {
						bJustLaunch = false;
					}
					
					// do the release program state
                    MainScene.idMainLayer.releaseProgramState(MainScene.lastProgramState);
					curLoadingState = LOADING_STATE.LOADING_PROCESS;
				}
				break;
				
			case LOADING_PROCESS: {
				// Check the next program that need to load & do the loading
				boolean bFinishLoading = false;
				switch (MainScene.nextProgramState) {
					case MAINMENU:
						bFinishLoading = loadMainMenuData();
						
            if (bFinishLoading)
            {
            	if(DataConrtoller.getFirstDay() != null)
            	{
            		// Featured apps are shown only when a first day has been recorded, and only
            		// once the main menu has finished loading.
            		MainActivity.pMainActivity.showFeaturedApps();
            	}
            }
						
						break;
						
					case SHOP:
						bFinishLoading = loadShopData();
						break;
						
					default:
						// Nothing to do
						break;
				}
				
				// The float cast keeps the division from truncating to 0, and before phase 0 sets
				// nMaxLoadingBar it is 0, so 0/0 gives NaN which casts to 0. Example: 10 of 46
				// bars gives (int)(0.217 * 100) = 21.
				int nPercent = (int)(((float)nCurLoadingBar / nMaxLoadingBar) * 100);
				if (bFinishLoading) {
					fadeOut();
					curLoadingState = LOADING_STATE.LOADING_FADEOUT;
					nPercent = 100;
				}
				else if (nMaxLoadingBar>0) {
					nCurLoadingBar++;
					if (nPercent > 100) {
						nPercent = 100;
					}
				}
				
				pLoadingMsg.setString("Loading " + nPercent + "%");
				// The bar's anchor is at its left edge, so scaling X from 0 to 1 grows it
				// rightward from its start inside the bar background.
				pLoading_Bar.setScaleX(nPercent * 0.01f);
				
				break;
			}
			case LOADING_FADEOUT:
				// Check if the fade out animation have been finished
				if (pLoading_BarBg.numberOfRunningActions() == 0 && pLoading_Bar.numberOfRunningActions() == 0
						&& pLoadingMsg.numberOfRunningActions() == 0) {
					MainScene.curProgramState = MainScene.nextProgramState;
				}
				break;
				
			default:
				//nothing to do
				break;
		}
		
		// The warning text is hidden again once its scroll across the screen ends.
		if (pMemoryWarningText.getVisible() && pMemoryWarningText.numberOfRunningActions() == 0) {
			pMemoryWarningText.setVisible(false);
		}
	}
	
	/**
	 * Do the fade in animation for title
	 */	
	public void fadeIn() {
		// Fade in the loading bar
		pLoading_BarBg.runAction(CCFadeIn.action(0.25f));
		pLoading_BarBg.setVisible(true);
		pLoading_Bar.runAction(CCFadeIn.action(0.25f));
		pLoading_Bar.setVisible(true);
		pLoading_Bar.setScaleX(0);
		// Fade in the title message
		pLoadingMsg.setString("");
		pLoadingMsg.runAction(CCFadeIn.action(0.25f));
		pLoadingMsg.setVisible(true);
		
		// Fade in the background
		if (!bJustLaunch) {
			// On first launch the constructor has already faded the background in, so it is only
			// repeated on later loads.
			pDynamicBG.fadeInDimmed();
		}
		
		// Adjust the music
		SoundEngine.sharedManager().fadeToVolumeMusicTrack(0.5f, 0.25f);
	}
	
	/**
	 * Do the fade out animation for title
	 */
	public void fadeOut() {
		if (pLoading_BarBg.getVisible()) {
			// Fade out the loading bar & the title
			pLoading_BarBg.runAction(CCFadeOut.action(0.25f));
		}
		if (pLoading_Bar.getVisible())
		{
			pLoading_Bar.runAction(CCFadeOut.action(0.25f));
		}
		if (pLoadingMsg.getVisible()) {
			pLoadingMsg.runAction(CCFadeOut.action(0.25f));
		}
		
		// Fade out the background
		pDynamicBG.fadeOut();
	}
	
	public void showMemoryWarning() {
		// A warning already scrolling is not restarted.
		if (pMemoryWarningText.numberOfRunningActions() == 0) {
			pMemoryWarningText.setVisible(true);
			pMemoryWarningText.setPosition(MEMORYWARNING_STARTPOS);
			// It moves from x 720 to x -240 over 10 seconds, scrolling across the screen from
			// right to left.
			pMemoryWarningText.runAction(CCMoveTo.action(10.0f, MEMORYWARNING_ENDPOS));
		}
	}
    
    public void beginSFXLoading() {
        // The event is reported once per install, guarded by a stored flag, only for players who
        // already chose to disable sound effects.
        if (GameConstant.isSFXDisnabledPermanently() == true && !DataManager.getBoolForKey("SYS_SFX_ENABLED_LOGGED", false)) {
            DataManager.setBool(true, "SYS_SFX_ENABLED_LOGGED");

            HashMap<String, String> para = new HashMap<String, String>();
            para.put("Disable SFX loading Permanently (b4 v1.25)", "no parameters");
            GalnofenWrapper.reportAppEvent("Disable SFX loading Permanently (b4 v1.25)", para);
        }

        // Once the choice is made either way, no watchdog is needed.
        if (GameConstant.isSFXEnabledPermanently() || GameConstant.isSFXDisnabledPermanently()) {
            return;
        }
        isCheckingSFXLoading = true;
        // Watchdog: if a single sound effect takes too long to load, offer to mute SFX
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isCheckingSFXLoading) {
                        restartSFXChecking();
                        Log.i("SFXLoading","start sleep");
                        // The main thread calls restartSFXChecking before each sound effect,
                        // pushing the deadline forward, so this loop only ends once a single
                        // effect has taken about 4000 ms or more, checked at one-second steps.
                        while ((System.currentTimeMillis() - startCheckingTime) < sfxLoadingTimeout) {
                            Log.i("SFXLoading","time:" + (System.currentTimeMillis()-startCheckingTime));
                            Thread.sleep(1000);
                        }

                        // endSFXLoading may have run while this thread slept, and in that case no
                        // dialog must be shown.
                        if (!isCheckingSFXLoading) {
                            return;
                        }
                        Log.i("SFXLoading","check dialog");
                        // checkSFXEnable returns true while the dialog is up and false once "Wait
                        // a while" was chosen, which sends the outer loop round to time the next
                        // effect again.
                        while (isCheckingSFXLoading && checkSFXEnable()) {
                            Thread.sleep(1000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("SFXLoading","finish loading");
            }
        }).start();
    }

    public void restartSFXChecking() {
        startCheckingTime = System.currentTimeMillis();
    }

    public void endSFXLoading() {
        synchronized (this) {
        isCheckingSFXLoading = false;
        isShowingSFXDialog = false;
        if (sfxDialog != null) {
            sfxDialog.dismiss();
            sfxDialog = null;
        }
        }
        // If loading got through all effects while trying sound effects, that choice is saved so
        // the dialog is never offered again.
        if (!GameConstant.isSFXEnabledPermanently()) {
            if (GameConstant.shouldTrySFX()) {
                GameConstant.enableSFXPermanently();
            }
        }
    }

    public boolean checkSFXEnable() {
        boolean stillChecking = true;
        // The dialog is showing, so the caller keeps polling until the player picks a button.
        if (isShowingSFXDialog) {
            return true;
        }

        // Set by "Wait a while"; it is consumed once so the next timeout can offer the dialog
        // again.
        if (isCheckedSFX) {
            isCheckedSFX = false;
            return false;
        }
        if (GameConstant.shouldTrySFX()) {
            isShowingSFXDialog = true;
            // Dialogs must be built on the UI thread; this runs from the watchdog thread.
            NSObject.sharedActivity.runOnUiThread(new Runnable() {
                public void run () {
                    synchronized (LoadingLayer_iPhone.this) {
                    if (!isCheckingSFXLoading) {
                        return;
                    }
                    AlertDialog.Builder ab = new AlertDialog.Builder(NSObject.sharedActivity);
                    ab.setCancelable(false);
                    ab.setTitle("Notice");
                    ab.setMessage("Your device has been known to take a very long time to load because of an incompatibility with its sound hardware. You can either try to wait for it to load, or choose to omit sound effects. If you choose to omit sound effects, we will not prompt you again. We apologize for the inconvenience while we search for a solution to the problem.");
                    ab.setPositiveButton("Wait a while", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            isShowingSFXDialog = false;
                            isCheckedSFX = true;
                            sfxDialog = null;
                        }
                    });

                    ab.setNegativeButton("Mute SFX", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Muting records the choice permanently and restarts the app, so sound
                            // effects are skipped from the next launch on.
                            muteSFX();
                            sfxDialog = null;
                        }
                    });

                    sfxDialog = ab.create();
                    sfxDialog.show();
                    }
                }
            });
        } else {
            // Without shouldTrySFX no dialog is offered and the watchdog stops.
            stillChecking = false;
        }

        return stillChecking;
    }

    public void muteSFX() {
        isShowingSFXDialog = false;
        GameConstant.disableSFXPermanently();
        isCheckingSFXLoading = false;
        MainActivity.pMainActivity.restartApplication();
    }
	
	/**
	 * Process the data loading for main menu scene
	 */
	public boolean loadMainMenuData() {
		switch (nCurLoadingPhase) {
			case 0:
				// Clean all the pools
				if (MainScene.customerPool != null) {
					MainScene.customerPool.removeAllObjects();
				}
				if (MainScene.specialCustomerPool != null) {
					MainScene.specialCustomerPool.removeAllObjects();
				}
				if (MainScene.petPool != null) {
					MainScene.petPool.removeAllObjects();
				}
				if (MainScene.staffPool != null) {
					MainScene.staffPool.removeAllObjects();
				}
				
				// Set up the current bar
				nCurLoadingBar = 0;
				// Set up the maximum number for loading bar
				nMaxLoadingBar = 23 + 23;
				// Set up the sound effect dictionary
				sfxDict = SoundEngine.getSfxDict();
				// Set up the sound effect keys
				sfxArray = sfxDict.allKeys();
								
				String path = Utilities.getPathForResource("vfxList.plist");
				vfxDict = NSDictionary.dictionaryWithContentsOfFile (path);
				
                // Started after sfxArray is set, so the timer only covers the effect-loading
                // phase.
                beginSFXLoading();
				
				// Switch to next phase
				nCurLoadingPhase++;
				break;
				
			case 1:
                // Reset the SFX loading timer before loading the next sound effect
                restartSFXChecking();
				// Get the name of the sound effect to be loaded
				String key = (String)sfxArray.objectAtIndex(nCurLoadingSubPhase);
				String filename = (String)sfxDict.objectForKey(key);
				
				// Pre-load the sound effect
				SoundEngine.sharedManager().preloadSoundEffect(filename);
				
				// Switch to next sub phase
				nCurLoadingSubPhase++;
				// endSFXLoading is called on the last effect so the watchdog stops before the help
				// images load.
				if (nCurLoadingSubPhase >= sfxArray.count()) {
                    endSFXLoading();
					// No more sound effect loading
					// Change to next sub phase
					nCurLoadingSubPhase = 0;
					// Change to next phase
					nCurLoadingPhase++;
				}

				break;
				
			case 2:
				// Load help step images
				filename = Utilities.getPathForResource("Help_Step" + (nCurLoadingSubPhase + 1) + ".jpg");
				CCTextureCache.sharedTextureCache().addImage(filename);
				
				// Switch to next sub phase
				nCurLoadingSubPhase++;
				// Help images are named Help_Step1.jpg up to NUM_OF_HELP_PAGE, as the sub phase
				// starts at 0.
				if (nCurLoadingSubPhase >= Interface.NUM_OF_HELP_PAGE) {
					// No more help step loading
					// Change to next sub phase
					nCurLoadingSubPhase = 0;
					// Change to next phase
					nCurLoadingPhase++;
				}
				break;
			
			case 3:				
				// Clean up	
				keyArray = null;
				sfxArray = null;
				sfxDict = null;
				vfxDict = null;
				// Init the next program state
				MainScene.idMainLayer.initProgramState(PROGRAM_STATE.MAINMENU);
				// Clean the sub phase
				nCurLoadingSubPhase = 0;
				// Switch to next phase
				nCurLoadingPhase++;
				
				break;

			default:
                // Reported once per launch, after the first full main-menu load.
                if (GameConstant.isJustLanuched)
                {
                    GameConstant.isJustLanuched = false;
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("Complete first loading", "no parameters");
                    GalnofenWrapper.reportAppEvent("Complete first loading", para);
                }
				return true;
		}
				
		nCurLoadingBar++;
		return false;
	}
	/**
	 * Process the data loading for Shop scene
	 */
	public boolean loadShopData() {
		switch (nCurLoadingPhase) {
        case 0:					
            Log.i("ShopDataLoadingCycle", "case 0 init");
            // Set up the current bar
            nCurLoadingBar = 0;
            // Set up the character's dictionary
            charactersDict = PPS_Character.getCharactersDict();
            // Set up the character's key
            keyArray = charactersDict.allKeys();
            // Set up the maximum number for loading bar                     
            nMaxLoadingBar = 63;
            // Switch to next phase
            nCurLoadingPhase++;
            Log.i("ShopDataLoadingCycle", "case 0 finish");
            break;
					
        case 1:
        	Log.i("ShopDataLoadingCycle", "case 1 init");
            // Get the character type
            Class<NSNumber> classNSNumber = NSNumber.class;
                
            String key = (String)keyArray.objectAtIndex(nCurLoadingSubPhase);                
            // Retrieve the char dict
            NSDictionary charDict = (NSDictionary) charactersDict.objectForKey(key);
                           
            int typeIndex = 0;
            // The "type" entry may hold either an NSNumber or a numeric string; both are read as
            // an index into CHAR_TYPE.
            if(classNSNumber.isInstance(charDict.objectForKey("type"))==true)
                typeIndex = ((NSNumber)charDict.objectForKey("type")).intValue();
            else
            	typeIndex = Integer.parseInt((String)charDict.objectForKey("type"));
            
            CHAR_TYPE nType = CHAR_TYPE._sharedValues[typeIndex];
                
            switch (nType) {
                case CUSTOMER:
                    // Add the character to customer pool
                    MainScene.customerPool.setObject(key, "" + MainScene.customerPool.count());                            
                    break;
                        
                case SPECIAL_CUSTOMER:
                    // Add the character to special customer pool
                    MainScene.specialCustomerPool.setObject(key, key);
                    break;
                                
                case PET:
                    // Add the character to pet pool
                    MainScene.petPool.setObject(key, "" + MainScene.petPool.count());
                    break;
                                
                case STAFF:
                    // Add the character to staff pool
                    MainScene.staffPool.setObject(key, "" + MainScene.staffPool.count());
                    break;
					           
                default:
                    break;                  
				}

			// Switch to next sub phase
			nCurLoadingSubPhase++;
			if (nCurLoadingSubPhase >= keyArray.count()) {
                // Clean up
                keyArray = null;
                charactersDict = null;
                
                // Switch to next sub phase                        
                nCurLoadingSubPhase = 0;
                
                // Switch to next phase                        
                nCurLoadingPhase++;
			}
			Log.i("ShopDataLoadingCycle", "case 1 finish");
			break;
					
        case 2:
        	Log.i("ShopDataLoadingCycle", "case 2 init");
            switch (nCurLoadingSubPhase) {
                case 0:
                	Log.i("ShopDataLoadingCycle", "case 2.0");
                    // Initialize the program state 
                    MainScene.idMainLayer.initProgramState(PROGRAM_STATE.SHOP);
                    // Switch to next sub phase     
                    nCurLoadingSubPhase++;
                    break;
                    
                case 1:
                	Log.i("ShopDataLoadingCycle", "case 2.1 init");
                    // Initialize the sub state
                    if (Shop.pShop.loading()) {
                        // Switch to next sub phase      
                        nCurLoadingSubPhase++;
                    }
                    Log.i("ShopDataLoadingCycle", "case 2.1 finish");
                    break;
                    
                default:
                	Log.i("ShopDataLoadingCycle", "case default");
                    // Clean the phase
                    nCurLoadingSubPhase = 0;
                    // Switch to next phase                        
                    nCurLoadingPhase++;
                    break;
					}
            Log.i("ShopDataLoadingCycle", "case 2 finish");
            break;
					
				default:
					// Loading finished
					Log.i("ShopDataLoadingCycle", "default");
					return true;
            }

		// Each call advances the bar by one step, even when a phase repeats while waiting on Shop.
		nCurLoadingBar++;
        return false;
	}
	
	
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Remove the loading nodes and release the character pools
	 */
	public void release() {
        removeChild(pLoading_Bar, true);
        removeChild(pLoadingMsg, true);
        removeChild(pLoading_BarBg, true);
        removeChild(pMemoryWarningText, true);

    	// Clean the customer
		if (MainScene.customerPool != null) {
			MainScene.customerPool = null;
            Log.i("customerPool", "released");
		}
		// Clean the special customer
		if (MainScene.specialCustomerPool != null) {
			MainScene.specialCustomerPool = null;
		}
		// Clean the pet
		if (MainScene.petPool != null) {
			MainScene.petPool = null;
		}
		// Clean the staff
		if (MainScene.staffPool != null) {
			MainScene.staffPool = null;
		}		
	}
}
