/*
 * Declares four ad kinds as plain constants with no data or methods.
 */
package com.dalmevia.prettyPetSalon.generated;

public enum AD_TYPE
{
    AD_CLOSE,
    AD_SAFARI,
    AD_WEBVIEW,
    AD_PIC,
    
}
