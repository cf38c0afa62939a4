/*
 * No-op game service facade: availability and authentication report false, sharedManager returns
 * null, and the delegate, score and achievement calls do nothing. A caller that uses
 * sharedManager's result without a null check gets a NullPointerException.
 */
package com.velvovan.iPhoneToAndroid;

public class GameCenter extends NSObject
{
	public static boolean isGameCenterAvailable()
	{
		return false;
	}
	
    public static void addDelegate(Object anObserver)
    {
        
    }

    public static GameCenter sharedManager()
    {
        return null;
    }
    
    public boolean isLocalPlayerAuthenticated()
    {
        return false;
    }
    
    public void authenticateLocalPlayer()
    {
    	
    }

    public static void removeDelegate(Object anObserver)
    {
    	
    }

    public void reportScore(int roundedResult, String leaderboardIdentifier)
    {
    	
    }
    
    public void reportAchievementIdentifier(String identifier, float percentComplete)
    {
    	
    }
    
}
