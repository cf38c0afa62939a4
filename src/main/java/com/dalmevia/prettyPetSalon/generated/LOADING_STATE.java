/*
 * Declares four loading phases: none, fade in, process and fade out.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum LOADING_STATE {
	LOADING_NONE,
	LOADING_FADEIN,
	LOADING_PROCESS,
	LOADING_FADEOUT,
}
