/*
 * Callback that receives the bar and the index of a newly selected tab.
 */
package com.dalmevia.prettyPetSalon;

public interface CCTabBarDelegate 
{
	void ccTabBar(CCTabBar ccTabBar, int tab);
}
