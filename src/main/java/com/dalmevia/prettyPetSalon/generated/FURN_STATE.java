/*
 * Declares five furniture states: hidden, available, in use, in service and finished.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum FURN_STATE {
	FURN_HIDDEN,
	FURN_AVAILABLE,
	FURN_IN_USE,
	FURN_IN_SERVICE,
	FURN_FINISHED,
}
