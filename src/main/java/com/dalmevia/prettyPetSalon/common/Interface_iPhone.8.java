/*
 * Builds composite buttons and drives the music notes that drift across the gameplay layer. Each
 * button method creates a background sprite on the caller's parent. It then adds text and icon
 * sprites as children, placed from the background's own width and height, with Utilities.isiPad()
 * choosing both the image set and the offsets. createMusicNote adds a short-lived animated sprite
 * to MainLayer.pLayer and records it in pGameplay_MusicNote. checkMusicNoteEnd, pauseMusicNote and
 * resumeMusicNote then act only on that list, so it must be assigned before any of them runs,
 * since nothing here creates it.
 */
package com.dalmevia.prettyPetSalon.common;
import com.dalmevia.prettyPetSalon.CCTabBarDelegate;
import com.dalmevia.prettyPetSalon.QuestSystem.QuestReportDelegate;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/*
 * Builds the button sprites for the purchase, free points, money, achievements,
 * more-apps and privacy policy controls, and handles the music notes that float
 * across the gameplay layer.
 */
public class Interface_iPhone extends NSObject implements CCTabBarDelegate, CCItemBar.CCItemBarDelegate, CCPurchaseDialog.CCPurchaseDialogDelegate, QuestReportDelegate{
	public CCSprite createBuyPetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent, float fPosZ, boolean b_short)
	{

        CCSprite pButtonSprite;
        CCSprite pCoin;
        // Inset shared by the text and the icon. The iPad text uses 25*2.2 = 55, so on iPad its
        // right edge sits 55 px in from the button's right edge, against 25 px on other devices.
        float fEdge = 25.0f;
        
        if (Utilities.isiPad()){
        	// b_short only swaps the background image; the children are still placed from
        	// whichever texture was picked, so they follow its width.
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
        	
        	pCoin = GraphicEngine.createSprite("btn_txt_PPBuy_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*2.2f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            // Anchor (1, 0.5) makes the x coordinate the text's right edge, so it stays
            // right-aligned whatever the image width.
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
            
        	pCoin = GraphicEngine.createSprite("btn_txt_PPBuy.png", pButtonSprite.getTextureRect().size.width-fEdge, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        
        // The icon goes on the left: anchor (0, 0.5) puts its left edge 25 px in, and it sits 3 px
        // below the vertical centre.
        if (Utilities.isiPad()){
	        pCoin = GraphicEngine.createSprite("btn_icon_PPBuy_iPad.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
	        pCoin = GraphicEngine.createSprite("btn_icon_PPBuy.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        // The caller receives only the background; text and icon are its children and move, show
        // and are removed with it.
        return pButtonSprite;
    }
    
    /**
     * Mirror layout of the buy button: text on the left and icon on the right, with no short
     * variant.
     */
    public CCSprite createEarnFreePetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        CCSprite pButtonSprite = null;
        CCSprite pCoin;
        float fEdge = 25.0f;
        if (Utilities.isiPad()){
        	pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
            // The text's left edge is at 25*0.9 = 22.5 px on iPad and at 25*0.6 = 15 px otherwise.
            pCoin = GraphicEngine.createSprite("btn_txt_PPFree_iPad.png", fEdge*0.9f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
        	pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree.png", fEdge*0.6f, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        
        if (Utilities.isiPad()){
        	// With anchor (1, 0.5), the icon's right edge is at width - 10 on iPad (25*0.4 = 10)
        	// and at width - 7 otherwise (the extra +3).
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
	        pCoin = GraphicEngine.createSprite("btn_icon_PPFree.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f+3, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        return pButtonSprite;
    }
    
    /**
     * Same layout as the four-argument overload, plus a b_short choice of background. Children
     * here are placed from getContentSize instead of getTextureRect.
     */
    public CCSprite createEarnFreePetPointsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ, boolean b_short)
    {

        CCSprite pButtonSprite;
        CCSprite pCoin;
        float fEdge = 25.0f;
        if (Utilities.isiPad()){
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_iPad.png", fPosX, fPosY, pParent, fPosZ);
        	
        	// The text is vertically centred on the background, half its content height up.
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree_iPad.png", fEdge*0.9f, pButtonSprite.getContentSize().height*0.5f, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
        	if(b_short)
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue_Shorter.png", fPosX, fPosY, pParent, fPosZ);
        	else
        		pButtonSprite = GraphicEngine.createSprite("btn_BG_blue.png", fPosX, fPosY, pParent, fPosZ);
        	
        	pCoin = GraphicEngine.createSprite("btn_txt_PPFree.png", fEdge*0.6f, pButtonSprite.getContentSize().height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        if (Utilities.isiPad()){
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree_iPad.png", pButtonSprite.getContentSize().width-fEdge*0.4f, pButtonSprite.getContentSize().height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }else{
        	pCoin = GraphicEngine.createSprite("btn_icon_PPFree.png", pButtonSprite.getContentSize().width-fEdge*0.4f+3, pButtonSprite.getContentSize().height*0.5f-3, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
        }
        
        
        return pButtonSprite;
    }
    
    /**
     * A single image with a localized bold label. The second string passed to LOCALIZED_STRING is
     * the fallback text.
     */
    public CCSprite createGetMoreMoneyButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        CCSprite pButtonSprite;
        CCLabel_iPhone pLabel;
        if (Utilities.isiPad()){
        	pButtonSprite = GraphicEngine.createSprite("btn_GetMoreMoney_iPad.png", fPosX, fPosY, pParent, fPosZ);
            // The label is centred 85 px right of the button's midpoint and 5 px below it on iPad;
            // otherwise it is 55 px right and 3 px below, with 24 instead of 38 as the last
            // argument.
            pLabel = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("GETMONEY","Get More Money"), pButtonSprite.getTextureRect().size.width*0.5f+85, pButtonSprite.getTextureRect().size.height*0.5f-5, pButtonSprite, 1.0f, 38);
            pLabel.setVisible(true);
            pLabel.setColor(ccColor3B.ccWHITE);
        }else{
        	pButtonSprite = GraphicEngine.createSprite("btn_GetMoreMoney.png", fPosX, fPosY, pParent, fPosZ);
            pLabel = GraphicEngine.createBoldLabel(GameConstant.LOCALIZED_STRING("GETMONEY","Get More Money"), pButtonSprite.getTextureRect().size.width*0.5f+55, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 1.0f, 24);
	        pLabel.setVisible(true);
	        pLabel.setColor(ccColor3B.ccWHITE);
        }
        
        return pButtonSprite;
    }
    
    /**
     * Every live music note created by createMusicNote, kept so the notes can later be reaped,
     * paused or resumed together.
     */
    public  NSMutableArray pGameplay_MusicNote;
    
    /**
     * Spawns one note just past the right side of the play area. The note drifts left while fading
     * and rocking, then stops acting so checkMusicNoteEnd can reap it.
     */
    public void createMusicNote()
    {
        CCSprite pSprite;
        
        if(Utilities.isiPad())
        {
            // For a non-negative random value, %2+1 gives 1 or 2, so "%02d" picks
            // Gameplay_music01.png or Gameplay_music02.png. On iPad the start y falls in 300 to
            // 449 and x is 1024. z is 9999, so the note draws above the layer's other children.
            pSprite = GraphicEngine.createSprite(String.format("Gameplay_music%02d.png", (GameConstant.randomNextInt()%2+1)), 1024, (GameConstant.randomNextInt()%150+300), MainLayer.pLayer, 9999);
        }
        
        else
        {
           
            // On other devices the note starts at x 480 with a y in 150 to 249.
            pSprite = GraphicEngine.createSprite(String.format("Gameplay_music%02d.png", (GameConstant.randomNextInt()%2+1)), 480, (GameConstant.randomNextInt()%100+150), MainLayer.pLayer, 9999);
        }
        
       
        pSprite.setVisible(true);
        // Starts fully transparent so the first fade brings it in instead of it popping on.
        pSprite.setOpacity(0);
        
        pSprite.setRotation(-30.f);
        // Three actions run in parallel. The note moves to x -20 over 4 s and keeps its y. It
        // fades to 128 in 0.5 s, holds for 3 s and fades to 0 in 0.5 s, for 4 s in total. It also
        // rocks +60 then -60 degrees four times, 1.2 s each, for 4.8 s. The spawn therefore ends
        // after 4.8 s, once the note is invisible and back at -30 degrees.
        pSprite.runAction(CCSpawn.actions(CCMoveTo.action(4.0f, CGPoint.make(-20, pSprite.getPosition().y)) ,CCSequence.actions(CCFadeTo.action(0.5f, 128),CCDelayTime.action(3.0f), CCFadeTo.action(0.5f, 0)),CCRepeat.action(CCSequence.actions(CCRotateBy.action(0.6f, 60),CCRotateBy.action(0.6f, -60)),4)));
        
        pGameplay_MusicNote.addObject(pSprite);
    }
    
    
    /**
     * iPad builds a green background with right-aligned text; other devices use one prebuilt
     * image. Both then add an icon on the left.
     */
    public CCSprite createAchievementsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	fEdge = 25;
            pButtonSprite = GraphicEngine.createSprite("btn_BG_green_iPad.png", fPosX, fPosY, pParent, fPosZ);
           
            CCSprite pCoin = GraphicEngine.createSprite("btn_txt_Achievement_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge, pButtonSprite.getTextureRect().size.height*0.5f, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
	        
        }else{
            // fEdge is 15 here, so the icon below lands at 15 - 20 = -5, its left edge 5 px left
            // of the button's origin.
            fEdge = 15;
            pButtonSprite = GraphicEngine.createSprite("Btn_Achievements.png", fPosX, fPosY, pParent, fPosZ);
            
	        pButtonSprite.setVisible(true);
        }
        
        
        
        
        if (Utilities.isiPad()){
            CCSprite pIcon_Sprite = GraphicEngine.createSprite("btn_icon_Achievement_iPad.png", fEdge, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pIcon_Sprite.setVisible(true);
            pIcon_Sprite.setAnchorPoint(CGPoint.make(0, 0.5f));
        }else{
            CCSprite pIcon_Sprite = GraphicEngine.createSprite("btn_icon_Achievements.png", fEdge-20, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pIcon_Sprite.setVisible(true);
            pIcon_Sprite.setAnchorPoint(CGPoint.make(0, 0.5f));
        }
        
        return pButtonSprite;
    }
     

	
   
    /**
     * On iPad the text's left edge is at 70 and the icon's right edge is at width - 18 (45*0.4).
     * Other devices get the plain icon image as the whole button, with no children.
     */
    private CCSprite createMoreAppsButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	fEdge = 45;
            pButtonSprite = GraphicEngine.createSprite("btn_BG_golden_iPad.png", fPosX, fPosY, pParent, fPosZ);
            
            CCSprite pCoin = GraphicEngine.createSprite("btn_txt_MoreApps_iPad.png", 70, pButtonSprite.getTextureRect().size.height*0.5f-2, pButtonSprite, 0.0f);
	        pCoin.setVisible(true);
	        pCoin.setAnchorPoint(CGPoint.make(0, 0.5f));
	        
	        pCoin = GraphicEngine.createSprite("btn_icon_MoreApps_iPad.png", pButtonSprite.getTextureRect().size.width-fEdge*0.4f, pButtonSprite.getTextureRect().size.height*0.5f-3, pButtonSprite, 0.0f);
            pCoin.setVisible(true);
            pCoin.setAnchorPoint(CGPoint.make(1, 0.5f));
            
        }else{
            pButtonSprite = GraphicEngine.createSprite("btn_icon_MoreApps.png", fPosX, fPosY, pParent, fPosZ);
           
        }
        
        
	        
        return pButtonSprite;
    }
    
    /**
     * Both branches use the same background; only the non-iPad branch adds a label.
     */
    private CCSprite createPrivacyPolicyButtonAtX(float fPosX, float fPosY, CCNode pParent,float fPosZ)
    {

        float fEdge;
        CCSprite pButtonSprite;
        if (Utilities.isiPad()){
        	
            pButtonSprite = GraphicEngine.createSprite("btn_BG_SmallGolden.png", fPosX, fPosY, pParent, fPosZ);
            
            
        }else{
            fEdge = 15; 
            pButtonSprite = GraphicEngine.createSprite("btn_BG_SmallGolden.png", fPosX, fPosY, pParent, fPosZ);
	        String s = GameConstant.LOCALIZED_STRING("PRIVACYPOLICY","Privacy Policy");
	        CCLabel_iPhone pLabel = GraphicEngine.createBoldLabel(s, 0, 0, pButtonSprite, 0.0f, 18);
	        pLabel.setVisible(true);
	        pLabel.setColor(ccColor3B.ccWHITE);
	        // The label's width is known only after it is created, so it is repositioned
	        // afterwards. Centre x = half its width + 15 puts its left edge 15 px in, and it is
	        // centred vertically.
	        pLabel.setPosition(CGPoint.make(pLabel.getTextureRect().size.width*0.5f+fEdge, pButtonSprite.getTextureRect().size.height*0.5f));
        }
        
        	      
        return pButtonSprite;
    }
    
    /**
     * Removes notes whose actions have all finished, about 4.8 s after creation, from both the
     * list and MainLayer.pLayer.
     */
    public void checkMusicNoteEnd()
    {
    	
    	// The loop walks a copy because the body removes from pGameplay_MusicNote, which would
    	// otherwise change the collection being iterated.
    	NSArray array = NSArray.arrayWithArray(pGameplay_MusicNote);
    	for (Object obj : array)
    	{
    		CCSprite pNote = (CCSprite) obj;
    		if(pNote!=null)
    		{
    			if(pNote.numberOfRunningActions() <= 0)
		    	{
		    		pNote.stopAllActions();
		    
		    		pGameplay_MusicNote.removeObject(pNote);
		    		
		    		// Detaches the sprite from the layer; without this the invisible note would
		    		// stay in the scene.
		    		MainLayer.pLayer.removeChild(pNote, true);
		    	}
    		}
    		else
    		{
    			// Null entries are dropped from the list too, so later passes and pause or resume
    			// skip nothing stale.
    			pGameplay_MusicNote.removeObject(pNote);
    		}
    	}
    }
    
    /**
     * Freezes every recorded note's actions through the shared action manager, leaving the sprites
     * on the layer. Notes added later are not affected.
     */
    public void pauseMusicNote()
    {
    	for (Object obj : pGameplay_MusicNote) {
			CCSprite pNote = (CCSprite)obj;
			if(pNote!=null)
			{
				CCActionManager.sharedManager().pause(pNote);
			}
		}
    }
    
    /**
     * Counterpart of pauseMusicNote: restarts the recorded notes' actions from where they were
     * frozen.
     */
    public void resumeMusicNote()
    {
    	for (Object obj : pGameplay_MusicNote) {
			CCSprite pNote = (CCSprite)obj;
			if(pNote!=null)
			{
				CCActionManager.sharedManager().resume(pNote);
			}
		}
    }

}
