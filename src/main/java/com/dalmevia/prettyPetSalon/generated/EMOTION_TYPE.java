/*
 * Declares two emotion constants, happy and angry, with no data or methods.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum EMOTION_TYPE {
	EMOTION_HAPPY,
	EMOTION_ANGRY,
}
