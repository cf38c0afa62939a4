package com.dalmevia.prettyPetSalon.generated;

/**
 * Shopping-mode tab; toInt is the CCTabBar tab index.
 */
public enum SHOP_TAB_MODE {
	SHOP_TAB_STAFF,
	SHOP_TAB_DEVICE,
    ;
    public static SHOP_TAB_MODE[] _sharedValues = SHOP_TAB_MODE.values();
	
    /**
     * Index into _sharedValues.
     */
    public int toInt()
    {
        for (int i = 0; i < SHOP_TAB_MODE._sharedValues.length; i++)
        {
            if (SHOP_TAB_MODE._sharedValues[i] == this)
                return i;
        }
        return -1;
    }
}
