/*
 * Keeps one lazily created instance that sends three game statistics to GameCenter leaderboards,
 * remembering the highest value sent for each category so that only improvements are reported.
 * Construction clears that cache, registers the instance as a GameCenter delegate, and then either
 * reports at once or starts authentication. The success callback of that authentication then does
 * the reporting. A change of player or a logout clears the cache, so the next player's scores are
 * sent afresh.
 */
package com.dalmevia.prettyPetSalon;

import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.GameCenter;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.utilities.Utilities;

public class Leaderboard {

    public static final String LB_SHOPDAYS        = "lb_shopdays";
    public static final String LB_HAPPINESS       = "lb_happiness";
    public static final String LB_OVERALLMONEY    = "lb_overallmoney";
    
    public static Leaderboard _pLeaderboard = null;

    /**
     * Maps a category key to the last score reported for it as an NSNumber; a missing key counts
     * as zero.
     */
    public NSMutableDictionary cachedScore = new NSMutableDictionary();

    public static Leaderboard sharedManager()
    {
        if (_pLeaderboard == null) {
            _pLeaderboard = new Leaderboard();
        }

        return _pLeaderboard;
    }
    
    /**
     * Only drops the static reference; the delegate registration stays until finalize runs.
     */
    public static void releaseManager()
    {
        if(_pLeaderboard != null)
        {
            _pLeaderboard = null;
        }
    }

    public static void updateLeaderboard ()
    {
        Leaderboard.sharedManager().instanceUpdateLeaderboard();
    }

    public Leaderboard ()
    {
        cleanCachedScore();
        if (GameCenter.isGameCenterAvailable ())
        {
            GameCenter.addDelegate (this);
            if (Utilities.haveInternetConnection ()) {
                if (GameCenter.sharedManager ().isLocalPlayerAuthenticated ()) // user had login
                {
                    instanceUpdateLeaderboard ();
                } else {
                    GameCenter.sharedManager ().authenticateLocalPlayer ();
                }
            }
        }
    }

    public void finalize()
    	    throws Throwable
    {
        GameCenter.removeDelegate(this);
    	super.finalize();
    } 
    
    public void instanceUpdateLeaderboard ()
    {
        // All three checks must pass, otherwise nothing is reported and the cache is left as it
        // was.
        if (GameCenter.isGameCenterAvailable () && Utilities.haveInternetConnection () && GameCenter.sharedManager ().isLocalPlayerAuthenticated ()) {
            tryReportScore (MainScene.nShopDay, Leaderboard.LB_SHOPDAYS);
            // Satisfaction is scaled by ten and truncated, so 4.37 is reported as 43.
            tryReportScore ((int) (MainScene.fShopSatisfaction * 10), Leaderboard.LB_HAPPINESS);
            tryReportScore (MainScene.nOverallMoneyEarned, Leaderboard.LB_OVERALLMONEY);
        }
    }
    
    public void tryReportScore (int score, String category)
    {
        NSNumber oldScore = (NSNumber) cachedScore.objectForKey(category);
        if (oldScore == null) oldScore = NSNumber.numberWithLongLong (0);
        // The comparison is strict, so a repeat of the cached value is skipped, and with an empty
        // cache a score of zero or below is never sent.
        if (score > oldScore.longLongValue()) {
        	cachedScore.setObject (NSNumber.numberWithLongLong (score), category);
            GameCenter.sharedManager().reportScore (score, category);
        }
    }
    
    public void cleanCachedScore ()
    {
        cachedScore.removeAllObjects();
    }
    
    // : ########################## GameCenterDelegate ##########################
    
    public void localPlayerDidAuthenticateSuccess() {
        instanceUpdateLeaderboard();
    }
    
    public void localPlayerDidChange()
    {
        cleanCachedScore();
    }
    public void localPlayerDidLogout()
    {
        cleanCachedScore();
    }
}
