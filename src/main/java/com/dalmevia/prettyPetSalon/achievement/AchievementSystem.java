/*
 * Loads the achievement list from Achievements.plist into an ordered array and an ID-keyed
 * dictionary, restores each saved percent from DataManager, and serves them through a lazily
 * created shared instance. Progress enters through updateAchievementWithID, which clamps the
 * value, keeps only increases, saves it, pushes it to Game Center when Game Center is available,
 * online and signed in, and queues a banner when it reaches 100. Banners show one at a time:
 * showAchievementMessage slides the view up from below the parent view, the did-show callback
 * slides it back down after a pause, and the did-hide callback removes it and shows the next
 * queued text. Game Center player events either resync all progress or reset every cached percent
 * so the next sync resends everything.
 */
package com.dalmevia.prettyPetSalon.achievement;

import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.GameCenter;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.UIColor;
import com.velvovan.iPhoneToAndroid.UIFont;
import com.velvovan.iPhoneToAndroid.UIImage;
import com.velvovan.iPhoneToAndroid.UIImageView;
import com.velvovan.iPhoneToAndroid.UILabel;
import com.velvovan.iPhoneToAndroid.UIView;
import com.velvovan.iPhoneToAndroid.UIViewController;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class AchievementSystem {
	// Achievement IDs: (Use lowercase)
	public static final String ACH_FIRSTPP = "ach_firstpp";
	public static final String ACH_50DAYS = "ach_50days";
	public static final String ACH_100DAYS = "ach_100days";
	public static final String ACH_200DAYS = "ach_200days";
	public static final String ACH_HAPPINESS100 = "ach_happiness100";
	public static final String ACH_HAPPINESS500 = "ach_happiness500";
	public static final String ACH_HAPPINESS999 = "ach_happiness999";
	public static final String ACH_CUSTOMERS2500 = "ach_customers2500";
	public static final String ACH_CUSTOMERS5000 = "ach_customers5000";
	public static final String ACH_CUSTOMERS10000 = "ach_customers10000";
	public static final String ACH_SILENCE = "ach_silence";
	public static final String ACH_THEME = "ach_theme";
	public static final String ACH_SHOPLV5 = "ach_shoplv5";
	public static final String ACH_SHOPMAXLV = "ach_shopmaxlv";
	public static final String ACH_ALLSTAFF = "ach_allstaff";
	public static final String ACH_ALLEQUIPMENT = "ach_allequipment";
	public static final String ACH_MAXUPGRADE = "ach_maxupgrade";
	public static final String ACH_10ANGRY = "ach_10angry";
	public static final String ACH_ANGRYLADY = "ach_angrylady";
	public static final String ACH_ANGRYPREZ = "ach_angryprez";
	public static final String ACH_PREZ = "ach_prez";
	public static final String ACH_SPVISIT = "ach_spvisit";
	public static final String ACH_MVP = "ach_mvp";
	public static final String ACH_PERFECTDAY8 = "ach_perfectday8";
	public static final String ACH_PERFECTDAY7 = "ach_perfectday7";
	public static final String ACH_PERFECTDAY6 = "ach_perfectday6";
	public static final String ACH_PERFECTDAY = "ach_perfectday";
	public static final String ACH_DAYHAPPINESS10 = "ach_dayhappiness10";
	public static final String ACH_DAYHAPPINESS15 = "ach_dayhappiness15";
	public static final String ACH_DAYCUSTOMERS40 = "ach_daycustomers40";
	public static final String ACH_DAYCUSTOMERS60 = "ach_daycustomers60";
	public static final String ACH_DAYCUSTOMERS80 = "ach_daycustomers80";
	public static final String ACH_DAYSAD10 = "ach_daysad10";
	public static final String ACH_DAYSAD15 = "ach_daysad15";
	public static final String ACH_DAYEARN0 = "ach_dayearn0";
	public static final String ACH_DAYEARN5000 = "ach_dayearn5000";
	public static final String ACH_DAYEARN10000 = "ach_dayearn10000";
	public static final String ACH_DAYEARN15000 = "ach_dayearn15000";


	// Other constants:
	public static final float COMPLETE_PERCENT = 100.0f;		// Report this value when the achievement is fully complete

	/**
	 * Created on the first sharedManager call and dropped by releaseManager; the next call then
	 * builds a fresh instance, which rereads the plist and saved percents.
	 */
	static AchievementSystem _pAchievementSystem = null;
	
	/**
	 * Parsed plist entries, read on first use by getAchievements and kept for the life of this
	 * instance.
	 */
	private NSArray _achievements;
	public NSMutableArray achievementsArray = new NSMutableArray();
	public NSMutableDictionary achievementsDictionary = new NSMutableDictionary();
	/**
	 * Banner texts waiting to be shown, oldest first; showAchievementMessage always takes index 0.
	 */
	public NSMutableArray achievementMessageQueue = new NSMutableArray();
	/**
	 * Set once a slide-in has been committed and cleared when the banner is removed; while set, a
	 * new text is only queued.
	 */
	public boolean bIsShowingAchievementMessage = false;
	/**
	 * Banners are shown only while this is set; until then their texts stay in the queue.
	 */
	public UIViewController parentViewController = null;
	/**
	 * The 27-point height sets the banner's start and end positions relative to the parent's
	 * bottom edge.
	 */
	public UIView achievementMessageView = UIView.make(CGRect.make(0, 0, 380, 27));
	public UILabel achievementMessageLabel;
	
	/**
	 * Converts progress a out of b to a percent, e.g. 30 of 120 gives 25.0; the result is not
	 * clamped here, because updateAchievementWithID clamps it to 0..100.
	 */
	static public float ACHIEVE_PERCENT(float a, float b) {
		return (a / b) * COMPLETE_PERCENT;
	}

	static public AchievementSystem sharedManager() {
		if (_pAchievementSystem == null) {
			_pAchievementSystem = new AchievementSystem();
		}
		
		return _pAchievementSystem;
	}
	
	static public void releaseManager() {
		if (_pAchievementSystem != null) {
			_pAchievementSystem = null;
		}
	}
	
	public AchievementSystem() {
		super();

		achievementMessageView.setBackgroundColor(UIColor.clearColor());
		// The banner ignores touches and clips its children to its own frame.
		achievementMessageView.setUserInteractionEnabled(false);
		achievementMessageView.setClipsToBounds(true);

		String path = Utilities.getPathForResource("Achievements_List.png");
		UIImageView imageView = new UIImageView(new UIImage(path));
		imageView.setBackgroundColor(UIColor.clearColor());
		// The background image is added first so the label added next draws over it.
		achievementMessageView.addSubview(imageView);
		
		// The frame's origin is 0,0, so the label covers the whole banner.
		achievementMessageLabel = new UILabel(achievementMessageView.getFrame());
		achievementMessageLabel.textAlignment = CCLabel.TextAlignment.CENTER;
		achievementMessageLabel.adjustsFontSizeToFitWidth = true;
		achievementMessageLabel.minimumFontSize = 10;
		achievementMessageLabel.font = UIFont.fontWithName("Arial-BoldMT", 14);
		achievementMessageLabel.textColor = UIColor.whiteColor();
		achievementMessageLabel.setBackgroundColor(UIColor.clearColor());
		achievementMessageView.addSubview(achievementMessageLabel);
		
		// Loading must come before the sync below, because the sync walks achievementsArray.
		loadAchievements();
		
		if (GameCenter.isGameCenterAvailable()) {
			// Registers this instance with GameCenter; finalize removes it again.
			GameCenter.addDelegate(this);
			
			if (Utilities.haveInternetConnection()) {
				// When the player is already signed in, saved progress is pushed now; otherwise
				// sign-in starts, and localPlayerDidAuthenticateSuccess runs the sync once it is
				// reported.
				if (GameCenter.sharedManager().isLocalPlayerAuthenticated()) {
					syncAllAchievementsWithGameCenter();
				}
				else {
					GameCenter.sharedManager().authenticateLocalPlayer();
				}
			}
		}
	}
	
	public void finalize() throws Throwable
	{
		// Unregisters from GameCenter and detaches both banner views before the collections are
		// emptied.
		GameCenter.removeDelegate(this);
		parentViewController = null;
		
		achievementMessageLabel.removeFromSuperview();
		achievementMessageLabel = null;
		
		achievementMessageView.removeFromSuperview();
		achievementMessageView = null;
		
		achievementsArray.removeAllObjects();
		achievementsArray = null;
		
		achievementsDictionary.removeAllObjects();
		achievementsDictionary = null;	        
		
		super.finalize();
	}
	
	private NSArray getAchievements() {
		// The plist is read on the first call only; later calls return the kept array.
		if (_achievements == null) {
			_achievements = NSArray.arrayWithContentsOfFile(Utilities.getPathForResource("Achievements.plist"));
		}
		
		return _achievements;
	}
	
	public void loadAchievements() {
		// Load achievements from file
		achievementsArray.removeAllObjects();
		achievementsDictionary.removeAllObjects();
		
		NSArray array = getAchievements();
		for (Object object : array) {
			NSDictionary dict = (NSDictionary)object;
			Achievement achievement = new Achievement();
			
			// Entries use the keys ID, Pic, Title and Desc.
			achievement.achId = (String)dict.objectForKey("ID");
			achievement.picName = (String)dict.objectForKey("Pic");	        
			achievement.title = (String)dict.objectForKey("Title");
			achievement.desc = (String)dict.objectForKey("Desc");			
			// Saved progress is stored under the achievement ID, the same key
			// updateAchievementWithID writes, with 0 when nothing has been saved.
			achievement.percent = DataManager.getFloatForKey(achievement.achId, 0.0f);
	        
			achievementsArray.addObject(achievement);
			achievementsDictionary.setObject(achievement, achievement.achId);
		}
	}
	
	public NSArray getAllAchievements() {
		return NSArray.arrayWithArray(achievementsArray);
	}
	
	public Achievement getAchievementWithID(String achievementIdentifier) {
		// Returns null for an unknown ID; both callers in this class check for that.
		return (Achievement)achievementsDictionary.objectForKey(achievementIdentifier);
	}
	
	/*
	 *<b>Function</b> updateAchievementWithID
	 *@param achievementIdentifier the achievement ID
	 *@param percentComplete 0 to 100, triggers unlocked handler when it changes to 100
	 *@return true if this call unlocks the achievement (percentComplete reaches 100)
	 */
	public boolean updateAchievementWithID(String achievementIdentifier, float percentComplete) {
		boolean unlocked = false;
		Achievement achievement = getAchievementWithID(achievementIdentifier);
		
		if (achievement == null) {
			System.out.printf("Achievement ID Not Found: %s", achievementIdentifier);
		}
		else {
			// Clamps to 0..100: 130 becomes 100 and -5 becomes 0.
			percentComplete = Math.max(0, Math.min(COMPLETE_PERCENT, percentComplete));
			// Only increases are applied, so progress never goes back and a repeat call at the
			// same value does nothing; this is also why a finished achievement unlocks only once.
			if (percentComplete > achievement.percent) {
				achievement.percent = percentComplete;
				// Saved before any Game Center push, so progress made offline is kept and
				// syncAllAchievementsWithGameCenter can send it later.
				DataManager.setFloat(achievement.percent, achievement.achId);
				
				// If any of these checks fails, the report is skipped but the saved percent stays
				// for a later full sync.
				if (GameCenter.isGameCenterAvailable()) {
					if (Utilities.haveInternetConnection()) {
						if (GameCenter.sharedManager().isLocalPlayerAuthenticated()) {
							achievement.syncWithGameCenter();
						}
					}
				}
				
				// An exact comparison works here because the clamp turns any value above 100 into
				// exactly COMPLETE_PERCENT.
				if (percentComplete == COMPLETE_PERCENT) {
					addAchievementUnlockedMessage(achievementIdentifier);
					unlocked = true;
				}
			}
		}

		return unlocked;
	}

	public void checkUpdateAchievementsFromCurrentGame() {
		// Awards the threshold achievements that can be read straight from MainScene counters;
		// each threshold is tested on its own, so a save at day 200 unlocks the 50, 100 and 200
		// day achievements in one call, and repeat calls do nothing once they are complete.
		if (MainScene.nPetPoints > 0) {
			updateAchievementWithID(ACH_FIRSTPP, COMPLETE_PERCENT);		
		}
		
		if (MainScene.nShopDay >= 50) {
			updateAchievementWithID(ACH_50DAYS, COMPLETE_PERCENT);			
		}
		if (MainScene.nShopDay >= 100) {
			updateAchievementWithID(ACH_100DAYS, COMPLETE_PERCENT);			
		}
		if (MainScene.nShopDay >= 200) {
			updateAchievementWithID(ACH_200DAYS, COMPLETE_PERCENT);			
		}
		
		if (MainScene.fShopSatisfaction >= 100) {
			updateAchievementWithID(ACH_HAPPINESS100, COMPLETE_PERCENT);			
		}
		if (MainScene.fShopSatisfaction >= 500) {
			updateAchievementWithID(ACH_HAPPINESS500, COMPLETE_PERCENT);			
		}
		if (MainScene.fShopSatisfaction >= 999) {
			updateAchievementWithID(ACH_HAPPINESS999, COMPLETE_PERCENT);			
		}
		
		if (MainScene.nCustomerCountOverall >= 2500) {
			updateAchievementWithID(ACH_CUSTOMERS2500, COMPLETE_PERCENT);			
		}
		if (MainScene.nCustomerCountOverall >= 5000) {
			updateAchievementWithID(ACH_CUSTOMERS5000, COMPLETE_PERCENT);			
		}
		if (MainScene.nCustomerCountOverall >= 10000) {
			updateAchievementWithID(ACH_CUSTOMERS10000, COMPLETE_PERCENT);			
		}
		
		if (MainScene.nShopLevel >= 5) {
			updateAchievementWithID(ACH_SHOPLV5, COMPLETE_PERCENT);
		}
		if (MainScene.nShopLevel >= GameConstant.MAX_SHOP_LEVEL) {
			updateAchievementWithID(ACH_SHOPMAXLV, COMPLETE_PERCENT);
		}
		
		// A visit from either special visitor is enough.
		if (MainScene.nRichLadyVisitCount > 0 || MainScene.nPrezVisitCount > 0) {
			// Special Visitors
			updateAchievementWithID(ACH_SPVISIT, COMPLETE_PERCENT);
		}
		
		// Day achievements and other achievements are not processed here
	}
	
	public void syncAllAchievementsWithGameCenter() {
		if (GameCenter.isGameCenterAvailable()) {
			if (Utilities.haveInternetConnection()) {
				if (GameCenter.sharedManager().isLocalPlayerAuthenticated()) {
					// syncWithGameCenter itself skips any entry whose percent is not above its
					// cached value, so a repeat sync sends only new progress.
					for (Object object : achievementsArray) {
						Achievement achievement = (Achievement)object;
						// Entries with no progress are never sent.
						if (achievement.percent > 0) {
							achievement.syncWithGameCenter();
						}
					}
				}
			}
		}
	}
	
	// Clean cache of all achievements
	public void cleanAllAchievementsCache() {
		// Resetting every cache to -1 makes the next sync resend each achievement that has
		// progress.
		for (Object object : achievementsArray) {
			Achievement achievement = (Achievement)object;
			achievement.cleanCachedPercent();
		}
	}
	
	public void addAchievementUnlockedMessage(String achievementIdentifier) {
		Achievement achievement = getAchievementWithID(achievementIdentifier);
		if (achievement == null) {
			System.out.printf("Achievement ID Not Found: %s", achievementIdentifier);
		}
		else {
			// Text is queued even while a banner is showing; the hide callback picks it up later.
			achievementMessageQueue.addObject(String.format("Achievement Unlocked: %s", achievement.title));
			if (!bIsShowingAchievementMessage) {
				showAchievementMessage();
			}
		}
	}
	
	public void showAchievementMessage() {
		try{
		    // With no parent controller the text stays queued; it is shown only by a later add or
		    // hide that finds the controller set.
		    if (!bIsShowingAchievementMessage && achievementMessageQueue.count() > 0 && parentViewController != null) {
		        achievementMessageLabel.setText((String)achievementMessageQueue.objectAtIndex(0));
		        // The text is removed from the queue before animating, so each text is shown once.
		        achievementMessageQueue.removeObjectAtIndex(0);
		        // Starts centred horizontally just below the bottom edge, e.g. for a parent height
		        // of 320 the centre y is 320 + 13.5 = 333.5.
		        achievementMessageView.setCenter(CGPoint.make(parentViewController.view.getBounds().size.width * 0.5f,
		        		parentViewController.view.getBounds().size.height + achievementMessageView.getFrame().size.height * 0.5f));
		        parentViewController.view.addSubview(achievementMessageView);
		        
		        // Animate
		        UIView.beginAnimations(null, null);
		        UIView.setAnimationDuration(0.5f);
		        UIView.setAnimationDelegate(this);
		        UIView.setAnimationDidStopSelector("achievementUnlockedMessageDidShow:finished:context:");
		        // Slides up over 0.5 s so the banner's bottom meets the parent's bottom edge
		        // (centre y 306.5 for height 320); the stop selector then calls
		        // achievementUnlockedMessageDidShow.
		        achievementMessageView.setCenter(CGPoint.make(achievementMessageView.getCenter().x,
		        		parentViewController.view.getBounds().size.height - achievementMessageView.getFrame().size.height * 0.5f));
		        UIView.commitAnimations();
	            
	            // The flag is set only after the animation has been committed; if a step above
	            // throws, the catch only logs and the flag stays false.
	            bIsShowingAchievementMessage = true;
		    }
		}
		catch (Exception e) {
			System.err.println("fail to showAchievementMessage");
		}
	}
	
	public void achievementUnlockedMessageDidShow(String animationID, NSNumber finished, Object context) {
		// A finished slide-in schedules the slide-out; an interrupted one removes the banner at
		// once and moves on to the next queued text.
		if (finished.boolValue()) {
			// Animate after 2 seconds
			UIView.beginAnimations(null, null);
			UIView.setAnimationDelay(2.0f);
			UIView.setAnimationDuration(0.5f);
			UIView.setAnimationDelegate(this);
			UIView.setAnimationDidStopSelector("achievementUnlockedMessageDidHide:finished:context:");
			// Slides back to the starting point below the parent's bottom edge, after a 2 s pause
			// and over 0.5 s.
			if(parentViewController.view != null)
				achievementMessageView.setCenter(CGPoint.make(achievementMessageView.getCenter().x,
						parentViewController.view.getBounds().size.height + achievementMessageView.getFrame().size.height * 0.5f));
			UIView.commitAnimations();
		}
		else {
			achievementMessageView.removeFromSuperview();
			
			bIsShowingAchievementMessage = false;
			
			if (achievementMessageQueue.count() > 0) {
				showAchievementMessage();
			}
		}
	}
	
	public void achievementUnlockedMessageDidHide(String animationID, NSNumber finished, Object context) {
		// After a finished slide-out, detaches the banner, clears the flag and starts the next
		// queued text, if any.
		if (finished.boolValue()) {
			achievementMessageView.removeFromSuperview();
			
			bIsShowingAchievementMessage = false;
			
			if (achievementMessageQueue.count() > 0) {
				showAchievementMessage();
			}
		}
	}
	
	public void setParentViewControllerForAchievementMessage(UIViewController viewController) {
		// Banners attach to this controller's view.
		parentViewController = viewController;
	}
	
	public void localPlayerDidAuthenticateSuccess() 
	{
		// Sign-in callback: pushes all saved progress.
		syncAllAchievementsWithGameCenter();
	}
	
	public void localPlayerDidChange()
	{
		// The cached values describe reports made for the previous player, so they are reset to
		// force a full resend.
		cleanAllAchievementsCache();
	}
	
	public void localPlayerDidLogout()
	{
		// Same reset as a player change, for the same reason.
		cleanAllAchievementsCache();
	}
}
