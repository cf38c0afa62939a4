/*
 * Doubles the store background's horizontal scale on non-iPad devices.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.velvovan.utilities.Utilities;

public class StoreDisplay extends StoreDisplay_iPhone 
{
	public StoreDisplay()
	{
		if (!Utilities.isiPad())
		{
			mStoreBG.setScaleX(2.0f);
		}
	}
}
