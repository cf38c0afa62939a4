package com.velvovan.furry;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

import galnofen.android.cppwrapper.GalnofenWrapper;

/**
 * Analytics facade whose session and location calls only log or do nothing; events go to Galnofen.
 */
public class FlurryAPI 
{	
	public FlurryAPI()
	{
	}
	
    /**
     * Logs the start of a session. No session is actually started.
     * 
     * @param activity
     *            The Activity where analytics reporting is starting.     
     * @param FLURRY_API_KEY       
     *            Unused.
     */
	public static void onStartSession(Activity activity, String FLURRY_API_KEY)
	{
		Log.i("FlurryAPI", "onStartSession");
	}

   /**
    * Logs the end of a session. No session is actually ended.
    * 
    * @param activity 
    *           The Activity where analytics reporting is stopping.
    */
	public static void onEndSession(Activity activity)
	{
		Log.i("FlurryAPI", "onEndSession");
	}
	
   /**
    * Location reporting is not supported; this does nothing.
    *  
    * @param value
    *            Ignored.
    */
	public static void  setReportLocation(boolean value)
	{
	}

   /**
    * Reports an event with parameters through Galnofen.
    * 
    * @param eventName
    *            The name of the event to log.
    * @param para
    *            Collection of string parameters for the event
    */
	public static void logEvent(String eventName, HashMap<String, String> para)
	{
		// The map is handed to Galnofen as given, so a null or empty map reaches it unchanged.
		GalnofenWrapper.reportAppEvent(eventName, para);
	}
	
   /**
    * Reports an event without parameters through Galnofen.
    * 
    * @param eventName
    *            The name of the event to log.
    */
	public static void logEvent(String eventName)
	{
		// Galnofen always receives a non-empty map here: the event name itself is the single key,
		// mapped to a fixed marker value.
		HashMap<String, String> para = new HashMap<String, String>();
		para.put(eventName, "no parameters");
		GalnofenWrapper.reportAppEvent(eventName, para);
	}
}
