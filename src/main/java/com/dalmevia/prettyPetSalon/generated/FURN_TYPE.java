/*
 * Declares furniture types and converts them to and from integer identifiers, with NONE_FURN as -1
 * in both directions.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum FURN_TYPE{
	SOFA,
	COUNTER,
	BATH,
	DRYING,
	HAIRCUT,
	FACIAL,
	MASSAGE,
	MUSIC_PLAYER,
	FLEA_TREATMENT,
	SOFA2,
	
	DOORBLOCK,
	WILDCARD,
	NONE_FURN, // marker value, maps to -1
	;
	
    public static FURN_TYPE[] _sharedValues = FURN_TYPE.values();
	/**
	 * Must stay after _sharedValues, since it reads that array during static init; with thirteen
	 * constants it is 12, leaving out the trailing NONE_FURN.
	 */
	public static int NUM_OF_FURNTYPE = _sharedValues.length - 1;
    
    public int toInt()
    {
        if (this != FURN_TYPE.NONE_FURN)
        {
            for (int i = 0; i < FURN_TYPE._sharedValues.length; i++)
            {
                if (FURN_TYPE._sharedValues[i] == this)
                    return i;
            }
            return -1;
        }
        else
            return -1;
    }
    
    public static FURN_TYPE getType(int identifier)
    {
    	// Any value other than -1 indexes values() directly, so SOFA2.toInt() gives 9 and
    	// getType(9) gives SOFA2 back; an out-of-range number throws.
    	return (identifier == -1) ? NONE_FURN : FURN_TYPE.values()[identifier];
    }	
}
