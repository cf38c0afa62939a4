/*
 * Identifiers for the menu and popup states of the main menu, gameplay screens and bonus or reward
 * dialogs.
 */
package com.dalmevia.prettyPetSalon.generated;

/*
 *  Constants used as menu state identifiers.
 */
public enum UI_STATE
{
    UI_NONE,							// undefined UI

    UI_MAINMENU_EMAIL,

		UI_MAINMENU_NEWGAME,
		UI_MAINMENU_CONFIRM_NEWGAME,
		UI_MAINMENU_OPTION_BGM,
		UI_MAINMENU_OPTION_ERASE,
		UI_MAINMENU_OPTION_CONFIRM_ERASE,
		UI_MAINMENU_OPTION_FINISH_ERASE,
    UI_MAINMENU_PRIZE,

		UI_GAMEPLAY_LVREQ,
		UI_GAMEPLAY_PAUSE,
		UI_GAMEPLAY_REPORT,
		UI_GAMEPLAY_UPGRADE,
		UI_GAMEPLAY_PURCHASE,
		UI_GAMEPLAY_HIRE,
		
		
		UI_HELP,
		UI_SHOWAD,
		UI_VIPDAYWARNING,
		UI_INAPP_SHOP_CONFIRM,	
		
		UI_SEASONSBOUNS,
		
		UI_EOD1BONUS,
    UI_EOLBONUS,
    
    UI_QUESTPROGRESS,
	;
		
}
