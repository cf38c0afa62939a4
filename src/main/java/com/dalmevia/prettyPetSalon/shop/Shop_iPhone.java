package com.dalmevia.prettyPetSalon.shop;

import android.util.Log;

import com.dalmevia.prettyPetSalon.QuestSystem.QuestConditionState;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestController;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestItem;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestItemProtocol;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestNotification;
import com.dalmevia.prettyPetSalon.achievement.AchievementSystem;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.AI_STATE;
import com.dalmevia.prettyPetSalon.generated.CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.EMOTION_TYPE;
import com.dalmevia.prettyPetSalon.generated.FURN_STATE;
import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.PROGRAM_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.SHOP_TAB_MODE;
import com.dalmevia.prettyPetSalon.generated.SPECIAL_CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.itemEffects.ItemEffectController;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.graphic.ACTION;
import com.velvovan.graphic.DIRECTION;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.iPhoneToAndroid.UITouch;
import com.velvovan.utilities.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * The salon itself, base of Shop: the working day (clock, customers and their pets, staff,
 * furniture, counter, end-of-day report), the management between days (hiring, upgrades, themes,
 * consumables) and the daily challenge, for which it is the quest delegate.
 *
 * Furniture sits in Shop.NUM_OF_FURNITURE slots; the slot number is the furniture id that
 * PPS_Furniture.getFurnType maps to a type, and slot 26 (no id maps to it) holds the door blocker.
 * Furniture of level 0 is on sale: hidden during the day, shown with a purchase icon on the device
 * tab. Customers and their pets share an index in the customer and pet lists.
 */
public class Shop_iPhone extends NSObject implements QuestItemProtocol
{
	/** Scale from the 480-wide reference to the device: 1024/480 on iPad, 1 otherwise. */
	public static final float POINT_UPSCALE_X = Utilities.isiPad() ? 1024.0f / 480.0f : 1.0f;

	public PPS_Furniture pCounterFurniture;
	public CCSprite pShopFloor;
	public CCSprite pShopWall;
	public SHOP_TAB_MODE curShopTab = SHOP_TAB_MODE.SHOP_TAB_STAFF;

	/** Daily challenges: quest_id -> {prerequisite, condition, rewardcode} (see questConditionState). */
	private static final String QUESTLIST_FILE = "questList.plist";
	private static final String DEFAULT_THEME_UID = "thm_000";

	private static final int COUNTER_SLOT = 4;
	private static final int DOORBLOCK_SLOT = 26;
	private static final float DOORBLOCK_POSY = 200.0f;
	/** Reference (480x320) position of each slot; null where no furniture stands. */
	private static final int[][] FURN_SLOT_POS = {
		{40, 180}, {80, 180}, {120, 180}, {200, 180},	// 0-3 sofas
		{60, 40},										// 4 counter
		{240, 180}, {40, 140}, {80, 140}, {120, 140},	// 5-8 sofas
		{300, 180}, {340, 180}, {380, 180}, {420, 180},	// 9-12 baths
		{300, 130}, {340, 130},							// 13-14 dryers
		{380, 130}, {420, 130},							// 15-16 facial tables
		{300, 80}, {340, 80},							// 17-18 haircut tables
		{380, 80}, {420, 80},							// 19-20 massage seats
		{30, 100},										// 21 music player
		{200, 140}, {240, 140},							// 22-23 sofas
		{220, 80}, {260, 80},							// 24-25 flea treatment
		null, null, null, null,							// 26 door blocker (Shop.blockerMovedPosX), 27-29 free
	};
	/** What a new game owns: two sofas, the counter, a bath and a dryer (a pet that draws no
	 *  service still asks for bath and drying). Everything else starts on sale at level 0. */
	private static final int[] FURN_NEWGAME_LEVEL = {
		1, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
	};

	private static final float STAFF_HOME_X = 200.0f;
	private static final float STAFF_HOME_Y = 20.0f;
	private static final float STAFF_HOME_STEP = 20.0f;

	/** Chance that a new arrival is a special customer when none is in the salon. */
	private static final int SPECIAL_CUSTOMER_PERCENT = 10;
	/** On a VIP day every customer is special, pays this many times the fee and costs this many
	 *  times the happiness when leaving angry ("a lot of money, or a lot of happiness"). */
	private static final float VIP_FEE_RATIO = 3.0f;
	private static final float VIP_PUNISHMENT_RATIO = 3.0f;
	/** The door blocker holds the door as long as the music player plays. */
	private static final float DOORBLOCK_DURATION = GameConstant.HAPPYMUSIC_DURATION;
	private static final float MUSICNOTE_INTERVAL = 1.0f;
	private static final float SHOPPING_TRANSITION = 1.0f;

	/** End-of-day pet point bonuses (Interface.showEOD1Bonus / showEOLBonus): the first day's once,
	 *  each level's the first time it is reached; kept under SYS_ keys, which a new game keeps. */
	private static final int EOD1_BONUS_PP = 10;
	private static final int EOL_BONUS_PP = 5;
	private static final String SYS_EOD1BONUS = "SYS_EOD1BONUS";
	private static final String SYS_EOLBONUS = "SYS_EOLBONUS";

	private static final int Z_FLOOR = -30;
	private static final int Z_WALL = -20;
	private static final int Z_CAR = -15;
	private static final int Z_DOOR = -10;
	private static final int Z_NIGHTFILTER = 9000;
	private static final int Z_DRAG = 9500;
	private static final int Z_NOTIFICATION = 10015;

	private PPS_Furniture[] pFurnitureList = new PPS_Furniture[Shop.NUM_OF_FURNITURE];
	private PPS_Character[] pCustomerList = new PPS_Character[Shop.NUM_OF_CUSTOMER];
	private PPS_Character[] pPetList = new PPS_Character[Shop.NUM_OF_CUSTOMER];
	private PPS_Character[] pStaffList = new PPS_Character[GameConstant.NUM_OF_STAFF];
	private ArrayList<PPS_Character> pCounterQueue = new ArrayList<PPS_Character>();
	private String[] sCustomerNames = new String[0];
	private String[] sPetNames = new String[0];
	private String[] sSpecialNames = new String[0];

	private SHOP_STATE curShopState = SHOP_STATE.SHOP_WORKINGHOUR;
	private ItemEffectController pItemEffectController;
	private QuestController pQuestController;
	private NSDictionary pCurrentItem;

	private CCSprite pNightFilter;
	private CCSprite pDoor;
	private CCSprite pCar;
	private float fNightFilterOpacity;
	private boolean bDoorOpen;
	private float fNextCarTime;

	private int nLoadingPhase;
	private boolean bLoaded;
	private boolean bNewGame;
	private int nPauseCount;
	/** Pauses taken by event close-ups still on screen. */
	private int nCloseUpPauses;
	/** Runs while the day runs (not while paused); item effects are timed on it. */
	private float fStageTime;
	private float fNextSpawnTime;
	private boolean bVIPDay;
	private boolean bWildcardMode;
	private boolean bShoppingMode;
	private float fShoppingTransitionEnd;

	private PPS_Character pDragChar;
	private CGPoint dragOrigPos;
	private PPS_Furniture pSnapFurniture;

	private float fMusicEndTime = -1;
	private float fNextMusicNoteTime;
	private float fDoorblockEndTime = -1;
	private boolean bCustomersBlocked;
	private float fConsumableMusicEndTime = -1;


	//--------------------------------------------------------------------------------------
	//
	//	Loading
	//
	//--------------------------------------------------------------------------------------

	/**
	 * Polled once a frame by the loading screen; one step per call, true when the salon is ready.
	 */
	public boolean loading()
	{
		switch (nLoadingPhase++)
		{
			case 0:
				loadShop(MainScene.nShopLevel);
				return false;
			case 1:
				loadFurniture();
				return false;
			case 2:
				loadStaff();
				return false;
			case 3:
				buildWalkGrid();
				sCustomerNames = poolNames(MainScene.customerPool);
				sPetNames = poolNames(MainScene.petPool);
				sSpecialNames = poolNames(MainScene.specialCustomerPool);
				return false;
			case 4:
				pItemEffectController = new ItemEffectController();
				pQuestController = new QuestController(Utilities.getPathForResource(QUESTLIST_FILE));
				pQuestController.questDelegate = this;
				pQuestController.loadActiveQuest();
				return false;
			default:
				bLoaded = true;
				restoreShopState();
				return true;
		}
	}

	/**
	 * Floor and wall of the active theme (data.bg, data.wall of the StoreItemList theme whose uid
	 * holds Shop.INAPP_ACTIVE), plus the night filter, the door and the street car the first time.
	 * Positions are the iPad ones; Shop moves floor and wall on phones.
	 */
	public boolean loadShop(int shopLevel)
	{
		NSDictionary themeData = getActiveThemeData();
		if (themeData == null)
			return false;

		if (pShopFloor != null)
			MainLayer.pLayer.removeChild(pShopFloor, true);
		if (pShopWall != null)
			MainLayer.pLayer.removeChild(pShopWall, true);

		float fCenterX = GameConstant.refScreenSize.width * 0.5f;
		float fTop = GameConstant.refScreenSize.height;
		pShopFloor = GraphicEngine.createSprite((String)themeData.objectForKey("bg"), fCenterX, fTop, MainLayer.pLayer, Z_FLOOR);
		pShopFloor.setAnchorPoint(0.5f, 1.0f);
		pShopFloor.setVisible(true);
		pShopWall = GraphicEngine.createSprite((String)themeData.objectForKey("wall"), fCenterX, fTop, MainLayer.pLayer, Z_WALL);
		pShopWall.setAnchorPoint(0.5f, 1.0f);
		pShopWall.setVisible(true);

		if (pNightFilter == null)
		{
			// A dark tint over the whole salon, under the HUD; its opacity follows the clock.
			CGRect screen = RootViewController.ccScreenRect;
			pNightFilter = GraphicEngine.createSprite("shopBG.png", CGRect.midX(screen), CGRect.midY(screen), MainLayer.pLayer, Z_NIGHTFILTER);
			pNightFilter.setScaleX(screen.size.width / pNightFilter.getTextureRect().size.width);
			pNightFilter.setScaleY(screen.size.height / pNightFilter.getTextureRect().size.height);
			pNightFilter.setColor(ccColor3B.ccc3(20, 20, 80));
			pNightFilter.setOpacity(0);
			pNightFilter.setVisible(true);
		}
		if (pDoor == null)
		{
			pDoor = GraphicEngine.createSprite("shop_door.png", Shop.DOOR_POSX, Shop.DOOR_POSY, MainLayer.pLayer, Z_DOOR);
			pDoor.setVisible(true);
		}
		if (pCar == null)
		{
			pCar = GraphicEngine.createSprite("shop_car.png", Shop.POINT_CAR_START.x, Shop.POINT_CAR_START.y, MainLayer.pLayer, Z_CAR);
			pCar.setVisible(true);
		}
		return true;
	}

	/**
	 * Every slot from the save; a new game (no saved counter) gets the starting furniture.
	 * Slots never saved hold their furniture on sale (level 0).
	 */
	public boolean loadFurniture()
	{
		bNewGame = DataConrtoller.getFurnLevel(COUNTER_SLOT) < 0;
		for (int i = 0; i < Shop.NUM_OF_FURNITURE; i++)
		{
			FURN_TYPE type = DataConrtoller.getFurnType(i);
			int nLevel = DataConrtoller.getFurnLevel(i);
			boolean bSaved = type != FURN_TYPE.NONE_FURN && nLevel >= 0;
			if (!bSaved)
			{
				type = (i == DOORBLOCK_SLOT) ? FURN_TYPE.DOORBLOCK : PPS_Furniture.getFurnType(i);
				nLevel = bNewGame ? FURN_NEWGAME_LEVEL[i] : 0;
			}
			CGPoint pos = getSlotPosition(i);
			if (type == FURN_TYPE.NONE_FURN || pos == null)
				continue;

			PPS_Furniture pFurn = PPS_Furniture.createFurniture(PPS_Furniture.getFurnName(type), nLevel, pos.x, pos.y, MainLayer.pLayer);
			pFurn.nFurnID = i;
			if (bSaved && pFurn.nMaxDurablity > 0 && pFurn.nLevel > 0)
				pFurn.setDurablity(DataConrtoller.getFurnDurablity(i));
			resetFurniture(pFurn);
			pFurnitureList[i] = pFurn;
			if (type == FURN_TYPE.COUNTER)
				pCounterFurniture = pFurn;
		}
		return pCounterFurniture != null;
	}

	/** Staff NPC001.. from characterList, hired or not (unhired ones stay hidden during the day). */
	private void loadStaff()
	{
		NSDictionary charsDict = PPS_Character.getCharactersDict();
		for (int i = 0; i < GameConstant.NUM_OF_STAFF; i++)
		{
			STAFF_TYPE type = STAFF_TYPE._sharedValues[i];
			String sName = GameConstant.STAFF_PIC(type);
			if (charsDict.objectForKey(sName) == null)
				continue;

			CGPoint home = CGPoint.make((STAFF_HOME_X + STAFF_HOME_STEP * i) * POINT_UPSCALE_X, STAFF_HOME_Y * Shop.POINT_UPSCALE_Y);
			PPS_Character pStaff = PPS_Character.createCharacter(sName, home.x, home.y, MainLayer.pLayer, CHAR_TYPE.STAFF);
			pStaff.staffType = type;
			pStaff.sCharName = GameConstant.STAFF_NAME(type);
			pStaff.nHireCost = GameConstant.STAFF_COST(type);
			pStaff.nReqShopLevel = GameConstant.STAFF_REQSHOPLEVEL(type);
			pStaff.setStartPoint(home);
			pStaff.setLevel(Math.max(1, DataConrtoller.getStaffLevel(type)));
			// A new game starts with the first staff member, who is free.
			pStaff.enableStaff(bNewGame ? type == STAFF_TYPE.STAFF1 : DataConrtoller.getStaffEnable(type));
			pStaffList[i] = pStaff;
		}
	}

	/**
	 * Walk grid of 10-unit cells: the salon floor is open, the street is one row (the row of
	 * Shop.POINT_STREET_START/END), and the only way between them is the door column (the column of
	 * Shop.POINT_SHOP_WAITING); the rest of the wall band is closed.
	 */
	private void buildWalkGrid()
	{
		PathFindingSystem pfs = PathFindingSystem.pPathFindingSystem;
		pfs.iPadScaling = Utilities.isiPad();
		pfs.cleanMap();

		int nGrid = PathFindingSystem.TILEMAP_GRIDSIZE;
		int nWidth = PathFindingSystem.TILEMAP_WIDTH / nGrid;
		int nHeight = PathFindingSystem.TILEMAP_HEIGHT / nGrid;
		int nStreetY = (int)(Shop.POINT_STREET_START.y / Shop.POINT_UPSCALE_Y / nGrid);
		int nDoorX = (int)(Shop.POINT_SHOP_WAITING.x / POINT_UPSCALE_X / nGrid);
		int nWallY = (int)(Shop.DOOR_POSY / Shop.POINT_UPSCALE_Y / nGrid);

		for (int x = 0; x < nWidth; x++)
		{
			for (int y = nWallY; y < nHeight; y++)
			{
				if (y == nStreetY)
					pfs.setRoadWithX(x, y, x == nDoorX ? PathFindingSystem.TILE_CROSS : PathFindingSystem.TILE_HORIZONTAL);
				else if (x == nDoorX && y < nStreetY)
					pfs.setRoadWithX(x, y, PathFindingSystem.TILE_VERTICAL);
				else
					pfs.setRoadWithX(x, y, PathFindingSystem.TILE_WALL);
			}
		}
	}

	/** Saved phase, clock and counters; then the HUD and music for that phase. */
	private void restoreShopState()
	{
		curShopState = DataConrtoller.getShopState();
		DataConrtoller.loadShopTime();
		DataConrtoller.loadCountingRecord();
		// A save without counters reads -1 for today's counts.
		MainScene.nCustomerCountToday = Math.max(0, MainScene.nCustomerCountToday);
		MainScene.nCustomerLeaveCountToday = Math.max(0, MainScene.nCustomerLeaveCountToday);
		DataConrtoller.loadLastDayMoney();
		DataConrtoller.loadLastDaySatisfaction();
		fNextSpawnTime = MainScene.shopTime + 1.0f;

		Interface pInterface = Interface.pInterface;
		pInterface.updateGameplayDay();
		pInterface.updateGameplayNightFilter(false);
		pInterface.updateGameplayTime();

		if (curShopState == SHOP_STATE.SHOP_NONWORKINGHOUR)
		{
			pInterface.hiddenPauseButton();
			pInterface.showNextDayButton();
			startShoppingMode();
		}
		else
		{
			if (MainScene.shopTime <= 0)
				pInterface.showNewDay();
			pInterface.showHelpButton();
			playWorkingMusic();
		}

		if (bNewGame)
			saveAllData();
	}

	//--------------------------------------------------------------------------------------
	//
	//	The day
	//
	//--------------------------------------------------------------------------------------

	/** Per frame while the program is in the shop. */
	public void update()
	{
		if (!bLoaded)
			return;

		checkEventCloseUpPause();

		if (curShopState != SHOP_STATE.SHOP_WORKINGHOUR)
			return;

		// Item effects are ticked while paused too: their banner paused the game and the effect
		// resumes it when the banner is done.
		pItemEffectController.update(fStageTime);
		if (nPauseCount > 0)
			return;

		fStageTime += MainScene.deltaTime;
		MainScene.shopTime += MainScene.deltaTime;
		Interface.pInterface.updateGameplayTime();
		if (MainScene.shopTime >= GameConstant.TIME_OF_ONE_DAY)
		{
			endOfDay();
			return;
		}

		updateSpawn();
		updateDevices();

		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			if (pCustomerList[i] != null)
				pCustomerList[i].update();
			if (pPetList[i] != null)
				pPetList[i].update();
		}
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff != null && pStaff.bEnable)
				pStaff.update();
		}
		PathFindingSystem.pPathFindingSystem.update();

		updateStaff();
		updateCounter();
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn != null)
				pFurn.updateVFX();
		}
		removeLeftCustomers();
	}

	/**
	 * A new customer with a pet now and then: the day's length shared among more arrivals as the
	 * shop level rises, never more than Shop.MAX_GEN_CUSTOMER in the salon, none while the door
	 * blocker holds the door.
	 */
	private void updateSpawn()
	{
		if (MainScene.shopTime < fNextSpawnTime || bCustomersBlocked)
			return;

		float fInterval = GameConstant.TIME_OF_ONE_DAY / (float)(Shop.MAX_GEN_CUSTOMER + 4 * MainScene.nShopLevel);
		fNextSpawnTime = MainScene.shopTime + fInterval * (0.7f + 0.006f * randomInt(100));

		int nCount = 0, nFree = -1;
		boolean bSpecialInShop = false;
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			if (pCustomerList[i] == null && pPetList[i] == null)
			{
				if (nFree < 0)
					nFree = i;
			}
			else if (pCustomerList[i] != null)
			{
				nCount++;
				bSpecialInShop |= pCustomerList[i].charType == CHAR_TYPE.SPECIAL_CUSTOMER;
			}
		}
		if (nCount >= Shop.MAX_GEN_CUSTOMER || nFree < 0 || sPetNames.length == 0)
			return;

		boolean bSpecial = sSpecialNames.length > 0 && (bVIPDay || (!bSpecialInShop && randomInt(100) < SPECIAL_CUSTOMER_PERCENT));
		String[] names = bSpecial ? sSpecialNames : sCustomerNames;
		if (names.length == 0)
			return;
		spawnCustomer(nFree, names[randomInt(names.length)], sPetNames[randomInt(sPetNames.length)], bSpecial);
	}

	private void spawnCustomer(int nIndex, String sName, String sPetName, boolean bSpecial)
	{
		CGPoint start = Shop.POINT_STREET_START;
		PPS_Character pCustomer = PPS_Character.createCharacter(sName, start.x, start.y, MainLayer.pLayer, bSpecial ? CHAR_TYPE.SPECIAL_CUSTOMER : CHAR_TYPE.CUSTOMER);
		PPS_Character pPet = PPS_Character.createCharacter(sPetName, start.x, start.y, MainLayer.pLayer, CHAR_TYPE.PET);

		pCustomer.spCharType = bSpecial ? specialTypeOf(sName) : SPECIAL_CHAR_TYPE.NON_SPECIAL;
		pCustomer.pPet = pPet;
		pPet.pMaster = pCustomer;
		// With its master known the pet draws its services (VIP masters want them all).
		pPet.initServiceQuery();
		if (bVIPDay)
		{
			pCustomer.fFeeRatio = VIP_FEE_RATIO;
			pCustomer.fSatisfactionPunishmentRatio = VIP_PUNISHMENT_RATIO;
			pPet.fSatisfactionPunishmentRatio = VIP_PUNISHMENT_RATIO;
		}
		for (PPS_Character pChar : new PPS_Character[] { pCustomer, pPet })
		{
			pChar.setLevel(1);
			pChar.setStartPoint(start);
			pChar.bWildcardMode = bWildcardMode;
			pChar.pSprite.setVisible(true);
			pChar.changeAIState(AI_STATE.AI_JUSTSPAWN);
		}
		pCustomerList[nIndex] = pCustomer;
		pPetList[nIndex] = pPet;
	}

	/** Special customers are named SP_ + their SPECIAL_CHAR_TYPE; others are downloaded ones. */
	private static SPECIAL_CHAR_TYPE specialTypeOf(String sName)
	{
		for (SPECIAL_CHAR_TYPE type : SPECIAL_CHAR_TYPE._sharedValues)
		{
			if (sName.equals("SP_" + type.name()))
				return type;
		}
		return SPECIAL_CHAR_TYPE.DLCSPECIAL;
	}

	/**
	 * Idle staff go to a station where a pet waits for service, or to the counter when the first
	 * customer there has been attended (Robo-Cashier, when hired, keeps the counter by itself);
	 * staff with nothing to do walk back to their place.
	 */
	private void updateStaff()
	{
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn == null || !isServiceFurniture(pFurn.furnType) || pFurn.curFurnState != FURN_STATE.FURN_IN_USE
					|| pFurn.nNumOfPet <= 0 || pFurn.nNumOfStaff > 0 || isStaffHeadingTo(pFurn))
				continue;
			PPS_Character pStaff = findIdleStaff(pFurn);
			if (pStaff != null)
				pStaff.goToFurniture(pFurn);
		}

		PPS_Character pCashier = pStaffList[STAFF_TYPE.STAFF6.toInt()];
		if (canServeCounter() && !isStaffHeadingTo(pCounterFurniture) && (pCashier == null || !pCashier.bEnable))
		{
			PPS_Character pStaff = findIdleStaff(pCounterFurniture);
			if (pStaff != null)
				pStaff.goToFurniture(pCounterFurniture);
		}

		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff != null && pStaff.bEnable && pStaff.staffType != STAFF_TYPE.STAFF6 && pStaff.getAIState() == AI_STATE.AI_IDLE
					&& pStaff.isReachDest() && !isAtPoint(pStaff, pStaff.getStartPoint()))
				pStaff.goToStartPoint();
		}
	}

	private PPS_Character findIdleStaff(PPS_Furniture pFurn)
	{
		PPS_Character pBest = null;
		float fBest = Float.MAX_VALUE;
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff == null || !pStaff.bEnable || pStaff.staffType == STAFF_TYPE.STAFF6 || pStaff.getAIState() != AI_STATE.AI_IDLE
					|| !pStaff.getCanWorkInFurniture(pFurn.furnType))
				continue;
			float fDist = GraphicEngine.getDistanceBetweenPoints(pStaff.pSprite.getPosition(), pFurn.getStaffPos());
			if (fDist < fBest)
			{
				fBest = fDist;
				pBest = pStaff;
			}
		}
		return pBest;
	}

	private boolean isStaffHeadingTo(PPS_Furniture pFurn)
	{
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff != null && pStaff.pTargetFurniture == pFurn)
				return true;
		}
		return false;
	}

	/**
	 * Pets whose next stop is the counter go there by themselves when it has room
	 * (GameConstant.AUTO_GOTO_COUNTER); bubbles of the queue follow its customers.
	 */
	private void updateCounter()
	{
		if (GameConstant.AUTO_GOTO_COUNTER)
		{
			for (PPS_Character pPet : pPetList)
			{
				if (pPet != null && pPet != pDragChar && pPet.getAIState() == AI_STATE.AI_WAITFORCOMMAND
						&& pPet.serviceQuery[0] == FURN_TYPE.COUNTER && canAddCustomerToCounter())
					pPet.processCommand();
			}
		}
		for (PPS_Character pCustomer : pCounterQueue)
			pCustomer.updateBubblePosition();
	}

	/** Music player, door blocker, consumable music, the door and the street car. */
	private void updateDevices()
	{
		float fNow = MainScene.shopTime;

		// While the music plays nobody grows impatient.
		if (fMusicEndTime >= 0)
		{
			if (fNow >= fMusicEndTime)
				fMusicEndTime = -1;
			else
			{
				for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
				{
					if (pCustomerList[i] != null && pCustomerList[i].bShowBubble)
						pCustomerList[i].resetWaitingTime();
					if (pPetList[i] != null && pPetList[i].bShowBubble)
						pPetList[i].resetWaitingTime();
				}
				if (fNow >= fNextMusicNoteTime)
				{
					Interface.pInterface.createMusicNote();
					fNextMusicNoteTime = fNow + MUSICNOTE_INTERVAL;
				}
			}
		}

		if (fDoorblockEndTime >= 0 && fNow >= fDoorblockEndTime)
		{
			fDoorblockEndTime = -1;
			blockCustomers(true, pFurnitureList[DOORBLOCK_SLOT]);
		}

		if (fConsumableMusicEndTime >= 0 && fStageTime >= fConsumableMusicEndTime)
		{
			fConsumableMusicEndTime = -1;
			playWorkingMusic();
		}

		// The door slides open while someone passes it.
		boolean bNear = false;
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER && !bNear; i++)
			bNear = isNearDoor(pCustomerList[i]) || isNearDoor(pPetList[i]);
		if (bNear != bDoorOpen)
		{
			bDoorOpen = bNear;
			pDoor.stopAllActions();
			pDoor.runAction(CCMoveTo.action(0.2f, CGPoint.make(Shop.DOOR_POSX + (bDoorOpen ? Shop.DOOR_MOVE : 0), Shop.DOOR_POSY)));
		}

		// Now and then a car drives by (Shop.CAR_SPEED seconds from one end of the street to the other).
		if (MainScene.curTime >= fNextCarTime && pCar.numberOfRunningActions() == 0)
		{
			pCar.setPosition(Shop.POINT_CAR_START);
			pCar.runAction(CCMoveTo.action(Shop.CAR_SPEED, Shop.POINT_CAR_END));
			fNextCarTime = MainScene.curTime + Shop.CAR_SPEED + 4 + randomInt(8);
		}
	}

	private boolean isNearDoor(PPS_Character pChar)
	{
		if (pChar == null || !pChar.pSprite.getVisible())
			return false;
		CGPoint pos = pChar.pSprite.getPosition();
		return Math.abs(pos.x - Shop.DOOR_POSX) < 20 * POINT_UPSCALE_X && Math.abs(pos.y - Shop.DOOR_POSY) < 30 * Shop.POINT_UPSCALE_Y;
	}

	/** Customers and pets that walked off into the street are parked for reuse. */
	private void removeLeftCustomers()
	{
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			PPS_Character pCustomer = pCustomerList[i], pPet = pPetList[i];
			if (pCustomer == null && pPet == null)
				continue;
			if ((pCustomer == null || pCustomer.getAIState() == AI_STATE.AI_WAITFORDESTROY)
					&& (pPet == null || pPet.getAIState() == AI_STATE.AI_WAITFORDESTROY))
				removeCustomerPair(i);
		}
	}

	private void removeCustomerPair(int nIndex)
	{
		PPS_Character pCustomer = pCustomerList[nIndex], pPet = pPetList[nIndex];
		if (pDragChar != null && pDragChar == pPet)
			cancelDrag();
		pCounterQueue.remove(pCustomer);
		if (pCustomer != null)
			pCustomer.leaveScreen();
		if (pPet != null)
			pPet.leaveScreen();
		pCustomerList[nIndex] = null;
		pPetList[nIndex] = null;
	}

	/**
	 * Closing time: the salon empties, the daily challenge is judged, the shop level rises when
	 * the next level's money and happiness are reached, everything is saved and the report shows.
	 * Tapping the report leads (through Interface) to startShoppingMode.
	 */
	private void endOfDay()
	{
		MainScene.shopTime = GameConstant.TIME_OF_ONE_DAY;
		Interface pInterface = Interface.pInterface;

		pItemEffectController.cancelAllEffects();
		fConsumableMusicEndTime = -1;
		clearShopFloor();
		finishDailyQuests();

		boolean bLevelUp = false;
		int nNextLevel = MainScene.nShopLevel + 1;
		if (MainScene.nShopLevel < GameConstant.MAX_SHOP_LEVEL
				&& MainScene.nShopMoney >= GameConstant.SHOP_LEVEL_MONEY(nNextLevel)
				&& MainScene.fShopSatisfaction >= GameConstant.SHOP_LEVEL_SATISFACTION(nNextLevel))
		{
			MainScene.nShopLevel = nNextLevel;
			bLevelUp = true;
			pInterface.updateShopLevel();
			DataConrtoller.saveShopLevel();
		}
		// The closing bonuses are granted before the achievements are checked, so that they count.
		boolean bEOLBonus = bLevelUp && MainScene.nShopLevel > DataManager.getIntForKey(SYS_EOLBONUS, 1);
		if (bEOLBonus)
		{
			addPetPoints(EOL_BONUS_PP * (MainScene.nShopLevel - DataManager.getIntForKey(SYS_EOLBONUS, 1)));
			DataManager.setInt(MainScene.nShopLevel, SYS_EOLBONUS);
		}
		boolean bEOD1Bonus = MainScene.nShopDay == 1 && DataManager.getIntForKey(SYS_EOD1BONUS, 0) == 0;
		if (bEOD1Bonus)
		{
			addPetPoints(EOD1_BONUS_PP);
			DataManager.setInt(1, SYS_EOD1BONUS);
		}
		checkDayAchievements();

		curShopState = SHOP_STATE.SHOP_NONWORKINGHOUR;
		saveAllData();

		pInterface.hiddenPauseButton();
		pInterface.hiddenHelpButton();
		pInterface.updateGameplayTime();
		pInterface.showReport(bLevelUp);

		if (bEOLBonus)
			pInterface.showEOLBonus();
		if (bEOD1Bonus)
			pInterface.showEOD1Bonus();
	}

	/** Everyone still in the salon is sent home at once; staff back to their places, furniture
	 *  free, devices off. */
	private void clearShopFloor()
	{
		cancelDrag();
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			if (pCustomerList[i] != null || pPetList[i] != null)
				removeCustomerPair(i);
		}
		pCounterQueue.clear();

		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff == null)
				continue;
			if (pStaff.pTargetFurniture != null)
				pStaff.leaveFurniture();
			pStaff.stop();
			pStaff.cleanWalkPath();
			pStaff.pSprite.setPosition(pStaff.getStartPoint());
			pStaff.setDestPoint(pStaff.getStartPoint());
			pStaff.changeAIState(AI_STATE.AI_IDLE);
			pStaff.changeAction(ACTION.STAND);
			pStaff.changeDirection(DIRECTION.DOWN);
			pStaff.updateZPos();
		}

		if (bCustomersBlocked)
			blockCustomers(true, pFurnitureList[DOORBLOCK_SLOT]);
		bDoorOpen = false;
		pDoor.stopAllActions();
		pDoor.setPosition(Shop.DOOR_POSX, Shop.DOOR_POSY);
		fDoorblockEndTime = -1;
		fMusicEndTime = -1;
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn != null)
				resetFurniture(pFurn);
		}
	}

	private void checkDayAchievements()
	{
		AchievementSystem pAch = AchievementSystem.sharedManager();
		int nCustomers = MainScene.nCustomerCountToday, nIncome = MainScene.nCustomerIncomeToday;
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYCUSTOMERS40, AchievementSystem.ACHIEVE_PERCENT(nCustomers, 40));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYCUSTOMERS60, AchievementSystem.ACHIEVE_PERCENT(nCustomers, 60));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYCUSTOMERS80, AchievementSystem.ACHIEVE_PERCENT(nCustomers, 80));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYEARN5000, AchievementSystem.ACHIEVE_PERCENT(nIncome, 5000));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYEARN10000, AchievementSystem.ACHIEVE_PERCENT(nIncome, 10000));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYEARN15000, AchievementSystem.ACHIEVE_PERCENT(nIncome, 15000));
		if (nIncome == 0)
			pAch.updateAchievementWithID(AchievementSystem.ACH_DAYEARN0, AchievementSystem.COMPLETE_PERCENT);
		if (nCustomers > 0 && MainScene.nCustomerAngryCountToday == 0)
		{
			pAch.updateAchievementWithID(AchievementSystem.ACH_PERFECTDAY, AchievementSystem.COMPLETE_PERCENT);
			if (MainScene.nShopLevel >= 6)
				pAch.updateAchievementWithID(AchievementSystem.ACH_PERFECTDAY6, AchievementSystem.COMPLETE_PERCENT);
			if (MainScene.nShopLevel >= 7)
				pAch.updateAchievementWithID(AchievementSystem.ACH_PERFECTDAY7, AchievementSystem.COMPLETE_PERCENT);
			if (MainScene.nShopLevel >= 8)
				pAch.updateAchievementWithID(AchievementSystem.ACH_PERFECTDAY8, AchievementSystem.COMPLETE_PERCENT);
		}
		pAch.updateAchievementWithID(AchievementSystem.ACH_10ANGRY, AchievementSystem.ACHIEVE_PERCENT(MainScene.nCustomerAngryCountToday, 10));
		// The day's change of happiness, from the day's start.
		float fDayHappiness = MainScene.fShopSatisfaction - MainScene.fLastDaySatisfaction;
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYHAPPINESS10, AchievementSystem.ACHIEVE_PERCENT(fDayHappiness, 10));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYHAPPINESS15, AchievementSystem.ACHIEVE_PERCENT(fDayHappiness, 15));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYSAD10, AchievementSystem.ACHIEVE_PERCENT(-fDayHappiness, 10));
		pAch.updateAchievementWithID(AchievementSystem.ACH_DAYSAD15, AchievementSystem.ACHIEVE_PERCENT(-fDayHappiness, 15));
		if (bVIPDay)
			pAch.updateAchievementWithID(AchievementSystem.ACH_MVP, AchievementSystem.COMPLETE_PERCENT);
		// A day with music and sound switched off.
		if (!SoundEngine.sharedManager().isMusicTrackEnable() && !SoundEngine.sharedManager().isSoundEnable())
			pAch.updateAchievementWithID(AchievementSystem.ACH_SILENCE, AchievementSystem.COMPLETE_PERCENT);
		pAch.checkUpdateAchievementsFromCurrentGame();
	}

	//--------------------------------------------------------------------------------------
	//
	//	Between days
	//
	//--------------------------------------------------------------------------------------

	/** After the report: staff and device tabs with their hire and upgrade icons. */
	public void startShoppingMode()
	{
		// The next-day button locks itself when tapped; each shopping period opens it again.
		Interface.pInterface.NextDayButton_isClicked = false;
		bShoppingMode = true;
		fShoppingTransitionEnd = MainScene.curTime + SHOPPING_TRANSITION;
		refreshShopIcons();

		SoundEngine pSound = SoundEngine.sharedManager();
		pSound.setVolumeMusicTrack(1.0f);
		pSound.playMusicTrack(GameConstant.BGM_SHOP_NONWORKING);
		pSound.setMusicTrackLoop(true);
	}

	public void endShoppingMode()
	{
		bShoppingMode = false;
		refreshShopIcons();
	}

	public boolean shoppingModeInTransition()
	{
		return MainScene.curTime < fShoppingTransitionEnd;
	}

	/**
	 * The next day: yesterday's counts become the previous ones, the clock starts at 9:00 and the
	 * furniture's daily uses come back. A VIP day (accepted at the warning) has only special
	 * customers.
	 */
	public void startPreWorkingHour()
	{
		bVIPDay = isEligibleForChallengeMode();
		DataConrtoller.saveDeclinedVIPDay(false);
		MainScene.nShopDay++;

		MainScene.nCustomerHappyCountPrev = MainScene.nCustomerHappyCountToday;
		MainScene.nCustomerAngryCountPrev = MainScene.nCustomerAngryCountToday;
		MainScene.nCustomerHurryCountPrev = MainScene.nCustomerHurryCountToday;
		MainScene.nCustomerServicePrev = MainScene.nCustomerServiceToday;
		MainScene.nCustomerFastServicePrev = MainScene.nCustomerFastServiceToday;
		MainScene.nCustomerIncomePrev = MainScene.nCustomerIncomeToday;
		MainScene.nCustomerCountToday = 0;
		MainScene.nCustomerLeaveCountToday = 0;
		MainScene.nCustomerHappyCountToday = 0;
		MainScene.nCustomerAngryCountToday = 0;
		MainScene.nCustomerHurryCountToday = 0;
		MainScene.nCustomerServiceToday = 0;
		MainScene.nCustomerFastServiceToday = 0;
		MainScene.nCustomerIncomeToday = 0;
		MainScene.nMusicPlayCountToday = 0;
		MainScene.nLastDayMoney = MainScene.nShopMoney;
		MainScene.fLastDaySatisfaction = MainScene.fShopSatisfaction;

		MainScene.shopTime = 0;
		fNextSpawnTime = 1.0f;
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn == null)
				continue;
			if (pFurn.nLevel > 0 && pFurn.nMaxDurablity > 0)
				pFurn.recoverDurablity();
			resetFurniture(pFurn);
		}
		bShoppingMode = false;
		refreshShopIcons();
		nPauseCount = nCloseUpPauses = 0;
		resumeAll();
		curShopState = SHOP_STATE.SHOP_WORKINGHOUR;

		Interface pInterface = Interface.pInterface;
		pInterface.updateGameplayDay();
		pInterface.updateGameplayTime();
		pInterface.showNewDay();
		pInterface.showPauseButton();
		pInterface.showHelpButton();
		playWorkingMusic();

		saveAllData();
		AchievementSystem.sharedManager().checkUpdateAchievementsFromCurrentGame();
	}

	public SHOP_STATE getShopState()
	{
		return curShopState;
	}

	public SHOP_TAB_MODE getShopTab()
	{
		return curShopTab;
	}

	public void setShopTab(SHOP_TAB_MODE tab)
	{
		curShopTab = tab;
		refreshShopIcons();
	}

	/**
	 * In shopping mode the staff tab shows every staff member (unhired ones faded, with a purchase
	 * icon; hired ones with an upgrade icon while they can still rise) and the device tab every
	 * furniture (on sale ones faded, with a purchase icon; the rest with an upgrade icon until the
	 * last level). Otherwise only what is owned shows, without icons.
	 */
	private void refreshShopIcons()
	{
		boolean bStaffTab = bShoppingMode && curShopTab == SHOP_TAB_MODE.SHOP_TAB_STAFF;
		boolean bDeviceTab = bShoppingMode && curShopTab == SHOP_TAB_MODE.SHOP_TAB_DEVICE;

		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff == null)
				continue;
			pStaff.removeHireIcon();
			pStaff.pSprite.setVisible(pStaff.bEnable || bStaffTab);
			pStaff.pSprite.setOpacity(pStaff.bEnable || !bStaffTab ? 255 : 128);
			if (bStaffTab && (!pStaff.bEnable || canUpgradeStaff(pStaff)))
				pStaff.showHireIcon(!pStaff.bEnable);
		}
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn == null)
				continue;
			pFurn.removeUpgradeIcon();
			pFurn.pSprite.setVisible(pFurn.nLevel > 0 || bDeviceTab);
			pFurn.pSprite.setOpacity(pFurn.nLevel > 0 || !bDeviceTab ? 255 : 128);
			if (bDeviceTab && pFurn.nUpgradeCost >= 0)
				pFurn.showUpgradeIcon(pFurn.nLevel <= 0);
		}
	}

	private boolean canUpgradeStaff(PPS_Character pStaff)
	{
		return pStaff.bEnable && pStaff.getLevel() < GameConstant.DLC_MAX_STAFF_LEVEL(pStaff.staffType.toInt());
	}

	/** Hire (the caller checked funds and level): paid in money, or pet points for the later staff. */
	public PPS_Character hireStaff(PPS_Character pStaff)
	{
		if (pStaff == null || pStaff.bEnable)
			return pStaff;
		String sCostType = GameConstant.IsStaffPurchaseByPetPoints(pStaff.staffType) ? "pp" : "gc";
		if (!canAfford(sCostType, pStaff.nHireCost) || MainScene.nShopLevel < pStaff.nReqShopLevel)
			return pStaff;

		payCost(sCostType, pStaff.nHireCost);
		pStaff.enableStaff(true);
		pStaff.setLevel(1);
		DataConrtoller.saveStaffEnable(pStaff.staffType, true);
		DataConrtoller.saveStaffLevel(pStaff.staffType, 1);
		refreshShopIcons();
		return pStaff;
	}

	public PPS_Character upgradeStaff(PPS_Character pStaff)
	{
		if (pStaff == null || !canUpgradeStaff(pStaff))
			return pStaff;
		int nNextLevel = pStaff.getLevel() + 1;
		int nCost = GameConstant.STAFF_UPGRADE_COST(pStaff.staffType, nNextLevel);
		String sCostType = GameConstant.IsStaffUpgradeByPetPoints(pStaff.staffType, nNextLevel) ? "pp" : "gc";
		if (!canAfford(sCostType, nCost))
			return pStaff;

		payCost(sCostType, nCost);
		pStaff.setLevel(nNextLevel);
		DataConrtoller.saveStaffLevel(pStaff.staffType, nNextLevel);
		refreshShopIcons();
		return pStaff;
	}

	/**
	 * Buys (level 0) or upgrades a furniture: the next level replaces it in the same slot and
	 * place. Returns the new one, or the same one when it cannot be paid.
	 */
	public PPS_Furniture upgradeFurniture(PPS_Furniture pFurn)
	{
		int nSlot = Arrays.asList(pFurnitureList).indexOf(pFurn);
		if (nSlot < 0 || pFurn.nUpgradeCost < 0 || !canAfford(pFurn.nUpgradeCostType, pFurn.nUpgradeCost)
				|| MainScene.nShopLevel < pFurn.nReqShopLevel)
			return pFurn;

		payCost(pFurn.nUpgradeCostType, pFurn.nUpgradeCost);
		CGPoint pos = pFurn.pSprite.getPosition();
		FURN_TYPE type = pFurn.upgradeFurnType;
		int nLevel = Math.max(0, pFurn.nLevel) + 1;
		pFurn.release();

		PPS_Furniture pNew = PPS_Furniture.createFurniture(PPS_Furniture.getFurnName(type), nLevel, pos.x, pos.y, MainLayer.pLayer);
		pNew.nFurnID = nSlot;
		resetFurniture(pNew);
		pFurnitureList[nSlot] = pNew;
		if (pNew.furnType == FURN_TYPE.COUNTER)
			pCounterFurniture = pNew;
		saveFurniture(nSlot);
		refreshShopIcons();
		return pNew;
	}

	public void checkStaffAchievements()
	{
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff != null && !pStaff.bEnable)
				return;
		}
		AchievementSystem.sharedManager().updateAchievementWithID(AchievementSystem.ACH_ALLSTAFF, AchievementSystem.COMPLETE_PERCENT);
	}

	public void checkFurnitureAchievements()
	{
		boolean bAllOwned = true, bAnyMax = false;
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn == null)
				continue;
			bAllOwned &= pFurn.nLevel > 0;
			bAnyMax |= pFurn.nLevel > 0 && pFurn.nUpgradeCost < 0;
		}
		if (bAllOwned)
			AchievementSystem.sharedManager().updateAchievementWithID(AchievementSystem.ACH_ALLEQUIPMENT, AchievementSystem.COMPLETE_PERCENT);
		if (bAnyMax)
			AchievementSystem.sharedManager().updateAchievementWithID(AchievementSystem.ACH_MAXUPGRADE, AchievementSystem.COMPLETE_PERCENT);
	}

	/** The store item (theme or consumable) the next purchase or use refers to. */
	public void setCurrentItem(NSDictionary item)
	{
		pCurrentItem = item;
	}

	/**
	 * Buys the current item: a theme becomes owned (Shop.INAPP_UNLOCKED) and is put up at once; a
	 * consumable adds its lot to the item bar count of its data_key.
	 */
	public void purchaseCurrentItem()
	{
		if (pCurrentItem == null)
			return;
		String sType = (String)pCurrentItem.objectForKey("type");
		String sCostType = (String)pCurrentItem.objectForKey("cost_type");
		int nCost = intValue(pCurrentItem.objectForKey("cost"));
		NSDictionary data = (NSDictionary)pCurrentItem.objectForKey("data");
		if (!canAfford(sCostType, nCost))
			return;

		if ("theme".equals(sType))
		{
			String sUID = (String)pCurrentItem.objectForKey("uid");
			if (NSUserDefaults.standardUserDefaults().integerForKey(sUID) != Shop.INAPP_LOCKED)
				return;
			payCost(sCostType, nCost);
			NSUserDefaults.standardUserDefaults().setInteger(Shop.INAPP_UNLOCKED, sUID);
			useCurrentItem();
		}
		else if ("consumable".equals(sType) && data != null)
		{
			payCost(sCostType, nCost);
			Interface.pInterface.didPurchaseConsumableNamed((String)data.objectForKey("data_key"), intValue(data.objectForKey("lot_size")));
		}
		else
			return;
		SoundEngine.sharedManager().playSoundName("Money");
	}

	/** Puts up an owned theme: it becomes the active one and floor and wall change. */
	public void useCurrentItem()
	{
		if (pCurrentItem == null || !"theme".equals(pCurrentItem.objectForKey("type")))
			return;
		String sUID = (String)pCurrentItem.objectForKey("uid");
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		if (defaults.integerForKey(sUID) == Shop.INAPP_LOCKED)
			return;

		NSArray items = DataConrtoller.getLocalItems();
		for (int i = 0; i < items.count(); i++)
		{
			NSDictionary item = (NSDictionary)items.objectAtIndex(i);
			String sItemUID = (String)item.objectForKey("uid");
			if ("theme".equals(item.objectForKey("type")) && defaults.integerForKey(sItemUID) == Shop.INAPP_ACTIVE)
				defaults.setInteger(Shop.INAPP_UNLOCKED, sItemUID);
		}
		defaults.setInteger(Shop.INAPP_ACTIVE, sUID);
		loadShop(MainScene.nShopLevel);
		if (!DEFAULT_THEME_UID.equals(sUID))
			AchievementSystem.sharedManager().updateAchievementWithID(AchievementSystem.ACH_THEME, AchievementSystem.COMPLETE_PERCENT);
	}

	/** data of the active theme; thm_000 (or the first theme) when none is marked active. */
	private NSDictionary getActiveThemeData()
	{
		NSArray items = DataConrtoller.getLocalItems();
		NSDictionary active = null, fallback = null;
		for (int i = 0; i < items.count() && active == null; i++)
		{
			NSDictionary item = (NSDictionary)items.objectAtIndex(i);
			if (!"theme".equals(item.objectForKey("type")))
				continue;
			String sUID = (String)item.objectForKey("uid");
			if (NSUserDefaults.standardUserDefaults().integerForKey(sUID) == Shop.INAPP_ACTIVE)
				active = item;
			else if (fallback == null || DEFAULT_THEME_UID.equals(sUID))
				fallback = item;
		}
		NSDictionary theme = active != null ? active : fallback;
		return theme == null ? null : (NSDictionary)theme.objectForKey("data");
	}

	//--------------------------------------------------------------------------------------
	//
	//	Item effects, music
	//
	//--------------------------------------------------------------------------------------

	public ItemEffectController getItemEffectController()
	{
		return pItemEffectController;
	}

	/** The consumable's music for the effect's duration, then the working-hour music again. */
	public void startConsumableMusicNamed(String sMusic, float fSeconds)
	{
		SoundEngine pSound = SoundEngine.sharedManager();
		pSound.playMusicTrack(sMusic);
		pSound.setMusicTrackLoop(true);
		fConsumableMusicEndTime = fStageTime + fSeconds;
	}

	private void playWorkingMusic()
	{
		SoundEngine pSound = SoundEngine.sharedManager();
		// The VIP warning silences the music; the day brings it back.
		pSound.setVolumeMusicTrack(1.0f);
		pSound.playMusicTrack(MainScene.nShopDay % 2 == 0 ? GameConstant.BGM_SHOP_WORKING_2 : GameConstant.BGM_SHOP_WORKING_1);
		pSound.setMusicTrackLoop(true);
	}

	/** Any station serves any service (Supercharged Facilities). */
	public void setWildcardMode(boolean bOn)
	{
		bWildcardMode = bOn;
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			for (PPS_Character pChar : new PPS_Character[] { pCustomerList[i], pPetList[i] })
			{
				if (pChar == null)
					continue;
				// Only a waiting pet's bubble changes; others just take the mode.
				if (pChar.getAIState() == AI_STATE.AI_WAITFORCOMMAND && pChar.bShowBubble && pChar.pTargetFurniture != null)
					pChar.setWildcardMode(bOn);
				else
					pChar.bWildcardMode = bOn;
			}
		}
	}

	public PPS_Character[] getPetList()
	{
		return pPetList;
	}

	public PPS_Character[] getStaffList()
	{
		return pStaffList;
	}

	//--------------------------------------------------------------------------------------
	//
	//	Furniture and counter (called by PPS_Character)
	//
	//--------------------------------------------------------------------------------------

	public PPS_Furniture getFurniture(int nSlot)
	{
		return (nSlot >= 0 && nSlot < pFurnitureList.length) ? pFurnitureList[nSlot] : null;
	}

	public PPS_Furniture getCounterFurniture()
	{
		return pCounterFurniture;
	}

	public boolean isFurnTypeAvailable(FURN_TYPE type)
	{
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn != null && pFurn.furnType == type && pFurn.nLevel > 0)
				return true;
		}
		return false;
	}

	public boolean canAddCustomerToCounter()
	{
		return pCounterQueue.size() < Shop.MAX_COUNTER_CUSTOMER;
	}

	public boolean addCustomerToCounter(PPS_Character pMaster)
	{
		if (pMaster == null)
			return false;
		if (pCounterQueue.contains(pMaster))
			return true;
		if (!canAddCustomerToCounter())
			return false;
		pCounterQueue.add(pMaster);
		return true;
	}

	public int getCounterCustomerIndex(PPS_Character pCustomer)
	{
		return Math.max(0, pCounterQueue.indexOf(pCustomer));
	}

	/** The first customer in line stands at the counter and has been attended (bubble tapped). */
	public boolean canServeCounter()
	{
		if (pCounterQueue.isEmpty() || pCounterFurniture == null)
			return false;
		PPS_Character pHead = pCounterQueue.get(0);
		return pHead.getAIState() == AI_STATE.AI_USINGFURNITURE && pHead.pTargetFurniture == pCounterFurniture
				&& pHead.bUsingFurniture && !pHead.bShowBubble && pHead.isReachDest();
	}

	/**
	 * The counter's serving time is over: the first customer pays what it and its pet ran up
	 * (fees and tips, times its fee ratio), happiness changes by their satisfaction, and the pair
	 * leaves. True when nobody else is in line.
	 */
	public boolean finishCounterService()
	{
		if (pCounterQueue.isEmpty())
			return true;

		PPS_Character pCustomer = pCounterQueue.remove(0);
		PPS_Character pPet = pCustomer.pPet;
		int nFee = (int)((pCustomer.nTotalFee + (pPet != null ? pPet.nTotalFee : 0)) * pCustomer.fFeeRatio);
		float fSat = (pCustomer.fSatisfaction + (pPet != null ? pPet.fSatisfaction : 0)) * pCustomer.fSatisfactionRatio;

		Interface.pInterface.updateGameplayMoney(nFee);
		Interface.pInterface.updateGameplaySatisfaction(fSat);
		MainScene.nOverallMoneyEarned += nFee;
		MainScene.nCustomerCountToday++;
		MainScene.nCustomerCountOverall++;
		pCustomer.showIncome(nFee, fSat);
		SoundEngine.sharedManager().playSoundName("Money");

		leaveFromCounter(pCustomer);
		if (pPet != null)
			leaveFromCounter(pPet);
		if (fSat > 0)
			pCustomer.showEmotion(EMOTION_TYPE.EMOTION_HAPPY);
		else
			updateActiveQuests();

		moveCounterQueue();
		return pCounterQueue.isEmpty();
	}

	/** An angry customer leaves the line (with its pet); the others move up. */
	public void removeCustomerFromCounter(PPS_Character pCustomer)
	{
		if (!pCounterQueue.remove(pCustomer))
			return;
		leaveFromCounter(pCustomer);
		if (pCustomer.pPet != null && pCustomer.pPet.getAIState() != AI_STATE.AI_LEAVESHOP)
			leaveFromCounter(pCustomer.pPet);
		moveCounterQueue();
	}

	private void leaveFromCounter(PPS_Character pChar)
	{
		pChar.leaveFurniture();
		pChar.changeAIState(AI_STATE.AI_LEAVESHOP);
		pChar.leaveShopFromCounter();
	}

	/** Customers (and pets) in line step to their new place; bubbles and waiting state stay. */
	private void moveCounterQueue()
	{
		for (int i = 0; i < pCounterQueue.size(); i++)
		{
			PPS_Character pCustomer = pCounterQueue.get(i);
			float fOffsetY = Shop.COUNTER_CUSTOMER_OFFSETY * i;
			for (PPS_Character pChar : new PPS_Character[] { pCustomer, pCustomer.pPet })
			{
				if (pChar == null || pChar.pTargetFurniture != pCounterFurniture)
					continue;
				if (pChar.getAIState() == AI_STATE.AI_WALKINGTOFURNITURE)
				{
					pChar.goToFurniture(pCounterFurniture);
					continue;
				}
				CGPoint base = pChar == pCustomer ? pCounterFurniture.getCustomerPos() : pCounterFurniture.getPetPos();
				CGPoint target = CGPoint.make(base.x, base.y + fOffsetY);
				if (!isAtPoint(pChar, target))
					pChar.goToPoint(target);
			}
		}
	}

	/** Robo-Cashier collects the money of the first customer in line. */
	public void pressCounterCustomerBubble()
	{
		if (pCounterQueue.isEmpty())
			return;
		PPS_Character pHead = pCounterQueue.get(0);
		if (pHead.getAIState() == AI_STATE.AI_USINGFURNITURE && pHead.bUsingFurniture && pHead.bShowBubble)
			pressCounterBubble(pHead);
	}

	private void pressCounterBubble(PPS_Character pCustomer)
	{
		// A fast tap counts toward this pet's combo.
		pCounterFurniture.activePet = pCustomer.pPet;
		pCustomer.pressBubble();
	}

	/** The door blocker: false holds the door (no new customers), true opens it again. */
	public void blockCustomers(boolean hasCustomer, PPS_Furniture blocker)
	{
		bCustomersBlocked = !hasCustomer;
		if (blocker == null || blocker.pSprite == null)
			return;
		float fPosX = (hasCustomer ? Shop.blockerMovedPosX : Shop.blockerOrigPosX) * POINT_UPSCALE_X;
		blocker.pSprite.stopAllActions();
		blocker.pSprite.runAction(CCMoveTo.action(0.3f, CGPoint.make(fPosX, blocker.pSprite.getPosition().y)));
	}

	/** Music player or door blocker tapped during the day: one of its uses for today. */
	private boolean useDevice(PPS_Furniture pFurn)
	{
		boolean bMusic = pFurn.furnType == FURN_TYPE.MUSIC_PLAYER;
		if (pFurn.nDurablity <= 0 || (bMusic ? fMusicEndTime >= 0 : bCustomersBlocked))
			return true;

		pFurn.deductDurablity(1);
		if (bMusic)
		{
			MainScene.nMusicPlayCountToday++;
			fMusicEndTime = MainScene.shopTime + GameConstant.HAPPYMUSIC_DURATION;
			fNextMusicNoteTime = MainScene.shopTime;
		}
		else
		{
			blockCustomers(false, pFurn);
			fDoorblockEndTime = MainScene.shopTime + DOORBLOCK_DURATION;
		}
		saveFurniture(pFurn.nFurnID);
		SoundEngine.sharedManager().playSoundName("Click");
		return true;
	}

	/** A special customer reached the waiting point: its close-up, and the visit is counted. */
	public void specialCustomerAppearEvent(SPECIAL_CHAR_TYPE type)
	{
		int nPauseBefore = nPauseCount;
		Interface.pInterface.showEventCloseUp(type);
		nCloseUpPauses += nPauseCount - nPauseBefore;

		AchievementSystem pAch = AchievementSystem.sharedManager();
		switch (type)
		{
			case RICH_LADY:
				MainScene.nRichLadyVisitCount++;
				SoundEngine.sharedManager().playSoundName("EventRichLady");
				pAch.updateAchievementWithID(AchievementSystem.ACH_SPVISIT, AchievementSystem.COMPLETE_PERCENT);
				break;
			case PREZ:
				MainScene.nPrezVisitCount++;
				pAch.updateAchievementWithID(AchievementSystem.ACH_PREZ, AchievementSystem.COMPLETE_PERCENT);
				pAch.updateAchievementWithID(AchievementSystem.ACH_SPVISIT, AchievementSystem.COMPLETE_PERCENT);
				break;
			case SMAN:
				MainScene.nSuperVisitCount++;
				break;
			default:
				break;
		}
	}

	/**
	 * On phones the close-up pauses the game and Interface.endEventCloseUp resumes it once it has
	 * slid out, except when the pause menu is open at that moment (and a close-up replaced by the
	 * next one never ends); those pauses are given back here, so that the menu's resume plays on.
	 */
	private void checkEventCloseUpPause()
	{
		if (nCloseUpPauses <= 0)
			return;
		CCSprite pCloseUp = Interface.pInterface.pGameplay_EventCloseUp;
		if (pCloseUp == null || pCloseUp.numberOfRunningActions() == 0)
		{
			int nLeft = nCloseUpPauses - (Interface.pInterface.curUIState == UI_STATE.UI_GAMEPLAY_PAUSE ? 0 : 1);
			nCloseUpPauses = 0;
			for (int i = 0; i < nLeft; i++)
				resumeGame();
		}
	}

	//--------------------------------------------------------------------------------------
	//
	//	Pause, save, quit
	//
	//--------------------------------------------------------------------------------------

	/** Pauses nest: each pauseGame needs its resumeGame (pause menu, report, banners, close-ups). */
	public void pauseGame()
	{
		if (nPauseCount++ > 0)
			return;
		for (PPS_Character pChar : allCharacters())
			pChar.pause();
		for (CCSprite pSprite : new CCSprite[] { pCar, pDoor })
		{
			if (pSprite != null)
				CCActionManager.sharedManager().pause(pSprite);
		}
		Interface.pInterface.pauseMusicNote();
	}

	public void resumeGame()
	{
		if (nPauseCount <= 0 || --nPauseCount > 0)
			return;
		resumeAll();
	}

	private void resumeAll()
	{
		for (PPS_Character pChar : allCharacters())
			pChar.resume();
		for (CCSprite pSprite : new CCSprite[] { pCar, pDoor })
		{
			if (pSprite != null)
				CCActionManager.sharedManager().resume(pSprite);
		}
		Interface.pInterface.resumeMusicNote();
	}

	private ArrayList<PPS_Character> allCharacters()
	{
		ArrayList<PPS_Character> list = new ArrayList<PPS_Character>();
		for (int i = 0; i < Shop.NUM_OF_CUSTOMER; i++)
		{
			if (pCustomerList[i] != null)
				list.add(pCustomerList[i]);
			if (pPetList[i] != null)
				list.add(pPetList[i]);
		}
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff != null)
				list.add(pStaff);
		}
		return list;
	}

	public void saveAllData()
	{
		if (!bLoaded)
			return;
		DataConrtoller.saveDay();
		DataConrtoller.saveShopLevel();
		DataConrtoller.saveMoney();
		DataConrtoller.saveSatisfaction();
		DataConrtoller.saveShopTime();
		DataConrtoller.saveShopState(curShopState);
		for (int i = 0; i < Shop.NUM_OF_FURNITURE; i++)
			saveFurniture(i);
		for (PPS_Character pStaff : pStaffList)
		{
			if (pStaff == null)
				continue;
			DataConrtoller.saveStaffEnable(pStaff.staffType, pStaff.bEnable);
			DataConrtoller.saveStaffLevel(pStaff.staffType, pStaff.getLevel());
		}
		DataConrtoller.saveCountingRecord();
		DataConrtoller.saveLastDayMoney();
		DataConrtoller.saveLastDaySatisfaction();
		DataConrtoller.savePetPoints();
	}

	private void saveFurniture(int nSlot)
	{
		PPS_Furniture pFurn = getFurniture(nSlot);
		if (pFurn == null)
			return;
		DataConrtoller.saveFurnType(nSlot, pFurn.furnType);
		DataConrtoller.saveFurnLevel(nSlot, Math.max(0, pFurn.nLevel));
		DataConrtoller.saveFurnDurablity(nSlot, pFurn.nDurablity);
	}

	/** Back to the main menu (the caller saved first). */
	public void quitGame()
	{
		MainScene.nextProgramState = PROGRAM_STATE.MAINMENU;
	}

	public void release()
	{
		cancelDrag();
		if (pItemEffectController != null)
		{
			pItemEffectController.cancelAllEffects();
			pItemEffectController.release();
			pItemEffectController = null;
		}
		for (int i = 0; i < pFurnitureList.length; i++)
		{
			if (pFurnitureList[i] != null)
				pFurnitureList[i].release();
			pFurnitureList[i] = null;
		}
		pCounterFurniture = null;
		pCounterQueue.clear();
		Arrays.fill(pCustomerList, null);
		Arrays.fill(pPetList, null);
		Arrays.fill(pStaffList, null);
		PPS_Character.clearCharacterCache();
		PPS_Character.releaseAllCharacter();
		PPS_Character.sIncomeQueue = null;

		if (MainLayer.pLayer != null)
		{
			for (CCSprite pSprite : new CCSprite[] { pShopFloor, pShopWall, pNightFilter, pDoor, pCar })
			{
				if (pSprite != null)
				{
					pSprite.stopAllActions();
					MainLayer.pLayer.removeChild(pSprite, true);
				}
			}
		}
		pShopFloor = pShopWall = pNightFilter = pDoor = pCar = null;
		pQuestController = null;
		bLoaded = false;
	}

	//--------------------------------------------------------------------------------------
	//
	//	Night filter (driven by Interface.updateGameplayNightFilter)
	//
	//--------------------------------------------------------------------------------------

	public float getNightFilterOpacity()
	{
		return fNightFilterOpacity;
	}

	public void setNightFilterOpacity(float fOpacity)
	{
		fNightFilterOpacity = fOpacity;
		if (pNightFilter != null)
			pNightFilter.setOpacity((int)fOpacity);
	}

	//--------------------------------------------------------------------------------------
	//
	//	Touches (after Interface declined them)
	//
	//--------------------------------------------------------------------------------------

	/**
	 * Day: a customer's bubble at the counter is tapped to collect the money; a pet waiting for
	 * its next service is picked up to be dragged; the music player and the door blocker are
	 * switched on. Between days: a staff member (staff tab) or furniture (device tab) opens its
	 * hire or upgrade dialog.
	 */
	public boolean handleTouchesBegan(NSSet touches, UIEvent event)
	{
		CGPoint point = touchPoint(touches);
		Interface pInterface = Interface.pInterface;
		if (point == null || !bLoaded || pInterface.curUIState != UI_STATE.UI_NONE || pInterface.pPurchaseDialog != null
				|| pInterface.questReport != null)
			return false;

		if (curShopState == SHOP_STATE.SHOP_WORKINGHOUR)
			return nPauseCount == 0 && touchWorkingHour(point);

		if (pInterface.pStore_Display != null || pInterface.pTransferPPView != null || pInterface.pTransferCoinsView != null
				|| shoppingModeInTransition())
			return false;
		return touchShoppingMode(point);
	}

	private boolean touchWorkingHour(CGPoint point)
	{
		for (PPS_Character pCustomer : pCounterQueue)
		{
			if (pCustomer.bShowBubble && pCustomer.bUsingFurniture && pCustomer.getAIState() == AI_STATE.AI_USINGFURNITURE
					&& GraphicEngine.isPointInSprite(pCustomer.pBubble, point, 5))
			{
				pressCounterBubble(pCustomer);
				return true;
			}
		}

		PPS_Character pPet = findWaitingPet(point);
		if (pPet != null)
		{
			pDragChar = pPet;
			dragOrigPos = pPet.pSprite.getPosition();
			MainLayer.pLayer.reorderChild(pPet.pSprite, Z_DRAG);
			moveDrag(point);
			return true;
		}

		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn != null && pFurn.nLevel > 0 && (pFurn.furnType == FURN_TYPE.MUSIC_PLAYER || pFurn.furnType == FURN_TYPE.DOORBLOCK)
					&& GraphicEngine.isPointInSprite(pFurn.pSprite, point, 0))
				return useDevice(pFurn);
		}
		return false;
	}

	private boolean touchShoppingMode(CGPoint point)
	{
		Interface pInterface = Interface.pInterface;
		if (curShopTab == SHOP_TAB_MODE.SHOP_TAB_STAFF)
		{
			for (PPS_Character pStaff : pStaffList)
			{
				if (pStaff != null && (!pStaff.bEnable || canUpgradeStaff(pStaff)) && GraphicEngine.isPointInSprite(pStaff.pSprite, point, 0))
				{
					SoundEngine.sharedManager().playSoundName("ClickForUpgrade");
					pInterface.showHireMenu(pStaff);
					return true;
				}
			}
		}
		else
		{
			PPS_Furniture pHit = null;
			for (PPS_Furniture pFurn : pFurnitureList)
			{
				if (pFurn != null && pFurn.nUpgradeCost >= 0 && GraphicEngine.isPointInSprite(pFurn.pSprite, point, 0)
						&& (pHit == null || pFurn.getZPos() > pHit.getZPos()))
					pHit = pFurn;
			}
			if (pHit != null)
			{
				SoundEngine.sharedManager().playSoundName("ClickForUpgrade");
				pInterface.showUpgradeMenu(pHit, pHit.nLevel <= 0);
				return true;
			}
		}
		return false;
	}

	public boolean handleTouchesMoved(NSSet touches, UIEvent event)
	{
		CGPoint point = touchPoint(touches);
		if (pDragChar == null || point == null)
			return false;
		moveDrag(point);
		return true;
	}

	/**
	 * Drop: the furniture under the pet takes it when it gives the service the pet wants (any
	 * station in wildcard mode) and is free, or, when the pet is done, the counter has room;
	 * anything else is refused and the pet goes back.
	 */
	public boolean handleTouchesEnded(NSSet touches, UIEvent event)
	{
		if (pDragChar == null)
			return false;
		PPS_Character pPet = pDragChar;
		PPS_Furniture pFurn = getSnapFurniture();
		if (pFurn == null || nPauseCount > 0 || curShopState != SHOP_STATE.SHOP_WORKINGHOUR || !canTakePet(pFurn, pPet))
		{
			cancelDrag();
			return true;
		}

		clearSnapHighlight();
		pDragChar = null;
		pPet.updateZPos();
		sendPetTo(pPet, pFurn);
		return true;
	}

	public boolean handleTouchesCancelled(NSSet touches, UIEvent event)
	{
		boolean bDragging = pDragChar != null;
		cancelDrag();
		return bDragging;
	}

	/** Double tap on a waiting pet sends it to the first free furniture of its next service. */
	public boolean handleDoubleTap(NSSet touches, UIEvent event)
	{
		CGPoint point = touchPoint(touches);
		if (point == null || curShopState != SHOP_STATE.SHOP_WORKINGHOUR || nPauseCount > 0
				|| Interface.pInterface.curUIState != UI_STATE.UI_NONE)
			return false;
		PPS_Character pPet = findWaitingPet(point);
		if (pPet == null)
			return false;
		cancelDrag();
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn != null && pFurn.nLevel > 0 && pFurn.furnType == pPet.serviceQuery[0] && canTakePet(pFurn, pPet))
			{
				sendPetTo(pPet, pFurn);
				return true;
			}
		}
		return true;
	}

	private void sendPetTo(PPS_Character pPet, PPS_Furniture pFurn)
	{
		// The command answers the pet's bubble (fast answers earn a tip).
		if (pPet.bShowBubble)
			pPet.pressBubble();
		if (pFurn.furnType == FURN_TYPE.COUNTER)
			pPet.processCommand();	// enlists the master in the line; both walk over
		else
		{
			pPet.leaveFurniture();
			pPet.goToFurniture(pFurn);
		}
	}

	private boolean canTakePet(PPS_Furniture pFurn, PPS_Character pPet)
	{
		FURN_TYPE want = pPet.getService();
		if (want == FURN_TYPE.COUNTER)
			return pFurn.furnType == FURN_TYPE.COUNTER && canAddCustomerToCounter();
		if (pFurn.nLevel <= 0 || pFurn.curFurnState != FURN_STATE.FURN_AVAILABLE)
			return false;
		return want == pFurn.furnType || (want == FURN_TYPE.WILDCARD && isServiceFurniture(pFurn.furnType));
	}

	public PPS_Character getDragCharacter()
	{
		return pDragChar;
	}

	/** The dragged pet goes back where it was picked up. */
	public void cancelDrag()
	{
		if (pDragChar == null)
			return;
		clearSnapHighlight();
		pDragChar.pSprite.setPosition(dragOrigPos);
		pDragChar.updateZPos();
		pDragChar = null;
	}

	/** Nearest owned furniture (not sofa or device) whose pet place is within snap distance of the
	 *  dragged pet; null when none or when nothing is dragged. */
	public PPS_Furniture getSnapFurniture()
	{
		if (pDragChar == null)
			return null;
		CGPoint pos = pDragChar.pSprite.getPosition();
		float fBest = Utilities.isiPad() ? GameConstant.SNAP_DISTANCE_IPAD : GameConstant.SNAP_DISTANCE;
		PPS_Furniture pBest = null;
		for (PPS_Furniture pFurn : pFurnitureList)
		{
			if (pFurn == null || pFurn.nLevel <= 0 || pFurn == pDragChar.pTargetFurniture
					|| (!isServiceFurniture(pFurn.furnType) && pFurn.furnType != FURN_TYPE.COUNTER))
				continue;
			float fDist = GraphicEngine.getDistanceBetweenPoints(pos, pFurn.getPetPos());
			if (fDist < fBest)
			{
				fBest = fDist;
				pBest = pFurn;
			}
		}
		return pBest;
	}

	private void moveDrag(CGPoint point)
	{
		pDragChar.pSprite.setPosition(MainLayer.pLayer.convertToNodeSpace(point));
		PPS_Furniture pFurn = getSnapFurniture();
		if (pFurn != pSnapFurniture)
		{
			clearSnapHighlight();
			pSnapFurniture = pFurn;
			if (pFurn != null)
				pFurn.pSprite.setColor(canTakePet(pFurn, pDragChar) ? ccColor3B.ccc3(180, 255, 180) : ccColor3B.ccc3(255, 160, 160));
		}
	}

	private void clearSnapHighlight()
	{
		if (pSnapFurniture != null && pSnapFurniture.pSprite != null)
			pSnapFurniture.pSprite.setColor(ccColor3B.ccWHITE);
		pSnapFurniture = null;
	}

	private PPS_Character findWaitingPet(CGPoint point)
	{
		for (PPS_Character pPet : pPetList)
		{
			if (pPet != null && pPet.getAIState() == AI_STATE.AI_WAITFORCOMMAND
					&& (GraphicEngine.isPointInSprite(pPet.pSprite, point, 8)
						|| (pPet.bShowBubble && GraphicEngine.isPointInSprite(pPet.pBubble, point, 4))))
				return pPet;
		}
		return null;
	}

	/** First touch, in screen (GL) coordinates; Shop has already clamped began-touches. */
	private static CGPoint touchPoint(NSSet touches)
	{
		Object obj = touches == null ? null : touches.anyObject();
		if (!(obj instanceof UITouch))
			return null;
		UITouch touch = (UITouch)obj;
		return GraphicEngine.convertTouchPoint(touch.locationInView(touch.view()));
	}

	//--------------------------------------------------------------------------------------
	//
	//	Daily challenge and VIP day
	//
	//--------------------------------------------------------------------------------------

	/** Quests are re-judged after services, emotions and payments. */
	public void updateActiveQuests()
	{
		if (pQuestController != null && curShopState == SHOP_STATE.SHOP_WORKINGHOUR)
			pQuestController.updateCurrentQuest();
	}

	public void clearDailyQuest()
	{
		if (pQuestController != null)
			pQuestController.clearCurrentQuest();
	}

	public boolean isDailyChallenge()
	{
		return pQuestController != null && !pQuestController.getActiveQuest().isEmpty();
	}

	public boolean isEligibleForDailyChallenge()
	{
		return pQuestController != null && DataConrtoller.getDailyChallengeEnabled();
	}

	/**
	 * Picks today's challenge and shows it; dismissing it starts the day
	 * (Interface.didDismissQuestReport). False when no quest is eligible.
	 */
	public boolean prepareDailyChallenge()
	{
		if (pQuestController == null)
			return false;
		pQuestController.clearCurrentQuest();
		QuestItem pQuest = pQuestController.getRandomEligibleQuest();
		if (pQuest == null)
			return false;
		pQuest.marked = false;
		pQuest.currentState = null;
		pQuestController.addToCurrentQuest(pQuest);
		Interface.pInterface.showQuestReport(pQuest);
		return true;
	}

	/** Every GameConstant.VIP_DAY_INTERVAL days the next day may be a VIP day, unless declined. */
	public boolean isEligibleForChallengeMode()
	{
		return sSpecialNames.length > 0 && !DataConrtoller.loadDeclinedVIPDay()
				&& (MainScene.nShopDay + 1) % (int)GameConstant.VIP_DAY_INTERVAL == 0;
	}

	public void declineChallengeMode()
	{
		DataConrtoller.saveDeclinedVIPDay(true);
	}

	/** Help button during a challenge: the game pauses under the progress report. */
	public void showQuestProgress()
	{
		QuestItem pQuest = null;
		if (pQuestController != null)
		{
			for (QuestItem q : pQuestController.getActiveQuest())
				pQuest = q;
		}
		if (pQuest == null)
		{
			Interface.pInterface.curUIState = UI_STATE.UI_NONE;
			return;
		}
		pauseGame();
		Interface.pInterface.showQuestReport(pQuest);
	}

	/** Closing time: rewards for completed challenges, the results logged and shown (the report
	 *  of a marked quest plays its success or fail sound), the challenge over. */
	private void finishDailyQuests()
	{
		if (pQuestController == null)
			return;
		pQuestController.markCompleteQuests();
		for (QuestItem pQuest : pQuestController.getActiveQuest())
		{
			if (!pQuest.checkCondition())
				DataConrtoller.logChallengeFailed();
			Interface.pInterface.showQuestReport(pQuest);
		}
		pQuestController.clearCurrentQuest();
	}

	private void showQuestNotification(boolean bComplete)
	{
		QuestNotification pNotification = new QuestNotification();
		MainLayer.pLayer.addChild(pNotification, Z_NOTIFICATION);
		if (bComplete)
			pNotification.initComplete();
		else
			pNotification.initFail();
	}

	/**
	 * Condition grammar: terms joined by ';', each "counter>=n" (reached once the count gets
	 * there) or "counter<=n" (failed as soon as the count passes n, reached at closing time).
	 * Counters: customers (paid today), income, services, happy, angry, hurry (today's counts,
	 * which start with the day), day and level (for prerequisites).
	 */
	public QuestConditionState[] questConditionState(String condition)
	{
		String[] terms = condition.split(";");
		QuestConditionState[] states = new QuestConditionState[terms.length];
		boolean bDayOver = curShopState == SHOP_STATE.SHOP_WORKINGHOUR && MainScene.shopTime >= GameConstant.TIME_OF_ONE_DAY;
		for (int i = 0; i < terms.length; i++)
		{
			QuestConditionState state = new QuestConditionState();
			state.condition = terms[i].trim();
			boolean bAtMost = state.condition.contains("<=");
			String[] parts = state.condition.split(bAtMost ? "<=" : ">=");
			String sCounter = parts[0].trim();
			int nTarget = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
			int nValue = questCounter(sCounter);

			if (bAtMost)
			{
				state.fail = nValue > nTarget;
				state.complete = !state.fail && bDayOver;
			}
			else
			{
				state.complete = nValue >= nTarget;
				state.fail = !state.complete && bDayOver;
			}
			state.reportComplete = true;
			state.reportFail = true;
			state.progress = nValue;
			state.maxprogress = nTarget;
			state.custemdata = questText(sCounter, bAtMost, nTarget) + " (" + nValue + "/" + nTarget + ")";
			states[i] = state;
		}
		return states;
	}

	public boolean questConditionFinished(String condition)
	{
		for (QuestConditionState state : questConditionState(condition))
		{
			if (!state.complete)
				return false;
		}
		return true;
	}

	private int questCounter(String sCounter)
	{
		if (sCounter.equals("day"))
			return MainScene.nShopDay;
		if (sCounter.equals("level"))
			return MainScene.nShopLevel;
		// Between days today's counts still hold the day that ended.
		if (curShopState != SHOP_STATE.SHOP_WORKINGHOUR)
			return 0;
		if (sCounter.equals("customers"))
			return MainScene.nCustomerCountToday;
		if (sCounter.equals("income"))
			return MainScene.nCustomerIncomeToday;
		if (sCounter.equals("services"))
			return MainScene.nCustomerServiceToday;
		if (sCounter.equals("happy"))
			return MainScene.nCustomerHappyCountToday;
		if (sCounter.equals("angry"))
			return MainScene.nCustomerAngryCountToday;
		if (sCounter.equals("hurry"))
			return MainScene.nCustomerHurryCountToday;
		Log.w("Shop", "unknown quest counter " + sCounter);
		return 0;
	}

	private static String questText(String sCounter, boolean bAtMost, int nTarget)
	{
		if (sCounter.equals("customers"))
			return bAtMost ? "At most " + nTarget + " customers" : "Serve " + nTarget + " customers";
		if (sCounter.equals("income"))
			return "Earn $" + nTarget + " today";
		if (sCounter.equals("services"))
			return "Give " + nTarget + " services";
		if (sCounter.equals("happy"))
			return "Make " + nTarget + " customers happy";
		if (sCounter.equals("angry"))
			return nTarget == 0 ? "No angry customers" : "At most " + nTarget + " angry customers";
		if (sCounter.equals("hurry"))
			return "At most " + nTarget + " impatient waits";
		return (sCounter.equals("day") ? "Day " : "Level ") + nTarget;
	}

	public void notifyQuestComplete(QuestItem item)
	{
		showQuestNotification(true);
	}

	public void notifyQuestFail(QuestItem item)
	{
		showQuestNotification(false);
	}

	/** A challenge was met at closing time: its rewards ("type:qty[,type:qty]"). */
	public void markQuestComplete(QuestItem item)
	{
		DataConrtoller.logChallengeComplete();
		if (item.rewardcode == null)
			return;
		for (String sReward : item.rewardcode.split(","))
		{
			String[] parts = sReward.trim().split(":");
			if (parts.length < 2)
				continue;
			String sType = parts[0].trim();
			int nQty = Integer.parseInt(parts[1].trim());
			if (sType.equals("coin"))
			{
				Interface.pInterface.updateGameplayMoneyWithoutModifyIncomeToday(nQty);
				DataConrtoller.saveMoney();
			}
			else if (sType.equals("pp"))
				addPetPoints(nQty);
			else if (sType.equals("tip"))
				Interface.pInterface.didPurchaseConsumableNamed("IncomeBonus", nQty);
			else if (sType.equals("wild"))
				Interface.pInterface.didPurchaseConsumableNamed("WildcardBonus", nQty);
			else if (sType.equals("pow"))
				Interface.pInterface.didPurchaseConsumableNamed("SpeedBonus", nQty);
			else
				Log.w("Shop", "reward not kept by the salon: " + sReward);
		}
	}

	//--------------------------------------------------------------------------------------
	//
	//	Helpers
	//
	//--------------------------------------------------------------------------------------

	private static boolean isServiceFurniture(FURN_TYPE type)
	{
		switch (type)
		{
			case BATH:
			case DRYING:
			case HAIRCUT:
			case FACIAL:
			case MASSAGE:
			case FLEA_TREATMENT:
				return true;
			default:
				return false;
		}
	}

	/** Free, empty, without effects; on sale (level 0) furniture is hidden and takes nobody. */
	private void resetFurniture(PPS_Furniture pFurn)
	{
		pFurn.curFurnState = pFurn.nLevel > 0 ? FURN_STATE.FURN_AVAILABLE : FURN_STATE.FURN_HIDDEN;
		pFurn.nNumOfCustomer = pFurn.nNumOfPet = pFurn.nNumOfStaff = 0;
		pFurn.activePet = null;
		pFurn.removeVFX();
		pFurn.pSprite.setVisible(pFurn.nLevel > 0);
		pFurn.pSprite.setOpacity(255);
		pFurn.pSprite.setColor(ccColor3B.ccWHITE);
	}

	private CGPoint getSlotPosition(int nSlot)
	{
		if (nSlot == DOORBLOCK_SLOT)
			return CGPoint.make(Shop.blockerMovedPosX * POINT_UPSCALE_X, DOORBLOCK_POSY * Shop.POINT_UPSCALE_Y);
		int[] pos = FURN_SLOT_POS[nSlot];
		return pos == null ? null : CGPoint.make(pos[0] * POINT_UPSCALE_X, pos[1] * Shop.POINT_UPSCALE_Y);
	}

	private static boolean isAtPoint(PPS_Character pChar, CGPoint point)
	{
		CGPoint pos = pChar.pSprite.getPosition();
		return Math.abs(pos.x - point.x) < 1 && Math.abs(pos.y - point.y) < 1;
	}

	private static boolean canAfford(String sCostType, int nCost)
	{
		return "pp".equals(sCostType) ? MainScene.nPetPoints >= nCost : MainScene.nShopMoney >= nCost;
	}

	/** "pp" is paid in pet points, anything else in money. */
	private static void payCost(String sCostType, int nCost)
	{
		if ("pp".equals(sCostType))
			addPetPoints(-nCost);
		else
		{
			Interface.pInterface.updateGameplayMoneyWithoutModifyIncomeToday(-nCost);
			DataConrtoller.saveMoney();
		}
	}

	private static void addPetPoints(int nPoints)
	{
		MainScene.nPetPoints += nPoints;
		if (nPoints > 0)
			MainScene.nOverallPetPoints += nPoints;
		DataConrtoller.savePetPoints();
	}

	private static int intValue(Object value)
	{
		if (value instanceof NSNumber)
			return ((NSNumber)value).intValue();
		if (value instanceof Number)
			return ((Number)value).intValue();
		return 0;
	}

	private static int randomInt(int nRange)
	{
		return GameConstant.randomNextInt() % nRange;
	}

	/** Character names of a pool filled by the loading screen, in a fixed order. */
	private static String[] poolNames(NSDictionary pool)
	{
		if (pool == null)
			return new String[0];
		ArrayList<String> names = new ArrayList<String>();
		for (Object value : pool.allValues())
			names.add((String)value);
		String[] result = names.toArray(new String[names.size()]);
		Arrays.sort(result);
		return result;
	}
}
