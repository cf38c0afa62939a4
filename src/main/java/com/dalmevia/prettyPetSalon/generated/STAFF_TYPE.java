/*
 * Ten numbered staff slots plus a NON_STAFF marker. toInt gives a slot's index and -1 for
 * NON_STAFF.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum STAFF_TYPE{
    STAFF1,
    STAFF2,
    STAFF3,
    STAFF4,
    STAFF5,
    STAFF6,
    STAFF7, 
    STAFF8, 
    STAFF9,
    STAFF10,
    NON_STAFF,
    ;
    public static STAFF_TYPE[] _sharedValues = values(); 
    /**
     * Holds only STAFF1 to STAFF8, so allValues() leaves out STAFF9, STAFF10 and NON_STAFF.
     */
    public static STAFF_TYPE[] _allValues = 
    {
        STAFF_TYPE.STAFF1,
        STAFF_TYPE.STAFF2,
        STAFF_TYPE.STAFF3,
        STAFF_TYPE.STAFF4,
        STAFF_TYPE.STAFF5,
        STAFF_TYPE.STAFF6,
        STAFF_TYPE.STAFF7, 
        STAFF_TYPE.STAFF8, 
    };
 
    /**
     * Scans _sharedValues, which is in declaration order, so STAFF1 gives 0 and STAFF10 gives 9.
     * NON_STAFF skips the scan.
     */
    public int toInt() {
        if(this!= NON_STAFF)
        {
            for (int i = 0; i < _sharedValues.length; i++) {
                if(_sharedValues[i] == this)
                {
                    return i;
                }
            }
        }
        return -1;      
    } 
    
    public static STAFF_TYPE[] allValues()
    {
        return _allValues;
    }
};
