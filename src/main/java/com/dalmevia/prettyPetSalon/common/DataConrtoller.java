/*
 * Persists the pet salon's game state and settings, mostly through DataManager and sometimes
 * directly through NSUserDefaults. Most load methods copy a stored value into a static field of
 * MainScene, and the matching save method writes that field back, so a save only records what
 * MainScene holds at that moment. Keys starting with DATA_ belong to the current game: resetData
 * clears them, haveResumeData checks for them, and exportSaveData copies them out. SYS_ keys hold
 * settings, pet points, prizes and the first launch date, which resetData leaves in place.
 * getLocalItems builds the store item list once and caches it in a static field.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.PRIZE_TYPE;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.utilities.Utilities;

import java.util.Arrays;
import java.util.Date;

public class DataConrtoller {
	/**
	 * None of the SYS_ keys contains "DATA_", so exportSaveData never copies them, even though
	 * several of them hold progress such as pet points and prizes.
	 */
	public static final String 	SYS_OVERALLPETPOINTS = "SYS_OVERALLPETPOINTS";
	public static final String 	SYS_PETPOINTS = "SYS_PETPOINTS";
	public static final String 	SYS_PRIZE = "SYS_PRIZE";
	public static final String 	SYS_EMAIL = "SYS_EMAIL";
	public static final String 	SYS_BGM = "SYS_BGM";
	public static final String 	SYS_SFX = "SYS_SFX";
	
	public static final String 	SYS_DAY2BACK = "SYS_DAY2BACK";
	public static final String 	SYS_DAY3BACK = "SYS_DAY3BACK";
	public static final String 	SYS_DAY4BACK = "SYS_DAY4BACK";
	public static final String 	SYS_FIRSTLAUNCH = "SYS_FIRSTLAUNCH";
	
	public static final String 	SYS_WILDCARDBONUS = "SYS_SPITEM_BTN_WildcardBonus";
	public static final String 	SYS_INCOMEBONUS = "SYS_SPITEM_BTN_IncomeBonus";
	public static final String 	SYS_SPEEDBONUS = "SYS_SPITEM_BTN_SpeedBonus";
	public static final String 	SYS_LOYALTY = "SYS_LOYALTY_01";
	public static final String 	SYS_CHALLENGE = "SYS_CHALLENGE";

	
	/**
	 * Every DATA_ key below begins with this prefix. resetData and haveResumeData pass only this
	 * prefix to DataManager, so a new per-game key must start with it to be cleared and detected
	 * with the rest.
	 */
	public static final String 	DATA_KEYWORD = "DATA_";
	
	public static final String 	DATA_DAY = "DATA_DAY";
	public static final String 	DATA_SHOPLEVEL = "DATA_SHOPLEVEL";
	public static final String 	DATA_MONEY = "DATA_MONEY";
	public static final String 	DATA_SATISFACTION = "DATA_SATISFACTION";
	public static final String 	DATA_SHOPTIME = "DATA_SHOPTIME";
	public static final String 	DATA_SHOPSTATE = "DATA_SHOPSTATE";
	
	public static final String 	DATA_LASTDAYMONEY = "DATA_LASTDAYMONEY";
	public static final String 	DATA_LASTDAYSATISFACTION = "DATA_LASTDAYSATISFACTION";
	
	public static final String 	DATA_FURNTYPE = "DATA_FURNTYPE";
	public static final String 	DATA_FURNLEVEL = "DATA_FURNLEVEL";
	public static final String 	DATA_FURNDURABLITY = "DATA_FURNDURABLITY";
	
	public static final String 	DATA_STAFFENABLE = "DATA_STAFFENABLE";
	public static final String 	DATA_STAFFLEVEL = "DATA_STAFFLEVEL";
	
	public static final String 	DATA_CUSTOMER_TODAY = "DATA_CUSTOMER_TODAY";
	public static final String 	DATA_CUSTOMER_OVERALL = "DATA_CUSTOMER_OVERALL";
	public static final String 	DATA_CUSTOMERLEAVE_TODAY = "DATA_CUSTOMERLEAVE_TODAY";		   
	public static final String 	DATA_CUSTOMERLEAVE_OVERALL = "DATA_CUSTOMERLEAVE_OVERALL";
	public static final String 	DATA_OVERALLMONEYEARNED = "DATA_OVERALLMONEYEARNED";	   
	public static final String 	DATA_RICHLADYVISITCOUNT = "DATA_RICHLADYVISITCOUNT";
	public static final String 	DATA_PREZVISITCOUNT = "DATA_PREZVISITCOUNT";
	public static final String 	DATA_SUPERVISITCOUNT = "DATA_SUPERVISITCOUNT";
	public static final String 	DATA_MUSIC_PLAYCOUNT_TODAY = "DATA_MUSIC_PLAYCOUNT_TODAY";
	   
	public static final String	DATA_CUSTOMER_HAPPYCOUNT = "DATA_CUSTOMER_HAPPYCOUNT";
	public static final String	DATA_CUSTOMER_HAPPYCOUNT_P = "DATA_CUSTOMER_HAPPYCOUNT_P";
	public static final String	DATA_CUSTOMER_ANGRYCOUNT = "DATA_CUSTOMER_ANGRYCOUNT";
	public static final String	DATA_CUSTOMER_ANGRYCOUNT_P = "DATA_CUSTOMER_ANGRYCOUNT_P";
	public static final String	DATA_CUSTOMER_HURRYCOUNT = "DATA_CUSTOMER_HURRYCOUNT";
	public static final String	DATA_CUSTOMER_HURRYCOUNT_P = "DATA_CUSTOMER_HURRYCOUNT_P";
	public static final String	DATA_CUSTOMER_INCOME = "DATA_CUSTOMER_INCOME";
	public static final String	DATA_CUSTOMER_INCOME_P = "DATA_CUSTOMER_INCOME_P";
	public static final String	DATA_CUSTOMER_SERVICE = "DATA_CUSTOMER_SERVICE";
	public static final String	DATA_CUSTOMER_SERVICE_P = "DATA_CUSTOMER_SERVICE_P";
		
	public static final String 	DATA_DECLINEDVIPDAY = "DATA_DECLINEDVIPDAY";
	public static final String	DATA_CHALLENGE_COMPLETED = "DATA_CHALLENGE_COMPLETED";
	public static final String	DATA_CHALLENGE_CONSECUTIVE = "DATA_CHALLENGE_CONSECUTIVE";
	public static final String	DATA_CHALLENGE_FAILED = "DATA_CHALLENGE_FAILED";

	/**
	 * Filled on the first call to getLocalItems and never rebuilt, so a later change to
	 * unpacked.plist only shows up after the process restarts.
	 */
	private static NSMutableArray _LocalItems = null;
	
	public static NSMutableArray getLocalItems() {
		if ( _LocalItems == null ) {
			// The bundled StoreItemList.plist is the base list. Items from unpacked.plist in saved
			// data are appended after it, so bundled items keep their indices at the front.
			_LocalItems = (NSMutableArray)NSMutableArray.arrayWithContentsOfFile(Utilities.getPathForResource("StoreItemList.plist"));
			NSMutableArray DownloadItems = (NSMutableArray)NSMutableArray.arrayWithContentsOfFile(Utilities.getPathForSavedData("unpacked.plist"));
			if ( DownloadItems != null )
				for ( int i = 0; i < DownloadItems.count(); i++ )
					_LocalItems.addObject(DownloadItems.objectAtIndex(i));
			// In debug mode eight extra theme entries are added, with uids def_1 to def_8, a cost
			// of 1 and cost type "gc". Their file names are built from i through
			// Utilities.formatNumber(2, i).
			if ( GameConstant.isDebugMode ) {
				for ( int i = 1; i <= 8; i++ ) {
					String formated = Utilities.formatNumber(2, i);
					NSDictionary data = NSDictionary.dictionaryWithObjectsAndKeys(
							"bg", "hko_ip_bg"+formated+".jpg",
							"thumb",  "default_thumb.jpg",
							"wall", "hko_ip_wall"+formated+".png"
							);
					_LocalItems.addObject(NSDictionary.dictionaryWithObjectsAndKeys(
							"cost",  NSNumber.numberWithInt(1L),
							"cost_type",  "gc",
							"data",  data,
							"desc",  "Default "+i,
							"name",  "Default "+i,
							"type",  "theme",
							"uid",  "def_"+i
							));
				}
			}
		} 
		return _LocalItems;
	}
	
	/**
	 * Starts a new game. It drops the per-game keys and then walks the store list so that no
	 * listed theme keeps the stored value 2.
	 */
	public static void resetData() {
		DataManager.removeAllKey(DATA_KEYWORD);
		NSArray tItemList = getLocalItems();
		for ( int i = 0; i < tItemList.count(); i++ ) {
			NSDictionary tItemData = (NSDictionary)tItemList.objectAtIndex(i);
			String tItemType = (String)tItemData.objectForKey("type");
			String tItemUID = (String)tItemData.objectForKey("uid");
			// Only items whose type is "theme" are touched, and only a stored value of exactly 2
			// is changed. It becomes 1, and other values stay as they are.
			if ( tItemType.equals("theme") && NSUserDefaults.standardUserDefaults().integerForKey(tItemUID) == 2 )
				NSUserDefaults.standardUserDefaults().setInteger(1, tItemUID);
		}
		// This runs after the loop, so even if thm_000 is in the list and was just lowered to 1,
		// it ends as the one listed theme holding 2.
		NSUserDefaults.standardUserDefaults().setInteger(2, "thm_000");
	}
	

	/**
	 * Uses the same DATA_ prefix that resetData clears. This lets callers decide between resuming
	 * a game and starting a new one.
	 */
	public static boolean haveResumeData() {
		return DataManager.checkHaveKey(DATA_KEYWORD);
	}

	public static void loadDay() {
		// With no saved day, the game opens on day 1. The shop level defaults to 1 as well, and
		// money, satisfaction, shop time and the last-day values default to 0.
		MainScene.nShopDay = DataManager.getIntForKey(DATA_DAY, 1);
	}
	
	public static void saveDay() {
		DataManager.setInt(MainScene.nShopDay, DATA_DAY);
	}
	
	public static void loadShopLevel() {
		MainScene.nShopLevel = DataManager.getIntForKey(DATA_SHOPLEVEL, 1);
	}
	
	public static void saveShopLevel() {
		DataManager.setInt(MainScene.nShopLevel, DATA_SHOPLEVEL);
	}
	
	public static void loadMoney() {
		MainScene.nShopMoney = DataManager.getIntForKey(DATA_MONEY, 0);
	}
	
	public static void saveMoney() {
		DataManager.setInt(MainScene.nShopMoney, DATA_MONEY);
	}
	
	public static void loadSatisfaction() {
		MainScene.fShopSatisfaction = DataManager.getFloatForKey(DATA_SATISFACTION, 0f);
	}
	
	public static void saveSatisfaction() {
		DataManager.setFloat(MainScene.fShopSatisfaction, DATA_SATISFACTION);
	}
	
	public static void loadShopTime() {
		MainScene.shopTime = DataManager.getFloatForKey(DATA_SHOPTIME, 0f);
	}
	
	public static void saveShopTime() {
		DataManager.setFloat(MainScene.shopTime, DATA_SHOPTIME);
	}
	
	public static void loadLastDayMoney() {
		MainScene.nLastDayMoney = DataManager.getIntForKey(DATA_LASTDAYMONEY, 0);
	}
	
	public static void saveLastDayMoney() {
		DataManager.setInt(MainScene.nLastDayMoney, DATA_LASTDAYMONEY);
	}
	
	public static void loadLastDaySatisfaction() {
		MainScene.fLastDaySatisfaction = DataManager.getFloatForKey(DATA_LASTDAYSATISFACTION, 0f);
	}
	
	public static void saveLastDaySatisfaction() {
		DataManager.setFloat(MainScene.fLastDaySatisfaction, DATA_LASTDAYSATISFACTION);
	}

	public static int loadLoyaltyGiftStatus() {
		return DataManager.getIntForKey(SYS_LOYALTY, 0);
	}

	public static void setLoyaltyGiftStatus(int status) {
		DataManager.setInt(status, SYS_LOYALTY);
	}
	
	/**
	 * With nothing stored, the index of SHOP_WORKINGHOUR in _sharedValues is the default. The
	 * stored int is used directly as an index into that array, so reading back works only while a
	 * state's toInt() equals its position there.
	 */
	public static SHOP_STATE getShopState() {
		int ind = Arrays.asList(SHOP_STATE._sharedValues).indexOf(SHOP_STATE.SHOP_WORKINGHOUR);
		ind = DataManager.getIntForKey(DATA_SHOPSTATE, ind);
		return SHOP_STATE._sharedValues[ind];
	}
	
	public static void saveShopState(SHOP_STATE state) {
		DataManager.setInt(state.toInt(), DATA_SHOPSTATE);
	}
	
	public static FURN_TYPE getFurnType(int nID) {
		// Each furniture slot has its own key, made by appending the id. For example, nID 3 reads
		// "DATA_FURNTYPE3". A slot with nothing saved reads as NONE_FURN.
		int ind = DataManager.getIntForKey(DATA_FURNTYPE+nID, FURN_TYPE.NONE_FURN.toInt());
		return FURN_TYPE.getType(ind);
	}
	
	public static void saveFurnType(int nID, FURN_TYPE type) {
		DataManager.setInt(type.toInt(), DATA_FURNTYPE+nID);
	}
	
	public static int getFurnLevel(int nID) {
		// -1 is returned when no level was saved for the slot. Durability falls back to 0.
		return DataManager.getIntForKey(DATA_FURNLEVEL+nID, -1);
	}
	
	public static void saveFurnLevel(int nID, int level) {
		DataManager.setInt(level, DATA_FURNLEVEL+nID);
	}
	
	public static int getFurnDurablity(int nID) {
		return DataManager.getIntForKey(DATA_FURNDURABLITY+nID, 0);
	}
	
	public static void saveFurnDurablity(int nID, int durablity) {
		DataManager.setInt(durablity, DATA_FURNDURABLITY+nID);
	}
	
	public static boolean getStaffEnable(STAFF_TYPE type) {
		// Staff keys append type.toInt(), so each staff type has its own entry. An unsaved type
		// counts as not hired and, in getStaffLevel, as level 1.
		return DataManager.getBoolForKey(DATA_STAFFENABLE+type.toInt(), false);
	}
	
	public static void saveStaffEnable(STAFF_TYPE type, boolean enable) {
		DataManager.setBool(enable, DATA_STAFFENABLE+type.toInt());
	}
	
	public static int getStaffLevel(STAFF_TYPE type) {
		return DataManager.getIntForKey(DATA_STAFFLEVEL+type.toInt(), 1);
	}
	
	public static void saveStaffLevel(STAFF_TYPE type, int level) {
		DataManager.setInt(level, DATA_STAFFLEVEL+type.toInt());
	}
	
	public static String getEmail() {
		// Returns null when no email was stored. eraseEmail removes it through removeAllKey with
		// the same key.
		return DataManager.getStringForKey(SYS_EMAIL, null);
	}
	
	public static void saveEmail(String sEmail) {
		DataManager.setString(sEmail, SYS_EMAIL);
	}
	
	public static void eraseEmail() {
		DataManager.removeAllKey(SYS_EMAIL);
	}
	
	public static boolean getBgmEnable() {
		// Music and sound effects are on until a false value is saved.
		return DataManager.getBoolForKey(SYS_BGM, true);
	}
	
	public static void saveBgmEnable(boolean enable) {
		DataManager.setBool(enable, SYS_BGM);
	}
	
	public static boolean getSfxEnable() {
		return DataManager.getBoolForKey(SYS_SFX, true);
	}
	
	public static void saveSfxEnable(boolean enable) {
		DataManager.setBool(enable, SYS_SFX);
	}
	
	public static int getPrize(PRIZE_TYPE nIndex) {
		// The key appends the PRIZE_TYPE object itself rather than toInt(), so its text is
		// whatever that type's toString() returns. erasePrize passes the SYS_PRIZE prefix to
		// removeAllKey to clear them.
		return DataManager.getIntForKey(SYS_PRIZE+nIndex, 0);
	}
	
	public static void savePrize(PRIZE_TYPE nIndex, int nValue) {
		DataManager.setInt(nValue, SYS_PRIZE+nIndex);
	}
	
	public static void erasePrize() {
		DataManager.removeAllKey(SYS_PRIZE);
	}
	
	public static void loadPetPoints()
	{
		MainScene.nPetPoints = DataManager.getIntForKey(SYS_PETPOINTS, 0);
		// When no overall total has been saved, it starts equal to the current points. For
		// example, 40 stored points and no overall key give nOverallPetPoints 40.
		MainScene.nOverallPetPoints = DataManager.getIntForKey(SYS_OVERALLPETPOINTS, MainScene.nPetPoints);
		// Both loading and saving raise this flag, so MainScene is told the points may have
		// changed either way.
		MainScene.bShouldUpdatePetPoints = true;
	}
	
	public static void savePetPoints()
	{
		DataManager.setInt(MainScene.nPetPoints, SYS_PETPOINTS);
		DataManager.setInt(MainScene.nOverallPetPoints, SYS_OVERALLPETPOINTS);
		MainScene.bShouldUpdatePetPoints = true;
	}
	
	public static void loadCountingRecord(){
		
		// The today customer count and the today leave count fall back to -1 when absent, while
		// every other counter here falls back to 0.
		MainScene.nCustomerCountToday = DataManager.getIntForKey( DATA_CUSTOMER_TODAY, -1);
		MainScene.nCustomerCountOverall = DataManager.getIntForKey( DATA_CUSTOMER_OVERALL, 0);
		MainScene.nCustomerLeaveCountToday = DataManager.getIntForKey( DATA_CUSTOMERLEAVE_TODAY, -1);
		MainScene.nCustomerLeaveCountOverall = DataManager.getIntForKey( DATA_CUSTOMERLEAVE_OVERALL, 0);
		MainScene.nOverallMoneyEarned= DataManager.getIntForKey( DATA_OVERALLMONEYEARNED, 0);
		MainScene.nRichLadyVisitCount= DataManager.getIntForKey( DATA_RICHLADYVISITCOUNT, 0);
		MainScene.nPrezVisitCount= DataManager.getIntForKey( DATA_PREZVISITCOUNT, 0);
		MainScene.nSuperVisitCount= DataManager.getIntForKey( DATA_SUPERVISITCOUNT, 0);
		MainScene.nMusicPlayCountToday= DataManager.getIntForKey( DATA_MUSIC_PLAYCOUNT_TODAY, 0);
		
		MainScene.nCustomerHappyCountToday= DataManager.getIntForKey( DATA_CUSTOMER_HAPPYCOUNT, 0);
		MainScene.nCustomerHappyCountPrev= DataManager.getIntForKey( DATA_CUSTOMER_HAPPYCOUNT_P, 0);
		MainScene.nCustomerAngryCountToday= DataManager.getIntForKey( DATA_CUSTOMER_ANGRYCOUNT, 0);
		MainScene.nCustomerAngryCountPrev= DataManager.getIntForKey( DATA_CUSTOMER_ANGRYCOUNT_P, 0);
		MainScene.nCustomerHurryCountToday= DataManager.getIntForKey( DATA_CUSTOMER_HURRYCOUNT, 0);
		MainScene.nCustomerHurryCountPrev= DataManager.getIntForKey( DATA_CUSTOMER_HURRYCOUNT_P, 0);
		MainScene.nCustomerIncomeToday= DataManager.getIntForKey( DATA_CUSTOMER_INCOME, 0);
		MainScene.nCustomerIncomePrev= DataManager.getIntForKey( DATA_CUSTOMER_INCOME_P, 0);
		MainScene.nCustomerServiceToday= DataManager.getIntForKey( DATA_CUSTOMER_SERVICE, 0);
		MainScene.nCustomerServicePrev= DataManager.getIntForKey( DATA_CUSTOMER_SERVICE_P, 0);

	}
	
	/**
	 * Writes every counter that loadCountingRecord reads, each under the same key, including the
	 * previous-day fields.
	 */
	public static void saveCountingRecord(){
		
		DataManager.setInt( MainScene.nCustomerCountToday,  DATA_CUSTOMER_TODAY);
		DataManager.setInt( MainScene.nCustomerCountOverall,  DATA_CUSTOMER_OVERALL);
		DataManager.setInt( MainScene.nCustomerLeaveCountToday,  DATA_CUSTOMERLEAVE_TODAY);
		DataManager.setInt( MainScene.nCustomerLeaveCountOverall,  DATA_CUSTOMERLEAVE_OVERALL);
		DataManager.setInt( MainScene.nOverallMoneyEarned,  DATA_OVERALLMONEYEARNED);	   
		DataManager.setInt( MainScene.nRichLadyVisitCount,  DATA_RICHLADYVISITCOUNT);
		DataManager.setInt( MainScene.nPrezVisitCount,  DATA_PREZVISITCOUNT);
		DataManager.setInt( MainScene.nSuperVisitCount,  DATA_SUPERVISITCOUNT);
		DataManager.setInt( MainScene.nMusicPlayCountToday,  DATA_MUSIC_PLAYCOUNT_TODAY);
		
		DataManager.setInt( MainScene.nCustomerHappyCountToday,  DATA_CUSTOMER_HAPPYCOUNT);
		DataManager.setInt( MainScene.nCustomerHappyCountPrev,  DATA_CUSTOMER_HAPPYCOUNT_P);
		DataManager.setInt( MainScene.nCustomerAngryCountToday,  DATA_CUSTOMER_ANGRYCOUNT);
		DataManager.setInt( MainScene.nCustomerAngryCountPrev,  DATA_CUSTOMER_ANGRYCOUNT_P);
		DataManager.setInt( MainScene.nCustomerHurryCountToday,  DATA_CUSTOMER_HURRYCOUNT);
		DataManager.setInt( MainScene.nCustomerHurryCountPrev,  DATA_CUSTOMER_HURRYCOUNT_P);
		DataManager.setInt( MainScene.nCustomerIncomeToday,  DATA_CUSTOMER_INCOME);
		DataManager.setInt( MainScene.nCustomerIncomePrev,  DATA_CUSTOMER_INCOME_P);
		DataManager.setInt( MainScene.nCustomerServiceToday,  DATA_CUSTOMER_SERVICE);
		DataManager.setInt( MainScene.nCustomerServicePrev,  DATA_CUSTOMER_SERVICE_P);
	}
	
	/**
	 * Clears the counts (a new game starts from none, even after another game in the same run)
	 * and saves them. The previous day's tallies are left as they are.
	 */
	public static void resetCountingRecord(){
		
		MainScene.nCustomerHappyCountToday = 0;
		MainScene.nCustomerAngryCountToday = 0;
		MainScene.nCustomerHurryCountToday = 0;
		MainScene.nCustomerIncomeToday = 0;
		MainScene.nCustomerServiceToday = 0;
		MainScene.nSuperVisitCount = 0;
		MainScene.nCustomerCountToday = 0;
		MainScene.nCustomerCountOverall = 0;
		MainScene.nCustomerLeaveCountToday = 0;
		MainScene.nCustomerLeaveCountOverall=0;
		MainScene.nOverallMoneyEarned = 0;
		MainScene.nRichLadyVisitCount = 0;
		MainScene.nPrezVisitCount = 0;
		MainScene.nMusicPlayCountToday = 0;
		// Saving right away keeps the stored counters in step with the zeroed fields. Because
		// saveCountingRecord writes the previous-day fields too, they are rewritten with their
		// current values.
		saveCountingRecord();
		
	}
	
	public static void saveDeclinedVIPDay(boolean flag){
		// This is a DATA_ key, so resetData clears the declined flag along with the rest of the
		// game.
		DataManager.setBool(flag, DATA_DECLINEDVIPDAY);
	}
	
	public static boolean loadDeclinedVIPDay(){
		return DataManager.getBoolForKey(DATA_DECLINEDVIPDAY, false);
	}
	
	/**
	 * Collects the stored entries for export as a dictionary keyed by the stored key name.
	 */
	public static NSDictionary exportSaveData(){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		NSArray keys = ud.getAllKeys();
		NSMutableDictionary exportDict = new NSMutableDictionary();
		for(Object o : keys){
			String key = (String) o;
			// Uses contains rather than a prefix test, so any key with "DATA_" anywhere in its
			// name is exported. Each value is read back through stringForKey.
			if(key.contains("DATA_")){
				exportDict.setObject(ud.stringForKey(key), key);
			}
		}
		
		return exportDict;
	}
	
	/**
	 * Parses the JSON into a dictionary and writes its entries straight into NSUserDefaults.
	 */
	public static void importSaveData(String json){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		NSDictionary importDict = NSDictionary.dictionaryWithJson(json);
		System.out.println("importSaveData json: "+json);
		NSArray keys = importDict.allKeys();
		for(Object o : keys){
			// Only entries whose value is a String are written, with setString, and any key name
			// is accepted. Numbers, booleans and nested objects in the JSON are skipped.
			if(importDict.valueForKey((String)o) instanceof String){
				String key = (String) o;
				ud.setString((String) importDict.valueForKey(key), key);
			}
		}
		
		// Only day, shop level, money and satisfaction are reloaded into MainScene here. Other
		// imported values, such as the shop time or the counting records, reach MainScene only
		// when their own load methods run.
		loadDay();
		loadShopLevel();
		loadMoney();
		loadSatisfaction();
	}
	
	public static boolean getDailyChallengeEnabled(){
		// Daily challenges are on unless a false value has been stored under SYS_CHALLENGE.
		return DataManager.getBoolForKey(SYS_CHALLENGE, true);
	}
	
	/**
	 * A completed challenge adds one to the overall total and one to the current streak. Both
	 * counters start from 0 when absent.
	 */
	public static void logChallengeComplete(){
		int c = DataManager.getIntForKey(DATA_CHALLENGE_COMPLETED, 0);
		DataManager.setInt(c+1, DATA_CHALLENGE_COMPLETED);
		int c1 = DataManager.getIntForKey(DATA_CHALLENGE_CONSECUTIVE, 0);
		DataManager.setInt(c1+1, DATA_CHALLENGE_CONSECUTIVE);
		
	}
	/**
	 * A failure adds one to the failure total and sets the streak to 0. For example, a streak of 3
	 * followed by one failure reads 0 from getChallengeCompleteStreak.
	 */
	public static void logChallengeFailed(){
		int c = DataManager.getIntForKey(DATA_CHALLENGE_FAILED, 0);
		DataManager.setInt(c + 1, DATA_CHALLENGE_FAILED);
		DataManager.setInt(0, DATA_CHALLENGE_CONSECUTIVE);
	}
	public static int getChallengeCompleteCount(){
		int c = DataManager.getIntForKey(DATA_CHALLENGE_COMPLETED, 0);
		return c;
	}
	public static int getChallengeFailCount(){
		return DataManager.getIntForKey(DATA_CHALLENGE_FAILED, 0);
	}
	public static int getChallengeCompleteStreak(){
		return DataManager.getIntForKey(DATA_CHALLENGE_CONSECUTIVE, 0);
	}
	/**
	 * Writes only when nothing is stored yet, so the first date passed in is kept and later calls
	 * do nothing. These challenge keys start with DATA_, so resetData clears them, but
	 * SYS_FIRSTLAUNCH survives.
	 */
	public static void setFirstDay(Date d){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		if(ud.objectForKey(SYS_FIRSTLAUNCH)==null)
			ud.setObject(d, SYS_FIRSTLAUNCH);
	}
	public static Date getFirstDay(){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		// Returns null until setFirstDay has run. The stored object is cast to Date.
		Date d = (Date)ud.objectForKey(SYS_FIRSTLAUNCH);
		return d;
	}	
	/**
	 * Takes any key from the caller and writes it straight to NSUserDefaults, bypassing
	 * DataManager. Unless that key starts with DATA_, resetData does not clear it.
	 */
	public static void setDailyComeBack(String key, boolean bool){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		ud.setBool(bool, key);
	}
	
	public static boolean getDailyComeBack(String key){
		NSUserDefaults ud = NSUserDefaults.standardUserDefaults();
		return ud.boolForKey(key);
	}
}
