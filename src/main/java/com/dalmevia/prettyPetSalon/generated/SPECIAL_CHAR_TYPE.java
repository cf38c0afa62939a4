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
}
