/*
 * Holds game-wide tuning values and lookup functions for staff, shop levels, sound settings and
 * screen size. Staff functions turn a STAFF_TYPE into an index with toInt and read fixed tables,
 * falling back to the per-character dictionary from PPS_Character, keyed "NPC" plus the 1-based
 * index in three digits, for upgrade levels and costs. The SFX functions read and write the
 * "SYS_SFX_ENABLED" key through DataManager and keep a cached copy in step. Shop level functions
 * map a level to money and satisfaction targets, using tables for levels 1 to 12 and formulas up
 * to MAX_SHOP_LEVEL.
 */
package com.dalmevia.prettyPetSalon.generated;

import android.view.View;

import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.iPhoneToAndroid.UIWindow;
import com.velvovan.utilities.Utilities;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Random;

import galnofen.android.cppwrapper.GalnofenWrapper;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameConstant extends NSObject {
	// Flags
	public static final boolean AUTO_GOTO_COUNTER = true;
	public static final boolean SEASONS_TARGET = false;
	public static final boolean USE_LOCALIZATION = false;


	// Numerical Constant
    
	public static final int NUM_OF_STAFF = 10;
    
    public static final int MAX_NON_DLC_LEVEL = 20;
    public static final int dlcMaxLevel = 20;
    
    public static final int defaultBackgroundLevelMax = 8;
    public static final int flurryLogShopDayMax = 6;    

	public static final float MAX_SHOP_SATISFACTION = 999999.9f;
    
	/**
	 * Evaluates to 20, the highest level the two shop level functions below have figures for.
	 */
	public static final int MAX_SHOP_LEVEL = Math.max(MAX_NON_DLC_LEVEL,dlcMaxLevel);

	/**
	 * Same value as Integer.MAX_VALUE; STAFF_UPGRADE_COST and SHOP_LEVEL_MONEY return it for
	 * inputs beyond their ranges.
	 */
	public static final int INT32_MAX = 2147483647;
    public static final int HAPPYMUSIC_DURATION = 15;
    
    public static boolean isDebugMode = false;
    
    public static final int NEWGAME_DEFAULT_MONEY = 200;
    
    public static final float FPS =  60.0f;
    
    public static final int TIME_OF_ONE_DAY = 150;
    public static final int WORKINGHOUR_START = 9;
    public static final int WORKINGHOUR_END = 21;
    public static final int NIGHT_START = 18;
    public static final int NIGHT_END = 19;
    public static final int NIGHT_ALPHA = 192;
    
    /**
     * Chosen once at class load: 1024 by 768 when Utilities.isiPad() is true, 480 by 320
     * otherwise.
     */
    public static final CGSize refScreenSize =  Utilities.isiPad()? CGSize.make(1024,768) : CGSize.make(480,320);

	public static final int SNAP_DISTANCE = 60;
	public static final int SNAP_DISTANCE_IPAD = 75;
    
	// Background music
	public static final String BGM_TITLE = "hko_shibuya109_v1.mp3";
	public static final String BGM_SHOP_NONWORKING = "hko_hellomyfriend_v2.mp3";
	public static final String BGM_SHOP_WORKING_1 = "PetSalon_BGM1.mp3";
	public static final String BGM_SHOP_WORKING_2 = "PetSalon_BGM2.mp3";
	
	public static final int CUSTOMER_STROKESIZE = 2;
	/**
	 * Tied to CUSTOMER_STROKESIZE, so changing that one changes both.
	 */
	public static final int FURNITURE_STROKESIZE = CUSTOMER_STROKESIZE;

	public static final String savingJSON = null;

    public static final float VIP_DAY_INTERVAL = 30.0f;
    
    public static boolean isJustLanuched = false;
    
	public static boolean IS_AUTO_MOVE = false;
	public static boolean IS_AUTO_MOVE_TRIGGERRED = false;
	
	// Cached SFX setting, loaded on first use
	private static Boolean _shouldTrySFX = null;

	/**
	 * A missing key counts as enabled; null in the cache field means storage has not been read
	 * yet.
	 */
	public static boolean shouldTrySFX()
	{
		// Read from storage once and cached; later calls to enable or disable update the
		// cached value.
		if (_shouldTrySFX == null)
			_shouldTrySFX = DataManager.getBoolForKey("SYS_SFX_ENABLED", true);
			
		return _shouldTrySFX;
	}	
	
	/**
	 * Stores "1" and updates the cache, so shouldTrySFX returns true at once without a fresh read.
	 */
	public static void enableSFXPermanently()
	{
		DataManager.setBool(true, "SYS_SFX_ENABLED");
		_shouldTrySFX = true;
	}
    
	/**
	 * Stores "0" and sets the cache to false, so shouldTrySFX reflects it immediately.
	 */
	public static void disableSFXPermanently()
    {
        DataManager.setBool(false, "SYS_SFX_ENABLED");
        _shouldTrySFX = false;
    }

    
	/**
	 * Reads storage directly, not the cache, and treats a missing key as false, unlike
	 * shouldTrySFX, which treats it as true.
	 */
	public static boolean isSFXEnabledPermanently()
    {
    	return DataManager.getBoolForKey("SYS_SFX_ENABLED", false);
    }

    /**
     * Reports an app event on every call before reading; a missing key counts as enabled, so this
     * returns false until false has been stored.
     */
    public static boolean isSFXDisnabledPermanently()
    {
        HashMap<String, String> para = new HashMap<String, String>();    
        para.put("Disable SFX loading Permanently", "no parameters");
        GalnofenWrapper.reportAppEvent("Disable SFX loading Permanently", para);
    	
        return !(DataManager.getBoolForKey("SYS_SFX_ENABLED", true));
    }
    
	///////////////////////////////////////////////////////////////////////////
	// function area
	public static Random random = new Random();
	/**
	 * Public and non-final, so the bound used by randomNextInt can be changed at run time.
	 */
	public static int RAND_MAX = Integer.MAX_VALUE;

	/**
	 * Returns 0 up to RAND_MAX minus 1 from the shared Random; with the default bound that is 0 to
	 * 2147483646.
	 */
	public static int randomNextInt() {
		return random.nextInt(RAND_MAX);
	}

	public static final ccColor3B TEXT_COLOR_GREEN = new ccColor3B(17, 116, 0);
	public static final ccColor3B TEXT_COLOR_RED = new ccColor3B(119, 0, 0);
	public static final ccColor3B CUSTOMER_STROKECOLOR = new ccColor3B(150, 80, 150);
	/**
	 * Refers to the same ccColor3B object as CUSTOMER_STROKECOLOR, not a copy.
	 */
	public static final ccColor3B FURNITURE_STROKECOLOR = CUSTOMER_STROKECOLOR;	
	public static final ccColor3B TEXT_STROKECOLOR = new ccColor3B(253, 55, 90);
	public static final ccColor3B TEXT_STROKECOLOR2 = new ccColor3B(255, 81, 107);
	public static final ccColor3B TEXT_DARKSTROKECOLOR = new ccColor3B(126, 27, 45);

	private static CGSize screenSize = null;

	/**
	 * Measures the current window's view on the first call and keeps that size for all later
	 * calls, so later size changes are not seen.
	 */
	public static CGSize getScreenSize() {
		if (screenSize == null) {
			View _v = UIWindow.getCurrentWindow()._view;
			screenSize = CGSize.make(_v.getWidth(), _v.getHeight());
		}
		return screenSize;
	}

	/**
	 * Falls back to the key itself when no localized text is given.
	 */
	public static String LOCALIZED_STRING(String id_key, String localized_string) {
		if (localized_string == null) {
			return id_key;
		}

		return localized_string;
	}

	/**
	 * Builds the image name from "NPC" and the 1-based staff index passed with width 3 to
	 * Utilities.formatNumber; index 0 uses number 1.
	 */
	public static String STAFF_PIC(STAFF_TYPE staffType) {

		return "NPC"+ Utilities.formatNumber(3,staffType.toInt()+1);

	}

	/**
	 * Indexes outside 0 to NUM_OF_STAFF minus 1 give an empty string; the table has exactly
	 * NUM_OF_STAFF entries in toInt order.
	 */
	public static String STAFF_NAME(STAFF_TYPE staffType) {

        final int index = staffType.toInt();
        if (index >= 0 && index < NUM_OF_STAFF) {
            final String[] nameArray = {

                "Piglina",
                "Moolissa",
                "Leonidas",
                "Pandingo",
                "Fluffina",
                "Robo-Cashier",
                "Cuby",
                "Speedy",
                "Hasty",
                "Ah-Fat",
                
            };
            return nameArray[index];
        }

		return "";
	}

	/**
	 * Same bounds as STAFF_NAME, with 0 outside them; for example index 1 costs 2000 and index 7
	 * costs 10.
	 */
	public static int STAFF_COST(STAFF_TYPE staffType) {
		
        final int index = staffType.toInt();
        if (index >= 0 && index < NUM_OF_STAFF) {
            final int[] costArray = {
                0,
                2000,
                30,
                100,
                150,
                200,
                300,
                10,
                10,
                150,
                
            };
            return costArray[index];
        }

		return 0;
	}

	// Number of upgrade levels defined for the staff in the character data, 3 if none
	public static int DLC_MAX_STAFF_LEVEL(int staffIdenetifier) {
        NSDictionary realData = PPS_Character.getCharactersDict();
        DecimalFormat myFormatter = new DecimalFormat("000");
        
        // Index 0 becomes "NPC001" and index 9 becomes "NPC010" through the three-digit format.
        String charID = "NPC" + (myFormatter.format(staffIdenetifier+1));
        NSDictionary charData = (NSDictionary)realData.objectForKey(charID);
        if (charData != null)
        {
            NSDictionary chardatalevel = (NSDictionary)charData.objectForKey("levels");
            if(chardatalevel!=null)
            {
                return chardatalevel.count();
            }

        }
		return 3;
	}

	/**
	 * True for every staff whose toInt is at or above that of STAFF3.
	 */
	public static boolean IsStaffPurchaseByPetPoints(STAFF_TYPE staffIndex)
	{
		int staffIdentifier = staffIndex.toInt();

		if (staffIdentifier >= STAFF_TYPE.STAFF3.toInt())
			return true;

		return false;
	}

	/**
	 * Levels 1 and below are free; levels above DLC_MAX_STAFF_LEVEL, and indexes outside the staff
	 * range, return INT32_MAX.
	 */
	public static int STAFF_UPGRADE_COST(STAFF_TYPE staffType, int upgradeLevel) {
		
		int staffIdentifier = staffType.toInt();
		
		int cost = INT32_MAX;
		if (staffIdentifier >= 0 && staffIdentifier < NUM_OF_STAFF) {
			if (upgradeLevel <= 1) {
				cost = 0;
			} else if (upgradeLevel <= DLC_MAX_STAFF_LEVEL(staffIdentifier)) {
				// TODO: Add a numerical layout for DLC upgrade-level for in-game design balance
				if (staffIdentifier == 0 && upgradeLevel == 2)
					return 5000;
				// The index 0, level 2 check above runs first, so index 0 costs 5000 there rather
				// than the 50 this switch gives indexes 0 to 4.
				switch (staffIdentifier) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
						// Indexes 0 to 4 pay 50 for level 2 and 100 for level 3; other levels
						// break out to the character data.
						switch (upgradeLevel) {
							case 2:
								return 50;
							case 3:
								return 100;
							default:
								break;
						}
						break;
					case 5:
					case 6:

						// Indexes 5 and 6 pay 100 for level 2 and 200 for level 3; other levels
						// fall through to the character data.
						switch (upgradeLevel) {
							case 2:
								return 100;
							case 3:
							return 200;
							default:
							break;
						}
						break;
					
					default:
						break;
				}

        		// Reached for indexes 7 to 9 and for levels the switch leaves open, e.g. index 5
        		// at level 4 reads the cost of level "4" under "NPC006"; without a "levels" entry
        		// the cost stays INT32_MAX.
        		NSDictionary realData = PPS_Character.getCharactersDict();
        		DecimalFormat myFormatter = new DecimalFormat("000");
        		
        		String charID = "NPC" + (myFormatter.format(staffIdentifier+1));
        		NSDictionary charData = (NSDictionary)realData.objectForKey(charID);

                NSDictionary chardatalevel = (NSDictionary)charData.objectForKey("levels");
                if(chardatalevel!=null)
                {
                    // Level keys are strings, so level 4 looks up "4".
                    NSDictionary chardata1 = (NSDictionary)chardatalevel.objectForKey(""+upgradeLevel);
                    cost = ((NSNumber)chardata1.objectForKey("cost")).intValue();
                }
			}
		}
		return cost;
	}
    
	/**
	 * Starts as true and stays true when the character, its levels or the entry for this level is
	 * missing; STAFF1 at level 2 returns false before any lookup.
	 */
	public static boolean IsStaffUpgradeByPetPoints(STAFF_TYPE staffIndex, int upgradeLevel)
	{
		int staffIdentifier = staffIndex.toInt();
		
		boolean cost = true;
		
		if (staffIndex == STAFF_TYPE.STAFF1 && upgradeLevel == 2)
			return false;
        
        NSDictionary realData = PPS_Character.getCharactersDict();
        DecimalFormat myFormatter = new DecimalFormat("000");
        
        String charID = "NPC" + (myFormatter.format(staffIdentifier+1));
        NSDictionary charData = (NSDictionary)realData.objectForKey(charID);
        if (charData != null)
        {
            NSDictionary chardatalevel = (NSDictionary)charData.objectForKey("levels");;
            if (chardatalevel != null)
            {
                NSDictionary chardata1 = (NSDictionary)chardatalevel.objectForKey(""+upgradeLevel);
                if (chardata1 != null)
                {
                    NSNumber boolOBJ = (NSNumber)chardata1.objectForKey("premium");
                    // Takes the entry's "premium" number as a boolean, with the same "NPC" and
                    // string level keys as STAFF_UPGRADE_COST.
                    cost = ((NSNumber)chardata1.objectForKey("premium")).boolValue();
                }
            }
        }
		return cost;
	}
	
	// Numbers
	// TODO: move to non-static function
	public static int STAFF_REQSHOPLEVEL(STAFF_TYPE staffType) {
		final int index = staffType.toInt();
		if (index >= 0 && index < NUM_OF_STAFF) {
			// Every entry and the fallback are 1, so the result is 1 for any staff.
			final int[] costArray = {
			    1, // Staff 1
			    1, // Staff 2
			    1, // Staff 3
			    1, // Staff 4
			    1, // Staff 5
			    1, // Staff 6
			    1, // Staff 7
			    1, // Staff 8
			    1, // Staff 9
			    1, // Staff 10
			};
			return costArray[index];
		}
		
		return 1;
	}
    
    /**
     * Levels 0 and below need 0, levels above MAX_SHOP_LEVEL need INT32_MAX, levels 1 to 12 read
     * the table at shopLevel minus 1, and 13 to 20 use the formula.
     */
    public static int SHOP_LEVEL_MONEY(int shopLevel)
    {
        int expected;

        if (shopLevel <=0)
            expected = 0;
        else if (shopLevel > MAX_SHOP_LEVEL)
            expected = INT32_MAX;
        else
        {
            // Twelve entries for levels 1 to 12; the last is 2000000 because MAX_SHOP_LEVEL is 20.
            final int[] levelsArray = {
                    0,   //Game starts here
                    500,
                    2000,
                    8000,
                    20000,
                    30000,
                    40000,
                    50000,
                    200000,
                    1100000,
                    1400000,
                    MAX_SHOP_LEVEL==20? 2000000 :0  //DLC stuff
            };
            //dlc stuff
            
            if(shopLevel>12 && shopLevel<=20)
            {
                // Level 13 gives 2000000 + 800000 + 0 = 2800000; level 20 gives 2000000 + 6400000
                // + 17500 = 8417500, well inside int range.
                expected = 2000000+ ((shopLevel-12)*800000+ ((shopLevel-13)*2500));
            }
            else
                expected = levelsArray[(shopLevel-1)];
        }
        return expected;
    }
    
    /**
     * Same shape as SHOP_LEVEL_MONEY, but above MAX_SHOP_LEVEL the result is 1000000 and levels 1
     * to 12 use a float table from 0 to 5000.
     */
    public static float SHOP_LEVEL_SATISFACTION(int shopLevel)
    {
        float expected = 0;
        
        if (shopLevel <=0)
            expected = 0.0f;
        else if (shopLevel > MAX_SHOP_LEVEL)
            expected = 1000000;
        else
        {
            final float[] levelsArray = {
                0.0f,
                3.0f,
                20.0f,
                50.0f,
                90.0f,
                150.0f,
                300.0f,
                500.0f,
                1000.0f,
                2500.0f,
                3500.0f,
                5000.0f,
            };
            
            //dlc stuff
            if(shopLevel>12 && shopLevel<=20)
            {
                // Continues from level 12's 5000 in steps of 2500: level 13 gives 7500 and level
                // 20 gives 25000.
                expected = 5000+(shopLevel-12)*2500;
            }
            else
                expected = levelsArray[(shopLevel-1)];
        }
        
        return expected;
    }
}
