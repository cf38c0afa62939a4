/*
 * Makes a consumable shop item whose startEffect switches the shop into wildcard mode, starts its
 * effect animation and pauses the game. endEffect switches wildcard mode off again, and
 * purchaseData describes the item's shop listing.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

import com.dalmevia.prettyPetSalon.shop.Shop;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

public class WildcardServiceEffect extends ItemEffect {
	public float effectDuration(){
		// Level 1 gives 20 seconds and each further level adds 2, so level 3 gives 24.
		return ((mEffectLevel-1) * 2) + 20;
	}
	public void startEffect(){
		System.out.println("salon - wildcardFX start");
		// The remaining time covers the effect plus its cooldown.
		_remaining = effectDuration() + cooldownDuration();
		Shop.pShop.setWildcardMode(true);
		_effectAnim = new ItemEffectAnim("wildFX");
		Shop.pShop.pauseGame();
	}
	public void endEffect(float elapsedTime){
		System.out.println("salon - wildcardFX end");
		Shop.pShop.setWildcardMode(false);
	}
	
	public static NSDictionary purchaseData()
	{
		return NSDictionary.dictionaryWithObjectsAndKeys("cost",NSNumber.numberWithInt(15),
								 "cost_type","pp",
								 "type","consumable",
								 "name","Supercharged Facilities",
								 "desc","For 20 seconds, any service\ncan be performed at any station.",
								 "uid","itm_001",
								 "data",NSDictionary.dictionaryWithObjectsAndKeys(
												"thumb","icon_wildcard_x_5.png",
												"data_key", "WildcardBonus",
												"lot_size", NSNumber.numberWithInt(5)
										  ));
    }
}
