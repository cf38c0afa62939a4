/*
 * Models one piece of salon furniture drawn on the shared MainLayer.pLayer, configured from
 * furnitureList.plist, which is loaded once into a static cache. The constructor finds the entry
 * by name, reads the "level" sub-entry, and builds the sprite, anchor, charge, timings, durability
 * and the character position offsets. It then calls setUpgradeData to read the same type's next
 * level. Later lookups find the entry by its numeric "type" instead. Durability changes rebuild
 * the sprite through updateFurnImage. The upgrade icon and VFX sprites are created on demand and
 * switched by bShowUpgradeIcon and bShowVFX, and release detaches all three sprites.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.dalmevia.prettyPetSalon.generated.FURN_STATE;
import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.velvovan.cocos2DiPhoneToAndroid.CCSpriteAnimationCache;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PPS_Furniture
{
	/**
	 * Holds the level exactly as passed in, even 0 or below; only the constructor's lookup clamps
	 * it to 1, while setUpgradeData and updateFurnImage use this raw value.
	 */
	public int nLevel;
	/**
	 * Current durability, kept between 0 and nMaxDurablity by setDurablity; a maximum of 0 means
	 * the entry has no "durability" and the picture name is used without formatting.
	 */
	public int nDurablity;
	public int nMaxDurablity;
	public CCSprite pSprite;
	public FURN_TYPE furnType;
	public int nCharge;
	public float servingTime;
	public float timeOutForWaiting;
	public FURN_STATE curFurnState;
	public int nNumOfStaff;
	public int nNumOfPet;
	public int nNumOfCustomer;
	/**
	 * Offsets from the sprite position where a customer, pet or staff member stands; they are
	 * multiplied by fixed factors on iPad.
	 */
	public CGPoint customerPosOffset;
	public CGPoint petPosOffset;
	public CGPoint staffPosOffset;
	public boolean bShowUpgradeIcon;
	public CCSprite pUpgradeIcon;
	
	public int nReqShopLevel;
	public FURN_TYPE upgradeFurnType;
	/**
	 * Read from "cost_type"; setUpgradeData does not reset it, so it keeps any earlier value when
	 * no next level is found.
	 */
	public String nUpgradeCostType;
	/**
	 * A value of -1, set first in setUpgradeData, means no upgrade entry was found for the next
	 * level.
	 */
	public int nUpgradeCost;
	public int nUpgradeCharge;
	public int nUpgradeDurablity;
	
	public boolean bShowVFX;
	public CCSprite pVFX;
	
	public int nFurnID;
	
	public PPS_Character activePet;


	
	public static PPS_Furniture createFurniture(String name, int level, float fPosX, float fPosY, CCLayer pLayer)
	{
		PPS_Furniture pResult = new PPS_Furniture(name, level, fPosX, fPosY, pLayer);
		return pResult;
	}
	
	/**
	 * Any RuntimeException from a missing key or a bad cast is rethrown with the name, level and
	 * position added to the message.
	 */
	public PPS_Furniture(String name, int level, float fPosX, float fPosY, CCLayer pLayer)
	{
		try{
			NSDictionary fileDict = getFurnituresDict();
			NSDictionary typeDict = null;
			String key = "";
			// Scans the keys linearly for an exact name match; no match leaves typeDict null and
			// fails below.
			for(Object obj : fileDict){
				key = (String)obj;
				if(key.equals(name)){
					typeDict = (NSDictionary)fileDict.objectForKey(key);
					break;
				}
			}
			
			if(typeDict == null)
				throw new RuntimeException("typeDict not found");
			
			nLevel = level;
			NSDictionary furnDict;
			// Only the local copy is clamped, so level 0 or -2 reads the "1" entry while nLevel
			// keeps 0 or -2.
			if(level <= 0)
				level = 1;
			// Level entries are keyed by the decimal string, so level 3 reads "level" then "3".
			furnDict = (NSDictionary)((NSDictionary)typeDict.objectForKey("level")).objectForKey("" + level);
			
			if(furnDict == null)
				throw new RuntimeException("furnDict not found");
			nDurablity = nMaxDurablity = 0;
			
			if(furnDict.objectForKey("durability") != null)
				nDurablity = nMaxDurablity = ((NSNumber)furnDict.objectForKey("durability")).intValue();
			
			// With durability, "pic" is used as a format string with the maximum durability as its
			// argument, so a new piece shows its full-durability picture.
			if(nMaxDurablity > 0){
				pSprite = GraphicEngine.createSprite(String.format((String)furnDict.objectForKey("pic"), nMaxDurablity), fPosX, fPosY, MainLayer.pLayer, 0.0f);
			}
			else{
				pSprite = GraphicEngine.createSprite((String)furnDict.objectForKey("pic"), fPosX, fPosY, MainLayer.pLayer, 0.0f);
			}
			pSprite.setVisible(true);
			updateZPos();
			
			float ox = ((NSNumber)furnDict.objectForKey("offsetX")).floatValue();
			float oy = ((NSNumber)furnDict.objectForKey("offsetY")).floatValue();
			
			// offsetX and offsetY are pixel offsets turned into an anchor fraction; for a 100x80
			// texture with offsetX 10 and offsetY 20, the anchor is (0.6, 0.25).
			pSprite.setAnchorPoint(CGPoint.make(0.5f + ox/pSprite.getTexture().getContentSize().width, oy/pSprite.getTexture().getContentSize().height));
			
			furnType = FURN_TYPE.getType(((NSNumber)typeDict.objectForKey("type")).intValue());
			
			nCharge = ((NSNumber)furnDict.valueForKey("charge")).intValue();
			servingTime = ((NSNumber)furnDict.objectForKey("servingTime")).floatValue();
			timeOutForWaiting = ((NSNumber)furnDict.objectForKey("timeOut")).floatValue();


			curFurnState = FURN_STATE.FURN_AVAILABLE;
			
			nNumOfStaff = nNumOfPet = nNumOfCustomer = 0;
			
			NSDictionary charPosDict = (NSDictionary)typeDict.objectForKey("charPos");
			NSDictionary customerDict = (NSDictionary)charPosDict.objectForKey("customer");
			NSDictionary petDict = (NSDictionary)charPosDict.objectForKey("pet");
			NSDictionary staffDict = (NSDictionary)charPosDict.objectForKey("staff");
			customerPosOffset = CGPoint.make(((NSNumber)customerDict.objectForKey("x")).floatValue(), ((NSNumber)customerDict.objectForKey("y")).floatValue());
			petPosOffset = CGPoint.make(((NSNumber)petDict.objectForKey("x")).floatValue(), ((NSNumber)petDict.objectForKey("y")).floatValue());
			staffPosOffset = CGPoint.make(((NSNumber)staffDict.objectForKey("x")).floatValue(), ((NSNumber)staffDict.objectForKey("y")).floatValue());
			
			if (Utilities.isiPad())
			{
				float scaleX = 2.1333334f;
				float scaleY = 2.4f;
				customerPosOffset = CGPoint.make(scaleX * ((NSNumber)customerDict.objectForKey("x")).floatValue(), scaleY * ((NSNumber)customerDict.objectForKey("y")).floatValue());
				petPosOffset = CGPoint.make(scaleX * ((NSNumber)petDict.objectForKey("x")).floatValue(), scaleY * ((NSNumber)petDict.objectForKey("y")).floatValue());
				staffPosOffset = CGPoint.make(scaleX * ((NSNumber)staffDict.objectForKey("x")).floatValue(), scaleY * ((NSNumber)staffDict.objectForKey("y")).floatValue());
			}
			
			// Passes this piece's own type, so the upgrade data describes the next level of the
			// same furniture.
			setUpgradeData(furnType);
			
			bShowUpgradeIcon = false;
			pUpgradeIcon = null;
			
			bShowVFX = false;
			pVFX = null;
			
			nFurnID = -1;
		}catch(RuntimeException e){
			// The level in this message is the clamped value if the clamp above already ran.
			String msg = e.getMessage() + " name:" + name + " level:" + level + " fPosX:" + fPosX + " fPosY:" + fPosY;
			RuntimeException e1 = new RuntimeException(msg, e);
			throw e1;
		}
		
		CCSprite.sprite(Utilities.getPathForResource("hko_ip_icon_purchase.png"));
		CCSprite.sprite(Utilities.getPathForResource("hko_ip_icon_upgrade.png"));
	}
	
	/**
	 * Resets every upgrade field except the cost type before the lookup, so each early return
	 * leaves cost -1, charge 0, shop level 1 and durability 0.
	 */
	public void setUpgradeData(FURN_TYPE furnType)
	{
		upgradeFurnType = furnType;
		nUpgradeCost = -1;
		nUpgradeCharge = 0;
		nReqShopLevel = 1;
		nUpgradeDurablity = 0;
		
		// With nLevel 2 this reads level "3"; with nLevel -1 it becomes 0 and the method returns
		// at once.
		int nUpgradeLevel = nLevel + 1;
		
		if(upgradeFurnType == FURN_TYPE.NONE_FURN || nUpgradeLevel <= 0)
			return;
		
		NSDictionary fileDict = getFurnituresDict();
		NSDictionary typeDict = null;
		// Takes the first entry whose "type" maps to the wanted type, so if several entries share
		// a type, the dictionary's iteration order decides which one is used.
		for(Object obj : fileDict){
			NSDictionary dict = (NSDictionary)fileDict.objectForKey((String)obj);
			int ti = ((NSNumber)dict.objectForKey("type")).intValue();
			if(FURN_TYPE.getType(ti) == upgradeFurnType){
				typeDict = dict;
				break;
			}
		}
		
		if(typeDict == null)
			return;
		
		NSDictionary furnDict = (NSDictionary)((NSDictionary)typeDict.objectForKey("level")).objectForKey("" + nUpgradeLevel);
		
		if(furnDict == null)
			return;
		
		
		nUpgradeCostType = (String)furnDict.objectForKey("cost_type");
		nUpgradeCost = ((NSNumber)furnDict.valueForKey("cost")).intValue();
		nUpgradeCharge = ((NSNumber)furnDict.valueForKey("charge")).intValue();
		
		setReqShopLevel(((NSNumber)furnDict.valueForKey("reqShopLv")).intValue());
		
		if(furnDict.valueForKey("durability") != null)
			nUpgradeDurablity = ((NSNumber)furnDict.valueForKey("durability")).intValue();
	}
	
	public void setReqShopLevel(int reqShopLevel)
	{
		nReqShopLevel = reqShopLevel;
	}
	
	/**
	 * Lower sprites get a higher z so they draw in front; with a window height of 480, y=100 gives
	 * 3800 and y=200 gives 2800, and the factor of 10 keeps one decimal place of y.
	 */
	public void updateZPos()
	{
		int nZPos = (int)(CCDirector.sharedDirector().winSize().height * 10 - pSprite.getPosition().y * 10);
		MainLayer.pLayer.reorderChild(pSprite, nZPos);
	}
	
	public int getZPos()
	{
		return pSprite.getZOrder();
	}
	
	/**
	 * Recomputed from the current sprite position on every call, so the point follows the sprite
	 * when it moves.
	 */
	public CGPoint getCustomerPos()
	{
		return CGPoint.make(pSprite.getPosition().x + customerPosOffset.x, pSprite.getPosition().y + customerPosOffset.y);
	}
	
	public CGPoint getPetPos()
	{
		return CGPoint.make(pSprite.getPosition().x + petPosOffset.x, pSprite.getPosition().y + petPosOffset.y);
	}
	
	public CGPoint getStaffPos()
	{
		return CGPoint.make(pSprite.getPosition().x + staffPosOffset.x, pSprite.getPosition().y + staffPosOffset.y);
	}
	
	public int getCharge()
	{
		return nCharge;
	}

	/**
	 * Deducts only when enough durability remains; with 2 left and a value of 3 it returns false
	 * and leaves both the durability and the image unchanged.
	 */
	public boolean deductDurablity(int value)
	{
		boolean bResult = false;
		if (nDurablity >= value)
		{
			bResult = true;
			nDurablity -= value;
			
			updateFurnImage();
		}
		return bResult;
	}
	
	public void setDurablity(int value)
	{
		// Clamps to the range 0 to the maximum; with a maximum of 3, a value of 5 becomes 3 and -1
		// becomes 0.
		nDurablity = Math.max(0, Math.min(nMaxDurablity, value));
		updateFurnImage();
	}
	
	public void recoverDurablity()
	{
		nDurablity = nMaxDurablity;
		updateFurnImage();
	}
	
	/**
	 * Replaces the whole sprite at the same position rather than changing its texture, formatting
	 * "pic" with the current durability, so pSprite refers to a new object afterwards. It does
	 * nothing if the type or nLevel entry is missing.
	 */
	public void updateFurnImage()
	{
		if(pSprite != null){
			NSDictionary fileDict = getFurnituresDict();
			NSDictionary typeDict = null;
			for(Object obj : fileDict){
				NSDictionary dict = (NSDictionary)fileDict.objectForKey((String)obj);
				int ti = ((NSNumber)dict.objectForKey("type")).intValue();
				if(FURN_TYPE.getType(ti) == furnType){
					typeDict = dict;
					break;
				}
			}
			if(typeDict == null)
				return;
			
			NSDictionary furnDict = (NSDictionary)((NSDictionary)typeDict.objectForKey("level")).objectForKey("" + nLevel);
			
			if(furnDict == null)
				return;
			
			float fPosX = pSprite.getPosition().x;
			float fPosY = pSprite.getPosition().y;
			
			// The upgrade icon was a child of the old sprite and is removed with it, so the flag
			// is cleared and showUpgradeIcon must be called again to show it.
			bShowUpgradeIcon = false;
			pUpgradeIcon = null;
			MainLayer.pLayer.removeChild(pSprite, true);
			if(nMaxDurablity > 0)
				pSprite = GraphicEngine.createSprite(String.format((String)furnDict.objectForKey("pic"), nDurablity), fPosX, fPosY, MainLayer.pLayer, 0.0f);
			else
				pSprite = GraphicEngine.createSprite((String)furnDict.objectForKey("pic"), fPosX, fPosY, MainLayer.pLayer, 0.0f);
			pSprite.setVisible(true);
			updateZPos();
			
			float ox = ((NSNumber)furnDict.objectForKey("offsetX")).floatValue();
			float oy = ((NSNumber)furnDict.objectForKey("offsetY")).floatValue();
			
			pSprite.setAnchorPoint(CGPoint.make(0.5f + ox/pSprite.getTexture().getContentSize().width, oy/pSprite.getTexture().getContentSize().height));
			
		}
	}
	
	/**
	 * Shared by all instances and filled on the first call to getFurnituresDict; every later call
	 * returns the same dictionary.
	 */
	private static NSDictionary _furnituresDict = null;
	
	
	private static NSDictionary getFurnituresDict()
	{
		if(_furnituresDict == null){
			String path = Utilities.getPathForResource("furnitureList.plist");
			_furnituresDict = NSDictionary.dictionaryWithContentsOfFile(path);
		}
		return _furnituresDict;
	}
	
	/**
	 * Returns the full-durability picture name for a type and level, or null when either the type
	 * or the level entry is missing.
	 */
	public static String getPicName(FURN_TYPE furnType, int level)
	{
		NSDictionary fileDict = getFurnituresDict();
		NSDictionary typeDict = null;
		for(Object obj : fileDict){
			NSDictionary dict = (NSDictionary)fileDict.objectForKey((String)obj);
			int ti = ((NSNumber)dict.objectForKey("type")).intValue();
			if(FURN_TYPE.getType(ti) == furnType){
				typeDict = dict;
				break;
			}
		}

		if(typeDict == null)
			return null;
		
		NSDictionary furnDict = (NSDictionary)((NSDictionary)typeDict.objectForKey("level")).objectForKey("" + level);
		
		if(furnDict == null)
			return null;
		
		String picName = null;
		if(furnDict.objectForKey("durability") != null){
			int nMaxDur = ((NSNumber)furnDict.objectForKey("durability")).intValue();
			picName = String.format((String)furnDict.objectForKey("pic"), nMaxDur);
		}
		else{
			picName = (String)furnDict.objectForKey("pic");
		}
		
		return picName;
	}
	
	/**
	 * Any type not listed here, such as NONE_FURN, yields null.
	 */
	public static String getFurnName(FURN_TYPE furnType)
	{
		String name = null;
		
		switch(furnType){
		case SOFA:
			name = "sofa";
			break;
		case COUNTER:
			name = "counter";
			break;
		case DOORBLOCK:
			name = "doorblock";
			break;
		case BATH:
			name = "bath";
			break;
		case DRYING:
			name = "drying";
			break;
		case HAIRCUT:
			name = "hair";
			break;
		case FACIAL:
			name = "facial";
			break;
		case MASSAGE:
			name = "massage";
			break;
		case FLEA_TREATMENT:
			name = "flea";
			break;
		case MUSIC_PLAYER:
			name = "musicplayer";
			break;
		}
		
		return name;
	}
	
	/**
	 * Maps a numeric furniture id to its type; for example 22 gives SOFA and 4 gives COUNTER, and
	 * any unlisted id gives NONE_FURN.
	 */
	public static FURN_TYPE getFurnType(int furnID)
	{
		FURN_TYPE type;
		
		switch(furnID){
		case 0:case 1:case 2:case 3:case 5:case 6:case 7:case 8:case 22:case 23:
			type = FURN_TYPE.SOFA;
			break;
		case 4:
			type = FURN_TYPE.COUNTER;
			break;
		case 9:case 10:case 11:case 12:
			type = FURN_TYPE.BATH;
			break;
		case 13:case 14:
			type = FURN_TYPE.DRYING;
			break;
		case 15:case 16:
			type = FURN_TYPE.FACIAL;
			break;
		case 17:case 18:
			type = FURN_TYPE.HAIRCUT;
			break;
		case 19:case 20:
			type = FURN_TYPE.MASSAGE;
			break;
		case 21:
			type = FURN_TYPE.MUSIC_PLAYER;
			break;
		case 24:case 25:
			type = FURN_TYPE.FLEA_TREATMENT;
			break;
		default:
			type = FURN_TYPE.NONE_FURN;
		}
		
		return type;
	}
	
	/**
	 * Does nothing while an icon is showing. Otherwise it discards any icon left shrunk by
	 * removeUpgradeIcon and adds a new one as a child at the top centre of the sprite, growing
	 * from scale 0 to 1 over 0.3 s.
	 */
	public void showUpgradeIcon(boolean pPurchase)
	{
		if(bShowUpgradeIcon)
			return;
		
		if(pUpgradeIcon != null){
			pUpgradeIcon.stopAllActions();
			pUpgradeIcon.removeFromParentAndCleanup(true);
			pUpgradeIcon = null;
		}
		
		String filename;
		if(pPurchase)
			filename = "hko_ip_icon_purchase.png";
		else
			filename = "hko_ip_icon_upgrade.png";
		pUpgradeIcon = GraphicEngine.createSprite(filename, pSprite.getTextureRect().size.width / 2.0f, pSprite.getTextureRect().size.height, pSprite, 0.0f);
		pUpgradeIcon.setVisible(true);
		pUpgradeIcon.setRotation(10.0f);
		// Starting at 10 degrees, turning -20 then +20 swings the icon between 10 and -10 in 0.8 s
		// cycles, repeated 99999 times.
		pUpgradeIcon.runAction(CCRepeat.action(CCSequence.actions(CCRotateBy.action(0.4f, -20.0f), CCRotateBy.action(0.4f, 20.0f)), 99999));
		pUpgradeIcon.setScale(0.0f);
		pUpgradeIcon.runAction(CCScaleTo.action(0.3f, 1.0f));
		
		bShowUpgradeIcon = true;
		
		// The counter's icon is moved 30 units right of centre after it is created.
		if(furnType == FURN_TYPE.COUNTER)
			pUpgradeIcon.setPosition(CGPoint.make(pSprite.getTextureRect().size.width / 2.0f + 30.0f, pSprite.getTextureRect().size.height));
	}
	
	/**
	 * Only shrinks the icon to scale 0 and leaves it attached; the next showUpgradeIcon or release
	 * removes it.
	 */
	public void removeUpgradeIcon()
	{
		if(pUpgradeIcon != null && bShowUpgradeIcon){
			pUpgradeIcon.stopAllActions();
			pUpgradeIcon.runAction(CCScaleTo.action(0.3f, 0.0f));
			bShowUpgradeIcon = false;
		}
	}
	
	/**
	 * Builds or fetches the cached "vfx006" animation at 12 frames per second, with frame names
	 * formed from a three-digit index.
	 */
	public static CCAnimation getVFXAniamtion()
	{
		CCAnimation animation = null;
		String plistPath = Utilities.getPathForResource("vfx006.plist");
		animation = CCSpriteAnimationCache.sharedSpriteAnimationCache().getSpriteAnimation("vfx006", plistPath, 1.0f / 12, "vfx006%03d.png");
		
		return animation;
	}
	
	/**
	 * Creates the effect sprite once at the pet position, with a z from the pet's y computed as in
	 * updateZPos. Later calls reuse that sprite and do not move it if the furniture has moved.
	 */
	public void showVFX()
	{
		if(bShowVFX)
			return;
		
		if(pVFX == null){
			int nZPos = (int)(CCDirector.sharedDirector().winSize().height * 10 - (pSprite.getPosition().y + petPosOffset.y) * 10);
			CCAnimation animation = getVFXAniamtion();
			CCSpriteFrame spriteFrame = animation.frames().get(0);
			pVFX = CCSprite.sprite(spriteFrame);
			pVFX.setVisible(false);
			MainLayer.pLayer.addChild(pVFX, nZPos);
			CGPoint spritePos = pSprite.getPosition();
			pVFX.setPosition(CGPoint.make(spritePos.x + petPosOffset.x, spritePos.y + petPosOffset.y));
			pVFX.setAnchorPoint(CGPoint.make(0.5f, 0.2f));
			pVFX.addAnimation(animation);
		}
		
		pVFX.setVisible(true);
		
		// Tints the effect by furniture type; massage and flea treatment share one colour, and
		// every other type stays white.
		switch(furnType){
		case BATH:
			pVFX.setColor(ccColor3B.ccc3(255, 192, 192));
			break;
		case DRYING:
			pVFX.setColor(ccColor3B.ccc3(200, 255, 145));
			break;
		case HAIRCUT:
			pVFX.setColor(ccColor3B.ccc3(150, 200, 255));
			break;
		case FACIAL:
			pVFX.setColor(ccColor3B.ccc3(255, 200, 228));
			break;
		case MASSAGE:
			pVFX.setColor(ccColor3B.ccc3(255, 180, 100));
			break;
		case FLEA_TREATMENT:
			pVFX.setColor(ccColor3B.ccc3(255, 180, 100));
			break;
		default:
			pVFX.setColor(ccColor3B.ccWHITE);
			break;
		}
		
		// Stops any running fade or loop and restarts from opacity 0, so calling this again after
		// removeVFX fades the effect back in cleanly.
		pVFX.stopAllActions();
		pVFX.setOpacity(0);
		GraphicEngine.fadeInAtlasSprite(pVFX, 0.4f);
		pVFX.runAction(CCRepeat.action(CCAnimate.action(pVFX.animationByName("vfx006")), 99999));
		
		bShowVFX = true;
	}
	
	/**
	 * Only starts a fade-out; the sprite stays visible until updateVFX sees its opacity at 0.
	 */
	public void removeVFX()
	{
		if(pVFX == null || !bShowVFX)
			return;
		
		pVFX.stopAllActions();
		GraphicEngine.fadeOutAtlasSprite(pVFX, 0.4f);
		bShowVFX = false;
	}
	
	/**
	 * Must be called repeatedly, for example each frame, to hide the effect once the fade-out has
	 * ended; it does nothing if showVFX was called again in the meantime.
	 */
	public void updateVFX()
	{
		if(pVFX != null && pVFX.getVisible() && pVFX.getOpacity() <= 0 && !bShowVFX){
			pVFX.stopAllActions();
			pVFX.setVisible(false);
		}
	}
	

	@Override
	public void finalize() throws Throwable
	{
		release();
		super.finalize();
	}
	
	/**
	 * Each reference is nulled after its sprite is removed, so calling this more than once, or
	 * again from finalize, does nothing further.
	 */
	public void release()
	{
		if(pVFX != null){
			pVFX.stopAllActions();
			MainLayer.pLayer.removeChild(pVFX, true);
			pVFX = null;
		}
		
		if(pUpgradeIcon != null){
			pUpgradeIcon.stopAllActions();
			pUpgradeIcon.removeFromParentAndCleanup(true);
			pUpgradeIcon = null;
		}
		
		// The main sprite is detached only while the shared layer still exists.
		if(MainLayer.pLayer != null && pSprite != null){
			pSprite.stopAllActions();
			MainLayer.pLayer.removeChild(pSprite, true);
			pSprite = null;
		}
	}
}
