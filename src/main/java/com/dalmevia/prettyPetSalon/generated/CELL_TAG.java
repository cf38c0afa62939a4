/*
 * Declares picture, title, description and background cell tags, each in two sets.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum CELL_TAG
{
    PIC_TAG,
    TITLE_TAG,
    DESC_TAG,
    BG_TAG,
    
    PIC_TAG2,
    TITLE_TAG2,
    DESC_TAG2,
    BG_TAG2,
}
