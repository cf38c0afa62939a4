/*
 * Declares game modes; NUM_OF_MODE comes last, so its ordinal, 5, equals the number of modes
 * before it.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum GAME_MODE
{
	NORMAL_MODE,
    DRAG_MODE,
    DEBUG_MODE,
    AUTOPLAY_MODE,
    EDIT_MODE,
    NUM_OF_MODE,    
}
