package com.dalmevia.prettyPetSalon.generated;

/**
 * Kinds of character; _sharedValues caches values() so it is not copied on each call.
 */
public enum CHAR_TYPE {
	CUSTOMER,
	PET,
	STAFF, // TODO: maybe STAFF can be a subclass of CUSTOMER?
	SPECIAL_CUSTOMER,
	;
	public static CHAR_TYPE[] _sharedValues = CHAR_TYPE.values();
}
