/*
 * Achievement screen controller that adds only a title string field.
 */
package com.dalmevia.prettyPetSalon.achievement;

import com.velvovan.iPhoneToAndroid.UIViewController;

public class AchievementsViewController extends UIViewController {
	
	public String titleStr;

}
