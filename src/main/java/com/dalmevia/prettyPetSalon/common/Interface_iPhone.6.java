/*
 * Drives on-screen help pages, special-guest close-up banners, and purchase or upgrade dialogs for
 * the salon game. setHelpMenuPage first clears the previous page through removeHelpMenuPage, then
 * builds a new image and optional text labels under pHelpMenu. showEventCloseUp slides a banner
 * across MainLayer.pLayer and, on non-iPad screens, pauses the shop; endEventCloseUp resumes it
 * unless the player paused. showShopDialog and showUpgradeMenu both build a CCPurchaseDialog with
 * this object as its delegate and add it to MainLayer.pLayer, while curUIState and the dialog and
 * furniture fields hold the state these calls share.
 */
package com.dalmevia.prettyPetSalon.common;

import android.util.Log;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SPECIAL_CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.PPS_Furniture;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Acts as the delegate for tab bars, item bars, purchase dialogs and quest reports. The help menu
 * node and its buttons are set outside the code shown here and must exist before any help page
 * call.
 */
public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate {

    /**
     * Highest help page number used when deciding whether to hide the next-page button.
     */
    static public int NUM_OF_HELP_PAGE = 10;
    /**
     * Screen-space centre of the gameplay area, with separate iPad and phone values. The close-up
     * banner is created at this point and shop dialogs open from it.
     */
    static public float GAMEPLAY_CENTER_X = Utilities.isiPad() ? 512 : 240;
    static public float GAMEPLAY_CENTER_Y = Utilities.isiPad() ? 367.3f : 147.5f;


    /**
     * While false, setHelpMenuPage never sets sText or sText2, so a help page shows only its image
     * and no labels.
     */
    static public boolean helpMenuUseTextLabel = false;

    /**
     * Read by endEventCloseUp to decide whether to resume, and reset to UI_NONE by hideShopDialog.
     */
    public UI_STATE curUIState;
    public boolean bHelpMenuShowBackButton;
    public CCNode pHelpMenu;
    public CCSprite pHelpMenuContent;
    public CCLabel_iPhone pHelpText;
    public CCLabel_iPhone pHelpText2;
    public CCSprite pGameplay_EventCloseUp;
    /**
     * Only slots 1 and 2 (previous and next) are used here, and both must be filled before
     * setHelpMenuPage runs.
     */
    public CCSprite[] pButton = new CCSprite[14];
    public CCPurchaseDialog pPurchaseDialog;
    public PPS_Furniture pUpgradeFurn;

    /**
     * Precondition: pHelpMenu is non-null, because its content size gives the centre for every
     * child. For nPage 1 the previous button is hidden and "Help_Step1.jpg" is loaded. When nPage
     * is below 1, the old page is still removed and the buttons updated, but no new content is
     * made.
     */
    public void setHelpMenuPage(int nPage) {
        float fCenterX = pHelpMenu.getContentSize().width * 0.5f;
        float fCenterY = pHelpMenu.getContentSize().height * 0.5f;
        // Clears the previous page's image and labels first so that they do not pile up under
        // pHelpMenu.
        removeHelpMenuPage();

        // button 1: previous page, button 2: next page
        if (nPage <= 1) {
            // The button is hidden with opacity rather than removed, so it stays in the node tree.
            pButton[1].setOpacity(0);
        } else {
            pButton[1].setOpacity(255);
        }

        // The next button is hidden only when both conditions hold. On page 10 with
        // bHelpMenuShowBackButton false it stays fully opaque.
        if (nPage >= NUM_OF_HELP_PAGE && bHelpMenuShowBackButton) {
            pButton[2].setOpacity(0);
        } else {
            pButton[2].setOpacity(255);
        }

        String sText = null;
        String sText2 = null;
        if (nPage >= 1) {
            // The image is centred in pHelpMenu at z -1, so it draws beneath siblings with a
            // higher z such as the labels.
            pHelpMenuContent = GraphicEngine.createSprite("Help_Step" + nPage + ".jpg", fCenterX, fCenterY, pHelpMenu, -1);
            // Only the horizontal axis is stretched to the screen width. For example, a 240-wide
            // image on a 480-wide screen gets scaleX 2 and keeps its height.
            pHelpMenuContent.setScaleX(Utilities.getWidth() / pHelpMenuContent.getContentSize().width);
             if(helpMenuUseTextLabel) {
             // Each English text is passed to LOCALIZED_STRING as the fallback for its HELP_PG
             // key, so the English string is shown when no translation is found.
             if (nPage == 1) {
             sText = "Taking care of your customers' pets is easy:\n All you have to do is drag them to the appropriate\n station (Washing, Cutting, or Drying).";
             sText = GameConstant.LOCALIZED_STRING("HELP_PG1",sText);
             } else if (nPage == 2) {
                 sText = "Once placed in one of the stations,\n tap the pet to start working on them.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG2",sText);
             } else if (nPage == 3) {
                 sText = "Don't let them stay unattended for too long because the\n owner will get angry and leave your salon.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG3",sText);
             } else if (nPage == 4) {
                 sText = "Be quick on your feet, some pets require more than just a\n wash so they may need to be moved to another station.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG4",sText);
             } else if (nPage == 5) {
                 sText = "When you're done with a pet, the customer will go to\n the cashier and will pay you for the hard work \nyou've done. Tap on the customer to get your money.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG5",sText);
             } else if (nPage == 6) {
                 // Pages 6 and 7 carry two texts: sText2 is placed near the top of the screen and
                 // sText near the bottom.
                 sText2 = "This is where your money and customer happiness is \ndisplayed. When a customer leaves because you\n took too long before attending to a pet, your happiness \nlevel will drop and you won't get paid.";
                 sText = "Money is very important to keep your salon running.\n You can use this to hire more staff members, buy new\n equipment or upgrade your current ones.";
                 sText2 = GameConstant.LOCALIZED_STRING("HELP_PG6_1",sText2);
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG6_2",sText);
             } else if (nPage == 7) {
                 sText2 = "This is where you can see how many days your store \nhas been open. Each day lasts about 2.5 minutes.";
                 sText = "When the shop is closed at the end of the day,\n you can start doing your upgrades and hiring\n to prepare yourself for the next day.";
                 sText2 = GameConstant.LOCALIZED_STRING("HELP_PG7_1",sText2);
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG7_2",sText);
                 }else if (nPage == 8) {
                 sText = "This is your Salon Level. Tapping this will display the day's\n earnings and happiness change. It will also show what you\n need to reach to level up.";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG8",sText);
             } else if (nPage == 9) {
                 sText = "If you play long enough and do a good job of making\n your customers happy, a special guest might visit\n your store to get their pets a royal treatment. Good luck!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG9",sText);
             } else if (nPage == 10) {
                 sText = "Falling behind? \n Use the door blocker to temporarily close the shop while you catch up!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG10",sText);
             }
                else if (nPage == 11) {
                 sText = "Activate these powerups to unlock super powers for a limited time!";
                 sText = GameConstant.LOCALIZED_STRING("HELP_PG11",sText);
                 }
             }


            pHelpMenuContent.setVisible(true);
        }

        boolean isiPad = Utilities.isiPad();
        // The main label is anchored to the bottom using the height of its own texture. On iPad
        // with a 100-high texture, pages 2 to 4 get y = 50 - 25 = 25 and other pages get 50 - 5 =
        // 45. On phones both branches give the same h/2 + 5.
        if (sText != null) {
            Log.i("HelpPage", "tryto add text");
            if (isiPad) {
                pHelpText = GraphicEngine.createLabel(sText, fCenterX, 70, pHelpMenu, 0, 28, 3);
                pHelpText.setVisible(true);
                pHelpText.setColor(ccColor3B.ccWHITE);
                if (nPage == 2 || nPage == 3 || nPage == 4) {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height * 0.5f - 25));
                } else {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height * 0.5f - 5));
                }
            } else {
                pHelpText = GraphicEngine.createLabel(sText, fCenterX, 0, pHelpMenu, 0, 14, 3);
                pHelpText.setVisible(true);
                pHelpText.setColor(ccColor3B.ccWHITE);
                if (nPage == 2 || nPage == 3 || nPage == 4) {
                     pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height* 0.5f + 5));
                } else {
                    pHelpText.setPosition(CGPoint.make(fCenterX, pHelpText.getTextureRect().size.height* 0.5f + 5));
                }
            }
        }
        // The second label is anchored below the top edge, which is 768 on iPad and 320 on phones.
        // A 60-high phone label gets y = 320 - 30 - 15 = 275.
        if (sText2 != null) {
            if (isiPad) {
                pHelpText2 = GraphicEngine.createLabel(sText2, fCenterX, 70, pHelpMenu, 0, 28, 5);
                pHelpText2.setVisible(true);
                pHelpText2.setColor(ccColor3B.ccWHITE);
                pHelpText2.setPosition(CGPoint.make(fCenterX, 768 - pHelpText2.getTextureRect().size.height * 0.5f - 50));
            } else {
                pHelpText2 = GraphicEngine.createLabel(sText2, fCenterX, 0, pHelpMenu, 0, 14, 5);
                pHelpText2.setVisible(true);
                pHelpText2.setColor(ccColor3B.ccWHITE);
                pHelpText2.setPosition(CGPoint.make(fCenterX, 320 - pHelpText2.getTextureRect().size.height * 0.5f - 15));
            }
        }
    }

    /**
     * Returns at once when there is no image sprite, so the labels are only detached when an image
     * reference exists. Each field is set to null only after its node has been taken off a live
     * parent.
     */
    public void removeHelpMenuPage() {
        if (pHelpMenuContent == null)
            return;

        if (pHelpMenuContent.getParent() != null) {
            // Passing true to removeChild also clears the removed node's actions and scheduled
            // work.
            pHelpMenuContent.getParent().removeChild(pHelpMenuContent, true);
            pHelpMenuContent = null;
        }

        if (pHelpText != null && pHelpText.getParent() != null) {
            pHelpText.getParent().removeChild(pHelpText, true);
            pHelpText = null;
        }

        if (pHelpText2 != null && pHelpText2.getParent() != null) {
            pHelpText2.getParent().removeChild(pHelpText2, true);
            pHelpText2 = null;
        }

    }

    /**
     * Only one close-up exists at a time, because any previous banner is removed before a new one
     * is made. Each known guest type maps to its own image at z 9999, above other gameplay nodes.
     * Any other type leaves the field null, and nothing is shown or paused.
     */
    public void showEventCloseUp(SPECIAL_CHAR_TYPE spCharType) {
        if (pGameplay_EventCloseUp != null) {
            MainLayer.pLayer.removeChild(pGameplay_EventCloseUp, true);
            pGameplay_EventCloseUp = null;
        }
        switch (spCharType) {
            case ROBOTVIP:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_Robot.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case KUNGFU:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_KungFu.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case PREZ:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_Prez.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case RICH_LADY:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_RichLady.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case SMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_superman.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case ZOMBIE:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_zombie.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case BOXMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_BoxMan.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case SNOWMAN:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_snowman.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            case GINGERBREAD:
                pGameplay_EventCloseUp = GraphicEngine.createSprite("Gameplay_EventCloseUp_gingerbread.png", GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y, MainLayer.pLayer, 9999);
                break;
            default:
                break;
        }
        // The banner starts just off the right edge. Its x is the screen width plus half the
        // texture width, and its y is half the texture height, which rests the banner on the
        // bottom edge. It then slides in over 0.3 s, holds for 1.5 s and slides back over 0.3 s,
        // for 2.1 s in total.
        if (pGameplay_EventCloseUp != null) {
            pGameplay_EventCloseUp.setVisible(true);

            // slide in from the right edge, hold, then slide back out
            if(Utilities.isiPad()) {
                pGameplay_EventCloseUp.setPosition(CGPoint.make(1024 + pGameplay_EventCloseUp.getTexture().getContentSize().width*0.5f, pGameplay_EventCloseUp.getTexture().getContentSize().height*0.5f));
                // The return target reads getPosition() while the action is being built, before it
                // runs, so the banner slides back to its off-screen start. The iPad stop point
                // rounds 725.3334 to 725.
                pGameplay_EventCloseUp.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(Math.round(725.3334f), pGameplay_EventCloseUp.getPosition().y)), CCDelayTime.action(1.5f), CCMoveTo.action(0.3f, CGPoint.make(pGameplay_EventCloseUp.getPosition().x, pGameplay_EventCloseUp.getPosition().y))));
            }
            else {
                pGameplay_EventCloseUp.setPosition(CGPoint.make(480 + pGameplay_EventCloseUp.getTexture().getContentSize().width*0.5f, pGameplay_EventCloseUp.getTexture().getContentSize().height*0.5f));
                pGameplay_EventCloseUp.runAction(CCSequence.actions(CCMoveTo.action(0.3f, CGPoint.make(340, pGameplay_EventCloseUp.getPosition().y)), CCDelayTime.action(1.5f), CCMoveTo.action(0.3f, CGPoint.make(pGameplay_EventCloseUp.getPosition().x, pGameplay_EventCloseUp.getPosition().y))));
                // Only the phone branch pauses the shop while the banner plays. endEventCloseUp is
                // the matching resume.
                Shop.pShop.pauseGame();
                }
        }
    }

    /**
     * Resumes play unless the UI is in its pause state, so a pause the player chose is not
     * overridden when the banner ends.
     */
    public void endEventCloseUp() {
        if (curUIState != UI_STATE.UI_GAMEPLAY_PAUSE) {
            Shop.pShop.resumeGame();
        }
    }

    /**
     * Hides the ad banner and records pData as the shop's current item before making the dialog.
     * The dialog is added at z 10005 and grows out from the gameplay centre.
     */
    public void showShopDialog(NSDictionary pData) {
        RootViewController.pRootViewController.hideAdBanner();
        Shop.pShop.setCurrentItem(pData);
        pPurchaseDialog = new CCPurchaseDialog(pData, this);
        MainLayer.pLayer.addChild(pPurchaseDialog, 10005);
        pPurchaseDialog.showDialogFromPosition(CGPoint.make(GAMEPLAY_CENTER_X, GAMEPLAY_CENTER_Y));


        SoundEngine.sharedManager.playSoundName("ClickForUpgrade");

        Utilities.isiPad();
    }

    /**
     * Only resets the UI state and does not detach pPurchaseDialog from the layer.
     */
    public void hideShopDialog() {
        curUIState = UI_STATE.UI_NONE;
    }


    /**
     * Builds a purchase-dialog config describing pFurn at its next level. bPurchase chooses
     * between wording for a new purchase and wording for an upgrade. pFurn, its nUpgradeCostType
     * and its pSprite must all be non-null.
     */
    public void showUpgradeMenu(PPS_Furniture pFurn, boolean bPurchase) {
        NSDictionary itemData, itemConfig;
        String itemUID;
        String itemName;
        String itemDesc = "";
        String itemType = "device";
        String itemCostType;
        int itemCost;

        RootViewController.pRootViewController.hideAdBanner();
        // Kept in a field after the method returns, so other members of this object can refer to
        // the furniture being upgraded.
        pUpgradeFurn = pFurn;

        Utilities.isiPad();

        // The cost type is "pp" only for an exact "pp" match and "gc" for any other value. The
        // cost is nUpgradeCost in both cases.
        if (pUpgradeFurn.nUpgradeCostType.equals("pp")) {
            itemCostType = "pp";
            itemCost = pUpgradeFurn.nUpgradeCost;
        } else {
            itemCostType = "gc";
            itemCost = pUpgradeFurn.nUpgradeCost;
        }


        String name = "";
        // Furniture types without a case get a single-space name, which still fits the name format
        // below.
        switch (pUpgradeFurn.furnType) {
            case SOFA:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_SOFA", "Sofa"
                );
                break;
            case BATH:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_BATHTUB", "Bathtub"
                );
                break;
            case DRYING:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_DRYING", "Drying Machine"
                );
                break;
            case HAIRCUT:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_HAIRCUT", "Haircut Table"
                );
                break;
            case FACIAL:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_FACIAL", "Facial Table"
                );
                break;
            case MASSAGE:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_MASSAGE", "Massage Seat"
                );
                break;
            case MUSIC_PLAYER:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_MUSIC", "Music Player"
                );
                break;
            case FLEA_TREATMENT:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_FLEA", "Flea Treatment"
                );
                break;
            case COUNTER:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_COUNTER", "Cashier"
                );
                break;
            case DOORBLOCK:
                name = GameConstant.LOCALIZED_STRING(
                        "NAME_DOORBLOCK", "Doorman 2000"
                );
                break;
            default:
                name = " ";
                break;
        }

        // The level shown is the next one: a sofa at nLevel 2 becomes "Sofa Lv3" with the default
        // format.
        itemName = String.format(
                GameConstant.LOCALIZED_STRING("NAME_FMT", "%s Lv%d"),
                name, pUpgradeFurn.nLevel + 1
        );


        // The thumbnail is the picture for the next level, and the purchase flag is passed on to
        // the dialog through the data dictionary.
        itemData = NSDictionary.dictionaryWithObjectsAndKeys(
                "thumb", PPS_Furniture.getPicName(pUpgradeFurn.furnType, pUpgradeFurn.nLevel + 1),
                "purchase", bPurchase);
        // Furniture that charges for a service gets a charge line. A purchase shows the current
        // charge, while an upgrade shows current then new, such as "Service Charge $5 -> $8".
        // Furniture without a charge falls back to a per-type text, and types not listed keep the
        // empty description.
        if (pUpgradeFurn.getCharge() > 0) {
            if (bPurchase) {
                itemDesc = String.format(
                        GameConstant.LOCALIZED_STRING(
                                "SERVICE_CHARGE1", "Service Charge $%d"
                        ), pUpgradeFurn.getCharge()
                );

            } else {
                itemDesc = String.format(
                        GameConstant.LOCALIZED_STRING(
                                "SERVICE_CHARGE2", "Service Charge $%d -> $%d\n Shorter serving time"
                        ), pUpgradeFurn.getCharge(), pUpgradeFurn.nUpgradeCharge
                );
            }
        } else {
            switch (pUpgradeFurn.furnType) {
                case MUSIC_PLAYER:
                    // The unit is pluralised from nUpgradeDurablity: 1 gives "1 time", 3 gives "3
                    // times", and 0 also gives "time".
                    itemDesc = String.format(
                            GameConstant.LOCALIZED_STRING(
                                    "MUSIC_DESC", "Customers will not become\nimpatient and leave while active. \nCan only be used %d %s a day."
                            ), pUpgradeFurn.nUpgradeDurablity, pUpgradeFurn.nUpgradeDurablity > 1 ? "times" : "time"
                    );
                    break;
                case DOORBLOCK:
                    itemDesc = String.format(
                            GameConstant.LOCALIZED_STRING(
                                    "DOORBLOCK_DESC", "Temporarily stops customers\nfrom entering. \nCan only be used %d %s a day."
                            ), pUpgradeFurn.nUpgradeDurablity, pUpgradeFurn.nUpgradeDurablity > 1 ? "times" : "time"
                    );
                    break;
                case COUNTER:
                    itemDesc = GameConstant.LOCALIZED_STRING(
                            "COUNTER_DESC", "Faster serving time."
                    );
                    break;
                case SOFA:
                    itemDesc = GameConstant.LOCALIZED_STRING(
                            "SOFA_DESC", "Your customers will take longer\nbefore becoming impatient\nwith new, more comfortable sofas."
                    );
                    break;
            }
        }

        // The uid is built from the localized display name, such as "HIRE_Sofa Lv3", so it changes
        // with language and level.
        itemUID = String.format("HIRE_%s", itemName);

        itemConfig = NSDictionary.dictionaryWithObjectsAndKeys("uid", itemUID, "name", itemName, "desc", itemDesc, "type", itemType, "cost", itemCost, "cost_type", itemCostType, "data", itemData);

        // Any dialog already open is removed before the new one is made, so only one upgrade
        // dialog is on the layer. The new one sits at z 10006 and opens from the furniture
        // sprite's position rather than the screen centre.
        if (pPurchaseDialog != null) {
            MainLayer.pLayer.removeChild(pPurchaseDialog, true);
            pPurchaseDialog = null;
        }
        pPurchaseDialog = new CCPurchaseDialog(itemConfig, this);
        MainLayer.pLayer.addChild(pPurchaseDialog, 10006);
        pPurchaseDialog.showDialogFromPosition(pUpgradeFurn.pSprite.getPosition());
    }
}
