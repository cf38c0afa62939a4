/*
 * Lifecycle stages of a scheduled effect in ItemEffectController's timeline.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

public enum ITVE_EVENT_STATE {
	ITVE_EVENT_WAITING,
	ITVE_EVENT_ACTIVE,
	ITVE_EVENT_COOLDOWN,
};
