package com.dalmevia.prettyPetSalon.generated;

/**
 * Neighbour directions on the walk grid.
 */
public enum NODE_DIR {
	NODE_UP,
	NODE_DOWN,
	NODE_LEFT,
	NODE_RIGHT,
    ;
    public static NODE_DIR[] _sharedValues = NODE_DIR.values();
}
