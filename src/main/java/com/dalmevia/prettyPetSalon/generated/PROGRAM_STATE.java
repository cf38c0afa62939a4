package com.dalmevia.prettyPetSalon.generated;

/**
 * Top-level state of MainScene's state machine.
 */
public enum PROGRAM_STATE {
	NONE_STATE,
	LOADING,
	MAINMENU,
	SHOP,
    ;
    public static PROGRAM_STATE[] _sharedValues = PROGRAM_STATE.values();
}
