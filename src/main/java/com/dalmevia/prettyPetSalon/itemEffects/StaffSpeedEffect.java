/*
 * Consumable item that speeds up walking and serving for every non-null staff member, scaled by
 * level. It plays the speed animation and pauses the game until that animation finishes. endEffect
 * calls each staff member's setLevel to restore their speeds, and purchaseData describes the shop
 * entry.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

public class StaffSpeedEffect extends ItemEffect {

    PPS_Character[] staffList;
	public StaffSpeedEffect()
	{
		super();
	}
	
	@Override
	public float effectDuration()
	{
		// Level 1 lasts 20 seconds and level 3 lasts 24.
		return 20 + 2 * (mEffectLevel-1);
	}
	
	// ItemEffectProtocol:
    // Triggers the start of the item's effect.
	public void startEffect()
	{
		_remaining = this.effectDuration() + this.cooldownDuration();
		staffList = Shop.pShop.getStaffList();
		for( PPS_Character staff:staffList)
		{
			if(staff != null)
			{
				// The multiplier is 2 at level 1 and 3 at level 3.
				staff.fWalkSpeed = (float) (2 + .5 * (mEffectLevel-1));
				staff.fServingSpeed = (float) (2 + .5 * (mEffectLevel-1));
				// At level 1 this gives 74.5 × 4 × 2 = 596.
				staff.setWalkSpeed(74.5f  * 4.0F * 1.0F * staff.fWalkSpeed);
			
				// The frame rate scales with the same multiplier: 28 at level 1.
				staff.setFPS(14.0F * staff.fWalkSpeed);
			}
		}

		_effectAnim = new ItemEffectAnim("speedFX");
		Shop.pShop.pauseGame();
		
		System.out.println("salon - speedFX start");		
	}
	
	// ItemEffectProtocol:
    // Triggers the end of the item's effect.
	@Override
	public void endEffect(float elapsedTime)
	{
		// Uses the staff list captured in startEffect, so staff hired afterwards are not reset.
		for( int i=0; i < staffList.length; i++)
		{
			if(staffList[i] != null)
			{
				// Calling setLevel with the current level re-derives the normal speeds and undoes
				// the boost.
				staffList[i].setLevel(staffList[i].getLevel()); //Reassigns speed value according to Char level.
				
			}
		}
		System.out.println("salon - speedFX end");
	}
	
	public static NSDictionary purchaseData()
	{
		// Lot size 5 and thumbnail go in the nested "data" dictionary, as in the income item.
		NSDictionary	purchaseData = NSDictionary.dictionaryWithObjectsAndKeys(
								"cost",NSNumber.numberWithInt(15), "cost_type","pp", "type","consumable",  "name","Power Boost", "desc","Your staff works/moves\ntwice as fast for 20 seconds.", "uid","itm_002",  
										"data", NSDictionary.dictionaryWithObjectsAndKeys("thumb","icon_power_x_5.png", "data_key","SpeedBonus", "lot_size", NSNumber.numberWithInt(5)));
		
		return purchaseData;
	}


	

}
