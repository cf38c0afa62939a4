package com.dalmevia.prettyPetSalon.generated;

/**
 * Prize kinds; saved under SYS_PRIZE plus the constant's name. No prize is offered yet.
 */
public enum PRIZE_TYPE {
    ;
    public static PRIZE_TYPE[] _sharedValues = PRIZE_TYPE.values();
}
