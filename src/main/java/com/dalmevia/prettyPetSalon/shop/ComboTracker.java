/*
 * Tracks combo progress in a shared singleton. Base combos are running integer totals per group
 * ID. Ordered combos are mutable dictionaries keyed by combo ID, each holding an event sequence, a
 * completion index, a timeout and a last update time. createOrderedCombo must come before
 * setEventOrder, and every combo needs setEventOrder before any trigger, because triggering reads
 * "eventorder" and "completion" for every combo.
 */
package com.dalmevia.prettyPetSalon.shop;

import android.util.Log;

import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.Iterator;

public class ComboTracker extends NSObject {
	private static ComboTracker sharedTracker_ = null;
	public NSMutableDictionary comboCache = new NSMutableDictionary(); /*keys are group IDs */
	public NSMutableDictionary orderedComboCache = new NSMutableDictionary();/*keys are combo IDs*/ 
	public ComboTracker()
	{
		super();
	}
	public static ComboTracker sharedTracker()
	{
		if (sharedTracker_ == null)
			sharedTracker_ = new ComboTracker();
		return sharedTracker_;
	}
	public void finalize() throws Throwable
	{
		comboCache=null;
		orderedComboCache=null;
		super.finalize();
	}
	/*Base Combos*/
	public void addComboCount(int count,String groupID)
	{
		// The first add stores the count and later adds sum onto it, so adding 3 then 2 gives 5.
		if (comboCache.objectForKey(groupID)==null){
				comboCache.setObject(NSNumber.numberWithInt(count),groupID);
		}
		else{
			int gid = ((NSNumber)comboCache.objectForKey(groupID)).intValue();
			comboCache.setObject(NSNumber.numberWithInt(gid+count),groupID);
		}
	}
	
	public int getComboCountForGroup(String groupID)
	{
		// A group never added or reset reads as 0.
		return (comboCache.objectForKey(groupID)!=null) ? ((NSNumber)comboCache.objectForKey(groupID)).intValue() : 0;
	}
	
	public void resetComboCountForGroup(String groupID)
	{
		comboCache.setObject(NSNumber.numberWithInt(0),groupID);
	}
	
	/* Ordered Combos */
	
	public void createOrderedCombo(String comboID,double timeout)
	{
		// The trailing null ends the key/value list, and completion and eventorder are not set
		// here.
		NSMutableDictionary combo = (NSMutableDictionary)NSMutableDictionary.dictionaryWithObjectsAndKeys(NSNumber.numberWithDouble(timeout),"timeout",NSNumber.numberWithDouble(0),"updateTime",null);
		orderedComboCache.setObject(combo,comboID);
	}
	
	public void setEventOrder(NSArray eventOrder,String comboID)
	{
		// Setting an order also restarts progress at the first event.
		if(orderedComboCache.objectForKey(comboID) == null)
			throw new RuntimeException("Ordered Combo " + comboID + " must be created prior to use");
		
		((NSMutableDictionary)orderedComboCache.objectForKey(comboID)).setObject(NSArray.arrayWithArray(eventOrder),"eventorder");
		((NSMutableDictionary)orderedComboCache.objectForKey(comboID)).setObject(NSNumber.numberWithInt(0),"completion");
	}
	
	public String triggerOrderedComboEvent(String eventID)
	{
		Log.i("ComboTracker", "Trigger " + eventID);
		String completedCombo = null;

		Iterator it = orderedComboCache.iterator();
		while (it.hasNext()) {
			String comboKey = (String)it.next();
			NSMutableDictionary combo = (NSMutableDictionary)orderedComboCache.objectForKey(comboKey);
			NSArray eventOrder = (NSArray)combo.objectForKey("eventorder");
			int eventCompletion = ((NSNumber)combo.objectForKey("completion")).intValue();
			double eventTimeout = ((NSNumber)combo.objectForKey("timeout")).doubleValue();
			double lastUpdate = ((NSNumber)combo.objectForKey("updateTime")).doubleValue();
			// Time is in milliseconds, so the timeout is compared in milliseconds too.
			double now = System.currentTimeMillis();
										
			// An updateTime of 0 means no step has been taken yet, so a combo's first step can
			// never time out. With a 2000 timeout, a matching event 2500 after the last step
			// counts as timed out.
			boolean isTimedOut = lastUpdate != 0 && now - lastUpdate > eventTimeout;
			// Any other event, or a timed-out one, resets progress to 0 without re-checking the
			// event against the first step. With order [A,B], events A,A reset the combo rather
			// than leaving it one step in.
			if (eventOrder.objectAtIndex(eventCompletion).equals(eventID) && !isTimedOut) {
				
				eventCompletion++;
				
				Log.i("ComboTracker", "Combo Advanced: " + comboKey + " - " + eventID);
				
				combo.setObject(NSNumber.numberWithInt(eventCompletion),"completion");
				combo.setObject(NSNumber.numberWithDouble(now),"updateTime");

				
				// A finished combo is reset for reuse. With order [A,B], A gives 1, then B gives
				// 2, which reaches the count and finishes the combo.
				if (eventCompletion >= eventOrder.count()) {
					Log.i("ComboTracker", "Combo finished: " + comboKey);
					combo.setObject(NSNumber.numberWithInt(0),"completion");
					combo.setObject(NSNumber.numberWithDouble(0),"updateTime");
					
					completedCombo = new String(comboKey);
				}
			} else {
				combo.setObject(NSNumber.numberWithInt(0),"completion");
				combo.setObject(NSNumber.numberWithDouble(0),"updateTime");
			}
		}
		
		// Returns null when no combo finished, and if several finish on one event, the last one
		// reached by the iterator.
		return completedCombo;
	}

}
