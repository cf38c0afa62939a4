package com.dalmevia.prettyPetSalon.generated;

/**
 * Waiting mood of a customer.
 */
public enum SATISFACTION_STATE {
	STF_NORMAL,
	STF_HURRY,
    ;
    public static SATISFACTION_STATE[] _sharedValues = SATISFACTION_STATE.values();
}
