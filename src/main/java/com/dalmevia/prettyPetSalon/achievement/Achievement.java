/*
 * Holds one achievement's ID, picture name, title, description and progress percent, and reports
 * progress to Game Center only when it has risen above the last value sent, which _cachedPercent
 * remembers.
 */
package com.dalmevia.prettyPetSalon.achievement;

import com.velvovan.iPhoneToAndroid.GameCenter;

public class Achievement {
	public String achId;	// achievement id
	public String picName;
	public String title;
	public String desc;
	public float percent; 

	public float _cachedPercent;	// for syncing with Game Center

	public Achievement() {
		super();
		cleanCachedPercent();
		percent = 0.0f;
	}
	
	public void finalize() throws Throwable
	{
		achId = null;
		title = null;
		desc = null;
		picName = null;
		        
		super.finalize();
	}
	
	public void syncWithGameCenter() {
		if (achId != null && GameCenter.isGameCenterAvailable() && percent > _cachedPercent) {
			GameCenter.sharedManager().reportAchievementIdentifier(achId, percent);
			_cachedPercent = percent;
		}
	}
	
	public void cleanCachedPercent() {
		// -1 is below any valid percent, so the next sync resends.
		_cachedPercent = -1.0f;
	}
}
