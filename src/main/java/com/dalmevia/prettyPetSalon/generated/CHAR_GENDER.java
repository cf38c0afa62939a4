/*
 * Declares two gender constants, MALE and FEMALE, with no further behaviour.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum CHAR_GENDER {
	MALE,
	FEMALE,
}
