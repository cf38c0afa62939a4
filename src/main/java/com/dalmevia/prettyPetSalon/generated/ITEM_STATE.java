/*
 * Declares three item states and maps each to its index in _sharedValues.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum ITEM_STATE {
	ITEM_LOCKED,
	ITEM_UNLOCKED,
	ITEM_ACTIVE,
    ;
    public static ITEM_STATE[] _sharedValues = ITEM_STATE.values();
	
    /**
     * Returns 0 for ITEM_LOCKED, 1 for ITEM_UNLOCKED and 2 for ITEM_ACTIVE by scanning the cached
     * values array.
     */
    public int toInt()
    {
        for (int i = 0; i < ITEM_STATE._sharedValues.length; i++)
        {
            if (ITEM_STATE._sharedValues[i] == this)
                return i;
        }
        return -1;
    }
    
}
