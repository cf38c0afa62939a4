package com.dalmevia.prettyPetSalon.generated;

/**
 * Special (VIP) customer kinds; NON_SPECIAL for ordinary customers.
 */
public enum SPECIAL_CHAR_TYPE {
	NON_SPECIAL,
	RICH_LADY,
	PREZ,
	ZOMBIE,
	KUNGFU,
	ROBOTVIP,
	DLCSPECIAL,
	SMAN,
	BOXMAN,
	SNOWMAN,
	GINGERBREAD,
    ;
    public static SPECIAL_CHAR_TYPE[] _sharedValues = SPECIAL_CHAR_TYPE.values();
	
    /**
     * Index into _sharedValues.
     */
    public int toInt()
    {
        for (int i = 0; i < SPECIAL_CHAR_TYPE._sharedValues.length; i++)
        {
            if (SPECIAL_CHAR_TYPE._sharedValues[i] == this)
                return i;
        }
        return -1;
    }
}
