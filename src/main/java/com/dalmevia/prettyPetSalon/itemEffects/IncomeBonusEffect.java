/*
 * Consumable item that doubles the charge ratio of every non-null pet for a level-scaled time. It
 * plays the income animation and pauses the game while that animation runs. The controller calls
 * startEffect, then updateEffect each frame, then endEffect. endEffect resets the ratio to 1, and
 * purchaseData describes the shop entry.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

import com.dalmevia.prettyPetSalon.shop.PPS_Character;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;

public class IncomeBonusEffect extends ItemEffect {
	
	PPS_Character[] customerList;

	public IncomeBonusEffect()
	{
		super();
	}
	
	@Override
	public float effectDuration()
	{
		// Grows by 2 seconds per level above 1: level 1 gives 30 and level 3 gives 34.
		return 30 + (mEffectLevel-1) * 2;
		
	}
	
	// ItemEffectProtocol:
    // Triggers the start of the item's effect.
	public void startEffect()
	{
		_remaining = this.effectDuration() + this.cooldownDuration();
		// The captured list is kept for updateEffect, which re-applies the ratio to the same array
		// every frame.
		customerList = Shop.pShop.getPetList();
		for(int i=0; i < customerList.length; i++)
		{
			if(customerList[i] != null)
				customerList[i].setfChargeRatio(2);
		}
		
		_effectAnim = new ItemEffectAnim("incomeFX");
		// Stays paused until the animation reports it is finished. ItemEffect.updateEffect then
		// resumes the game and releases the animation.
		Shop.pShop.pauseGame();
		
		System.out.println("salon - incomeFX start");
	}
	
	// ItemEffectProtocol:
    // A once-per-frame callback resulting from the UPDATE event.
	@Override
	public void updateEffect(float elapsedTime)
	{
		// Lets the base class resume the game once the intro animation is finished.
		super.updateEffect(elapsedTime);
		for(int i=0; i < customerList.length; i++)
		{
			if(customerList[i] != null)
				customerList[i].setfChargeRatio(2);
		}		

	}
	
	// ItemEffectProtocol:
    // Triggers the end of the item's effect.
	@Override
	public void endEffect(float elapsedTime)
	{
		// Fetches the list again so the reset reaches the pets present at the end, not just those
		// from the start.
		customerList = Shop.pShop.getPetList();
		for(int i=0; i < customerList.length; i++)
		{
			if(customerList[i] != null)
				customerList[i].setfChargeRatio(1);
		}
		
		System.out.println("salon - incomeFX end");
	}
	
	public static NSDictionary purchaseData()
	{
		NSDictionary dataDict = NSDictionary.dictionaryWithObjectsAndKeys(
											   "thumb","icon_tips_x_5.png", "data_key","IncomeBonus", "lot_size", NSNumber.numberWithInt(5));
											   
		// The nested "data" dictionary holds the thumbnail, the data key and a lot size of 5.
		NSDictionary	purchaseData = NSDictionary.dictionaryWithObjectsAndKeys(
								"cost",NSNumber.numberWithInt(15), "cost_type","pp", "type","consumable",  "name","Tip Magnet", "desc","Your staff receives extra tips\nfor 30 seconds.", "uid","itm_000", "data",  dataDict);
												   
		return purchaseData;
	}


	

}
