package com.dalmevia.prettyPetSalon.generated;

/**
 * Phase of the salon; saved by index, so the order stays fixed.
 */
public enum SHOP_STATE {
	SHOP_WORKINGHOUR,
	SHOP_NONWORKINGHOUR,
    ;
    public static SHOP_STATE[] _sharedValues = SHOP_STATE.values();
	
    /**
     * Index into _sharedValues.
     */
    public int toInt()
    {
        for (int i = 0; i < SHOP_STATE._sharedValues.length; i++)
        {
            if (SHOP_STATE._sharedValues[i] == this)
                return i;
        }
        return -1;
    }
}
