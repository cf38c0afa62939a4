/*
 * Holds the game's shared data as static fields and runs the frame-by-frame program-state machine.
 * The constructor loads the saved day, level, money and satisfaction, then picks the game mode. It
 * aims the state at MAINMENU starting from NONE_STATE, adds the MainLayer and the LoadingLayer,
 * and schedules update. Each update either starts a state transition or ticks the layer for the
 * current state. Transitions from NONE_STATE, or into or out of SHOP, go through LOADING, and
 * other transitions switch directly.
 */
package com.dalmevia.prettyPetSalon.system;

import com.dalmevia.prettyPetSalon.LoadingLayer;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.GAME_MODE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.shop.PathFindingSystem;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.UITextField;

import org.cocos2d.layers.CCScene;

public class MainScene extends CCScene {

	// Customer manager pools
	public static NSMutableDictionary customerPool;
	public static NSMutableDictionary specialCustomerPool; // VIP customers
	public static NSMutableDictionary staffPool;
	public static NSMutableDictionary petPool;
	
	public static float fShopSatisfaction;
	public static float fLastDaySatisfaction;
	public static float curTime ;
	public static float deltaTime ;
	
	public static UITextField pTextField;
	public static LoadingLayer idLoadingLayer;
	public static float shopTime;
	public static int nOverallPetPoints;
	public static int nOverallMoneyEarned;
	public static int nPetPoints;
	public static boolean bShouldUpdatePetPoints;
	public static int nShopDay;
	public static int nShopLevel;
	public static int nShopMoney;
	public static int nLastDayMoney;
	public static int nCustomerCountToday;
	public static int nCustomerCountOverall;
	public static int nCustomerLeaveCountOverall;
	public static int nCustomerAngryCountToday;
	public static int nCustomerAngryCountPrev;
	public static int nCustomerHappyCountToday;
	public static int nCustomerHappyCountPrev;
	public static int nCustomerHurryCountPrev;
	public static int nCustomerHurryCountToday;
	public static int nCustomerServiceToday;
	public static int nCustomerServicePrev;
	public static int nCustomerFastServiceToday;
	public static int nCustomerFastServicePrev;
	public static int nCustomerIncomeToday;	
	public static int nCustomerIncomePrev ;
	public static int nCustomerLeaveCountToday ;
	
	// Share settings
	public static int nMusicPlayCountToday;
	
	// SpecialCustomer settings
	public static int nSuperVisitCount;
	public static int nPrezVisitCount;
	public static int nRichLadyVisitCount;
	
	// Private data
	private static boolean bShowMemoryWarning;
	
	public static GAME_MODE curGameMode;
	public static PROGRAM_STATE curProgramState;
	public static PROGRAM_STATE lastProgramState;
	public static PROGRAM_STATE nextProgramState;
	public static MainLayer idMainLayer;
	
	/**
	 * Works only after the constructor has built idMainLayer.
	 */
	public Interface getInterface() {
		return idMainLayer.gameInterface;
	}

	public MainScene() {

		bShowMemoryWarning = false;
		curTime = (float) 0.0;
		DataConrtoller.loadDay();
		DataConrtoller.loadShopLevel();
		DataConrtoller.loadMoney();
		DataConrtoller.loadSatisfaction();
		// Autoplay is chosen only when both flags are set; in every other case the mode is drag.
		if(GameConstant.IS_AUTO_MOVE){		
			if(GameConstant.IS_AUTO_MOVE_TRIGGERRED){		
				curGameMode = GAME_MODE.AUTOPLAY_MODE;
			}else{
				curGameMode = GAME_MODE.DRAG_MODE;
			}
		}else{
			curGameMode = GAME_MODE.DRAG_MODE;
		}
		
		// Because next differs from current, the first update starts a transition, and since
		// current is NONE_STATE it goes through LOADING.
		lastProgramState = PROGRAM_STATE.NONE_STATE;
		curProgramState = PROGRAM_STATE.NONE_STATE;
		nextProgramState = PROGRAM_STATE.MAINMENU;

		// Game layer
		MainLayer.pLayer = idMainLayer = (new MainLayer());
		// Z-order 1 under the loading layer's 3, so the loading screen covers the game.
		addChild(idMainLayer, 1);

		idLoadingLayer = (new LoadingLayer());
		addChild(idLoadingLayer, 3);

		(this).scheduleUpdate();

		PathFindingSystem.pPathFindingSystem = new PathFindingSystem();

	}

	public void update(float dt) {

		curTime += dt;
		deltaTime = dt;
		
		// ----- Check to see wether to switch state -----
		if (curProgramState != PROGRAM_STATE.LOADING && nextProgramState != curProgramState) {
			// For example, MAINMENU to SHOP, or NONE_STATE to MAINMENU, sets LOADING and resets
			// the loading phases. A switch between two other non-shop states happens at once.
			if(nextProgramState != PROGRAM_STATE.SHOP && curProgramState != PROGRAM_STATE.SHOP && curProgramState != PROGRAM_STATE.NONE_STATE){
				lastProgramState = curProgramState;
				curProgramState = nextProgramState;
			}else{
				lastProgramState = curProgramState;
				curProgramState = PROGRAM_STATE.LOADING;
				idLoadingLayer.resetPhase();
			}
		} else {
			switch (curProgramState) {
				case LOADING:
					this.idLoadingLayer.update();
					break;
				case MAINMENU:
				case SHOP:
					this.idMainLayer.update();
					// The warning is shown only during a MAINMENU or SHOP frame and then cleared,
					// so it appears once per set.
					if(MainScene.bShowMemoryWarning) {
						this.idLoadingLayer.showMemoryWarning();
						MainScene.bShowMemoryWarning = false;
					}
					break;
				default:
					break;
			}
		}

	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();

	}

	/**
	 * Releases only the loading layer; the static fields keep their values.
	 */
	public void release() {
		
		// Remove Loading Layer from scene
		this.idLoadingLayer.release();
		this.idLoadingLayer = null;
		
	}

}
