/*
 * Drives one animated customer, special customer, pet or staff member in the salon as a sprite run
 * by a per-frame AI state machine. Each update() advances the base sprite, shows at most one
 * queued income popup shared by all characters, steps along the walkPath waypoint queue, and then
 * runs updateAIState(), which moves characters from spawning, through walking in, waiting for a
 * sofa and walking to and using furniture, to leaving. A customer and its pet are linked through
 * pMaster and pPet, and the pet works through an ordered serviceQuery that starts at the sofa and
 * ends at the counter. Staff hold a piece of furniture in service until its serving time runs out,
 * while waiting bubbles move from normal to hurry to walking out angry. Instances are listed in a
 * static pool, and leaveScreen() and createCharacter() park and reuse them in a cache keyed by
 * sprite name, with reset() clearing the per-visit fields in between.
 */
package com.dalmevia.prettyPetSalon.shop;

import android.util.Log;

import com.dalmevia.prettyPetSalon.achievement.AchievementSystem;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.CCIncomeDisplay;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.generated.AI_STATE;
import com.dalmevia.prettyPetSalon.generated.CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.EMOTION_TYPE;
import com.dalmevia.prettyPetSalon.generated.FURN_STATE;
import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SATISFACTION_STATE;
import com.dalmevia.prettyPetSalon.generated.SPECIAL_CHAR_TYPE;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.cocos2DiPhoneToAndroid.CCSpriteAnimationCache;
import com.velvovan.graphic.ACTION;
import com.velvovan.graphic.CharacterSprite;
import com.velvovan.graphic.DIRECTION;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSArray;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSMutableArray;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSNumber;
import com.velvovan.utilities.Utilities;

import java.util.ArrayList;
import java.util.Date;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;

public class PPS_Character  extends CharacterSprite
{	
	
	/**
	 * Capacity of serviceQuery. initServiceQuery writes at most eight entries (sofa, haircut,
	 * bath, drying, facial, massage, flea treatment, counter), so indices 0 to 7 are the most it
	 * uses.
	 */
	public static final int NUM_OF_SERVICE		= 10;
	/**
	 * Capacity of walkPath; free slots hold the sentinel (-1,-1), and the first sentinel marks the
	 * end of the queued route.
	 */
	public static final int NUM_OF_PATHPOINT    = 100; 
	
	/**
	 * Pending income popups shared by every character. showIncome creates it lazily and appends to
	 * it, update() drains it, and both touch it only inside a block synchronized on the queue
	 * itself.
	 */
	public static NSMutableArray sIncomeQueue=null;
	/**
	 * Millisecond timestamp of the last popup shown from sIncomeQueue. It starts at a tiny
	 * positive value, so the first queued entry passes the time check on the first update.
	 */
	public static double sLastIncomeUpdate=Float.MIN_VALUE;
	/**
	 * Key under which leaveScreen parks this instance in characterCache; createCharacter and
	 * preloadCharacter set it to the sprite name.
	 */
	public  String cacheKey;
	public static int uniqueID=0;
	
	/**
	 * Hands out an ID from the static uniqueID counter on first call only (id starts at -1), so
	 * the same instance keeps its ID for life. reset() does not clear it, so a reused instance
	 * keeps its old ID too; pressBubble and showFastService build combo keys from it.
	 */
	public String getID() {
		if (id < 0) {
			id = ++uniqueID;
		}
		return id+"";
	}

	/**
	 * Maps a sprite name to an NSMutableArray of parked, off-screen instances ready to be reused.
	 */
	public static NSMutableDictionary characterCache=new NSMutableDictionary();
	/**
	 * Number of instances preloadCharacter builds per sprite name and the number
	 * reduceCharacterCache keeps per name.
	 */
	public static int precacheCount=1;
	/**
	 * Every instance built through the constructor stays here until release() removes it;
	 * releaseAllCharacter empties the list that way.
	 */
	public static ArrayList<PPS_Character> pool= new ArrayList<PPS_Character>();
	public boolean 		bUsingFurniture;
	public boolean 		bEnable;
	public int 			nHireCost, nReqShopLevel;
	public int 			nLevel;
	public float 		fOriginalWalkSpeed, fOriginalServingSpeed;
	public float 		fServingSpeed, fWalkSpeed;
	/**
	 * Waypoint queue. Index 0 is the point being walked to; addWalkPath appends, insertWalkPath
	 * pushes to the front, and update() shifts the queue left as each point is reached.
	 */
	public CGPoint[]    walkPath    		= new CGPoint[NUM_OF_PATHPOINT]; 
	/**
	 * Ordered services still to take, with the current one at index 0; initServiceQuery always
	 * ends the sequence with COUNTER, and nextService stops shifting once COUNTER reaches a slot.
	 */
	public FURN_TYPE[]  serviceQuery 		= new FURN_TYPE[NUM_OF_SERVICE];
	/**
	 * Indexed by FURN_TYPE.toInt(); enableStaff fills it and reset clears it to false.
	 */
	public boolean[]	bCanWorkInFurn		= new boolean[FURN_TYPE.NUM_OF_FURNTYPE];
	/**
	 * While true, update() does not follow walkPath and isReachDest() reports false.
	 */
	public boolean 		bWaitingPathFind;
	public AI_STATE     curAIState;
	public PPS_Character    pMaster, pPet;
	public PPS_Furniture    pTargetFurniture;
	/**
	 * Both hold MainScene.shopTime values; they are measured against it in updateAIState and
	 * updateBubbleState.
	 */
	public float 		startServingTime, startWaitingTime;
	/**
	 * All four are multipliers that reset() sets to 1.0. fChargeRatio scales furniture charges,
	 * fTimeOutSpeed scales waiting timeouts, and fSatisfactionPunishmentRatio scales the
	 * satisfaction loss when a character walks out.
	 */
	public float 		fChargeRatio, fFeeRatio, fTimeOutSpeed, fSatisfactionPunishmentRatio;
	public int 			nTotalFee;
	public float        fSatisfaction, fSatisfactionRatio;
	public SATISFACTION_STATE   curSatisfactionState;
	public CCLabel_iPhone pBonusLabel;
	public CCSprite     pBubble, pEmotion;
	public boolean      bShowBubble, bBigBubble;
	public CCSprite     incomeMsgBg, satMsgBg;
	public CCLabel      incomeMsgLabel, satMsgLabel;
	public CCLabel_iPhone speedLabel;
	public CCSprite     spinningStar;
	/**
	 * Seconds since the epoch, set by nextService and compared in pressBubble: a bubble pressed
	 * within 1.5 s counts as a fast service.
	 */
	public double       waitFurnStartTime;
	public double     waitFurnStopTime;
	public STAFF_TYPE   staffType;
	public CHAR_TYPE    charType;
	public CGPoint startPoint;
	/**
	 * When on, getService and changeBubble report WILDCARD in place of any head service other than
	 * SOFA or COUNTER.
	 */
	public boolean bWildcardMode;
	/**
	 * Divides the staff serving time in updateAIState; 2.0 halves it. reset() leaves it as it is.
	 */
	public float tapSpeedBonusMult=1f;
	public int id=-1;
	public String mCharFileName;
	public String sCharName;
	public SPECIAL_CHAR_TYPE spCharType;
	
	/**
	 * Builds the sprite from the characterList.plist entry named sSprName, which must exist
	 * because its offsetX and offsetY are read with no null check. Registers frames for every
	 * direction, sets the draw offset by role, clears state through reset(), and then loads speeds
	 * from the plist.
	 */
	public PPS_Character( String sSprName, float fPosX, float fPosY, CCLayer _layer, CHAR_TYPE cType )
	{
		super(sSprName, fPosX, fPosY, _layer);
		pool.add(this);
		NSDictionary charsDict = getCharactersDict();
		NSDictionary charDict = (NSDictionary)charsDict.objectForKey(sSprName);

		setOffset(CGPoint.make(
				((NSNumber)charDict.objectForKey("offsetX")).floatValue(),
				((NSNumber)charDict.objectForKey("offsetY")).floatValue()));	
		
		mCharFileName = new String(sSprName);
		
		
		charType = cType;
		
		spCharType = SPECIAL_CHAR_TYPE.NON_SPECIAL;
		staffType = STAFF_TYPE.NON_STAFF;
		
		pSprite.setVisible(true);
		
		// For each direction, STAND and SIT get frame 0. WALK gets 4 frames on iPad or 9
		// elsewhere, and SERVING gets 4 frames for staff and a single frame for everyone else.
		for( DIRECTION nDir : DIRECTION._sharedValues ) 
		{
			this.addFrame(sSprName, cType, ACTION.STAND, nDir, 0);
			this.addFrame(sSprName, cType, ACTION.SIT, nDir, 0);
			
			int nNumOfFrame = 4;
			if( !Utilities.isiPad() )
				nNumOfFrame = 9;
			
			for( int nFrame=0; nFrame<nNumOfFrame; nFrame++)
				this.addFrame(sSprName, cType, ACTION.WALK, nDir, nFrame);
			
			if( cType != CHAR_TYPE.STAFF )
				this.addFrame(sSprName, cType, ACTION.SERVING, nDir, 0);
			else
			{
				for( int nFrame=0; nFrame<4; nFrame++ )
					this.addFrame(sSprName, cType, ACTION.SERVING, nDir, nFrame);
			}
		}			
		
		// Shifts the z position by role, pets -1, customers 0 and staff +1, so that at the same
		// spot the staff member is drawn above the customer and the pet below.
		switch(cType) {
			case CUSTOMER : 
			case SPECIAL_CUSTOMER : 
				nZPosOffset = 0;
				break;
			case PET : 
				nZPosOffset = -1;
				break;
			case STAFF : 
				nZPosOffset = 1;
				break;
		}
		// Shows the frame for the current action and direction now that frames are registered.
		updateFrame();
		
		//initialize walk path
		cleanWalkPath();
		// reset() also hides the sprite and sets both original speeds to 1.0.
		reset(fPosX, fPosY);
		
		// Must come after reset(), which overwrites fOriginalWalkSpeed and fOriginalServingSpeed
		// with 1.0. Keys missing from the plist leave the 1.0 defaults.
		if(charDict.objectForKey("walkSpeed") != null)
			this.fOriginalWalkSpeed = ((NSNumber)charDict.objectForKey("walkSpeed")).floatValue();
		if(charDict.objectForKey("servingSpeed") != null)
			this.fOriginalServingSpeed = ((NSNumber)charDict.objectForKey("servingSpeed")).floatValue();
		
		// Builds sprites from the two icon files that showHireIcon uses; the sprites made here are
		// not kept.
		CCSprite.sprite(Utilities.getPathForResource("hko_ip_icon_purchase.png"));
		CCSprite.sprite(Utilities.getPathForResource("hko_ip_icon_upgrade.png"));
	}
	
	/**
	 * Builds a frame file name as name + three-digit action code + direction letter + zero-padded
	 * three-digit frame + ".png". For example, ("dog", PET, WALK, UP, 3) gives "dog" + "001" + "a"
	 * + "00" + "3" = "dog001a003.png". LEFT and RIGHT share the letter "c".
	 */
	public static String getPicName( String sName, CHAR_TYPE cType, ACTION action, DIRECTION dir, int nFrame )
	{
		String sActionName   = "002"; //002 -> Idle
		String sDirectionName = "e";
		String sFrameName = "";

        switch( action )
        {
        case STAND:
            if( dir == DIRECTION.DOWN )
                sActionName = "002"; //Idle
            else
                sActionName = "001"; //Walk
            break;
        case WALK:
            sActionName = "001"; //Walk
            break;
        case SERVING:
            if( cType == CHAR_TYPE.STAFF )
                sActionName = "003"; //Serving
            else
                sActionName = "002"; //Idle
            break;
        case SIT:
            if( cType == CHAR_TYPE.CUSTOMER || cType == CHAR_TYPE.SPECIAL_CUSTOMER )
                sActionName = "004"; //Sit
            else
                sActionName = "002"; //Idle
            break;
        default:
            break;
        }

        // A direction letter is chosen only for STAND, WALK and staff SERVING; SIT and non-staff
        // SERVING always use "e".
        if( action == ACTION.STAND || action == ACTION.WALK || ( cType == CHAR_TYPE.STAFF && action == ACTION.SERVING) )
        {
            switch( dir )
            {
            case DOWN:
                sDirectionName = "e";
                break;
            case RIGHT:
                sDirectionName = "c";
                break;
            case LEFT:
                sDirectionName = "c";
                break;
            case UP:
                sDirectionName = "a";
                break;
            }
        }
        else
        {
        	sDirectionName = "e";
        }

        // Pads to three digits for frames 0 to 999: frame 7 becomes "007", frame 42 becomes "042",
        // and frame 100 and above get no padding.
        String  sNumber = "";
        if( nFrame < 10 )
            sNumber = "00";
        else if( nFrame < 100 )
            sNumber = "0";
        
        sFrameName = sName + sActionName + sDirectionName + sNumber + nFrame + ".png";

		return sFrameName;
	}

	/**
	 * Resolves the file name through getPicName and registers it with the base sprite under the
	 * given action and direction.
	 */
	public void addFrame( String sName, CHAR_TYPE cType, ACTION action, DIRECTION dir, int nFrame )
	{
        String sFrameName = PPS_Character.getPicName(sName, cType, action, dir, nFrame);

        super.addFrame(sFrameName, action, dir);        
	}


	
	//---------------------------------------------------------------------------------------
	public static void clearCharacterCache()
	{
		for (Object value : characterCache.allValues()) {
			NSArray sprites = (NSArray) value;
			for (Object sprite : sprites) {
				PPS_Character charSprite = (PPS_Character) sprite;
				charSprite.release();
			}
		}
		characterCache.removeAllObjects();
	}
	//---------------------------------------------------------------------------------------
	public static void reduceCharacterCache()
	{
		NSMutableArray trash=new NSMutableArray();
		for (Object value : characterCache.allValues()) {
			NSMutableArray sprites = (NSMutableArray) value;
			int i=0;
			for (Object sprite : sprites) {
				if (i>=precacheCount) {
					PPS_Character charSprite = (PPS_Character) sprite;
					trash.addObject(charSprite);
					charSprite.release();
				}
				i++;
			}
			for (Object obj : trash) {
				sprites.removeObject(obj);
			}
			trash.removeAllObjects();
		}

	}
	/**
	 * Takes the character off screen and parks it for reuse. The bubble and emotion sprites are
	 * removed with cleanup and dropped, but the main sprite is detached without cleanup so
	 * createCharacter can add it to the layer again. cacheKey must already be set, and the
	 * instance stays in pool.
	 */
	public void leaveScreen() {
		
		if (pBubble!=null) {
			pBubble.stopAllActions();		
			pBubble.removeFromParentAndCleanup(true);
			pBubble=null;
		}
		
		if (pEmotion!=null) {
			pEmotion.stopAllActions();					
			pEmotion.removeFromParentAndCleanup(true);
			pEmotion=null;

		}
		pSprite.stopAllActions();
		pSprite.removeFromParentAndCleanup(false);
		
		NSMutableArray list=(NSMutableArray) characterCache.objectForKey(cacheKey);
		if (list==null) {
			list=new NSMutableArray();
			characterCache.setObject(list,cacheKey);
		}
		list.addObject(this);
	}	
	
	//---------------------------------------------------------------------------------------
	public static void preloadCharacter(String key,  CHAR_TYPE cType) {
		for(int i=0;i<precacheCount;i++) {
			PPS_Character result = new PPS_Character(key,0,0,MainLayer.pLayer,cType);
			result.cacheKey=key;
			result.leaveScreen();
		}
	}
	
	//---------------------------------------------------------------------------------------
	public static PPS_Character createCharacter( String sSprName, float fPosX, float fPosY, CCLayer _layer, CHAR_TYPE cType )
	{
		 NSMutableArray list=(NSMutableArray) characterCache.objectForKey(sSprName);
		 PPS_Character result=null;
		 if (list==null || list.count()==0) {
			result = new PPS_Character(sSprName, fPosX, fPosY ,_layer,cType);
			result.cacheKey=sSprName;
		 }else {
			 Log.i("PPS_Character", "reuse");
			 result = (PPS_Character) list.lastObject();
			 MainLayer.pLayer.addChild(result.pSprite, 0);
			 list.removeLastObject();
			 result.reset(fPosX, fPosY);
			 // Speeds are read again from the plist because reset() has just set both originals
			 // back to 1.0.
			 NSDictionary charDict = (NSDictionary)getCharactersDict().objectForKey(sSprName);
			 if(charDict.objectForKey("walkSpeed") != null)
				 result.fOriginalWalkSpeed = ((NSNumber)charDict.objectForKey("walkSpeed")).floatValue();
			 if(charDict.objectForKey("servingSpeed") != null)
				 result.fOriginalServingSpeed = ((NSNumber)charDict.objectForKey("servingSpeed")).floatValue();
		 }
		 return result;
	}
	
	private static NSDictionary _charactersDict;
	
	/**
	 * Loads characterList.plist on first use and keeps the dictionary for all later calls.
	 */
	public static NSDictionary getCharactersDict()
	{
		if( _charactersDict == null )
		{
			String path = Utilities.getPathForResource("characterList.plist");			
			_charactersDict = NSDictionary.dictionaryWithContentsOfFile(path);
		}
		
		return _charactersDict;
	}
	
	
	/**
	 * Ends because each release() removes pool.get(0) from pool, so the list shrinks by one on
	 * every pass.
	 */
	public static void releaseAllCharacter()
	{
		while(!pool.isEmpty())
		{
			pool.get(0).release();
		}
	}
	
	
	
	/**
	 * Puts the instance back to a fresh spawn state at the given point: hidden, with destination
	 * and start point at that point, an empty route, the AI in AI_IDLE, no master, pet or
	 * furniture, and all ratios at 1.0. id, cacheKey, charType, staffType, spCharType,
	 * bWildcardMode and tapSpeedBonusMult are left as they are.
	 */
	public void reset( float fPosX, float fPosY )
	{
		pSprite.setPosition(CGPoint.make(fPosX, fPosY));
		pSprite.setVisible(false);
		
		destPoint = CGPoint.make(fPosX, fPosY);
		startPoint = CGPoint.make(fPosX, fPosY);
		
		updateFrame();
		
		cleanWalkPath();
		
		curAIState = AI_STATE.AI_IDLE;
		pMaster = null;
		pPet = null;
		pTargetFurniture = null;
		
		// Only the references are dropped here; the sprites they pointed to are not removed from
		// the layer by this method.
		pBubble = null;
		pEmotion = null;
		nTotalFee = 0;
		fFeeRatio = 1.0f;
		fChargeRatio = 1.0f;
		fSatisfaction = 0;
		fSatisfactionRatio = 1.0f;
		fTimeOutSpeed = 1.0f;
		fSatisfactionPunishmentRatio = 1.0f;
		curSatisfactionState = SATISFACTION_STATE.STF_NORMAL;
		startServingTime = 0;
		startWaitingTime = 0;
		bShowBubble = false;
		bBigBubble = false;
		bUsingFurniture = false;
		bWaitingPathFind = false;
		bEnable = true;
		slowPetMultiplier=1f;
		
		for(int i=0; i<FURN_TYPE.NUM_OF_FURNTYPE; i++) {
			bCanWorkInFurn[i] = false;
		}
		
		sCharName=null;
		nHireCost = 0;
		nReqShopLevel = 1;
		
		nLevel = 0;
		fOriginalServingSpeed = 1.0f;
		fOriginalWalkSpeed = 1.0f;
		
		this.fServingSpeed = 1.0f;
		this.fWalkSpeed = 1.0f;
		
		// Runs with pMaster already null, so the all-services branch in initServiceQuery does not
		// apply to this call.
		initServiceQuery();
	}
	
	
	/**
	 * The order matters: the base sprite moves first, the shared income queue is serviced, an idle
	 * STAFF6 is sent to the counter, the route is advanced, and only then does updateAIState react
	 * to where the character now is.
	 */
	public void update()
	{	
		super.update(MainScene.deltaTime);
		Date d=new Date();

		// Checks for null again inside the lock. Each entry holds an Integer "income" and Float
		// "sat", "posx" and "posy", as written by showIncome. The time test compares milliseconds,
		// so at most one popup is shown per update call and per millisecond across all characters.
		if (sIncomeQueue!=null){
			synchronized (sIncomeQueue) {
				if (sIncomeQueue!=null && sIncomeQueue.count()!=0 && d.getTime()-sLastIncomeUpdate>1) {
					int cash=((Integer) ((NSDictionary)sIncomeQueue.objectAtIndex(0)).objectForKey("income")).intValue();
					float sat=((Float) ((NSDictionary)sIncomeQueue.objectAtIndex(0)).objectForKey("sat")).floatValue();
					float posx=((Float )((NSDictionary)sIncomeQueue.objectAtIndex(0)).objectForKey("posx")).floatValue();
					float posy=((Float) ((NSDictionary)sIncomeQueue.objectAtIndex(0)).objectForKey("posy")).floatValue();
					showIncomeHelper(cash,sat,CGPoint.make(posx, posy));
					sIncomeQueue.removeObjectAtIndex(0);
					sLastIncomeUpdate=d.getTime();
				}	
			}
		}

		
		
		// A STAFF6 staff member is sent back to the counter whenever it is enabled and idle, and
		// the counter bubble is pressed on its behalf.
		if( staffType == STAFF_TYPE.STAFF6 && bEnable && curAIState ==  AI_STATE.AI_IDLE )
		{
			goToFurniture( Shop.pShop.getCounterFurniture() );
			Shop.pShop.pressCounterCustomerBubble();
		}

			// Runs only when a waypoint is queued and no path search is pending. On reaching the
			// head point exactly, the queue shifts left by one and a sentinel fills the last slot.
			// For example, at (100,60) with [(100,60),(160,60),sentinel] the queue becomes
			// [(160,60),sentinel] and walkTo((160,60)) starts.
			if( walkPath[0].x != -1 && walkPath[0].y != -1 && !bWaitingPathFind)
			{
				if( walkPath[0].x == pSprite.getPosition().x && walkPath[0].y == pSprite.getPosition().y)
				{
					for( int i=0; i<NUM_OF_PATHPOINT-1; i++ )
						walkPath[i] = walkPath[i+1];
					walkPath[NUM_OF_PATHPOINT-1] = CGPoint.make(-1,-1);
					
					if( walkPath[0].x != -1 && walkPath[0].y != -1 )
						walkTo( walkPath[0] );
					else
						changeAction( ACTION.STAND );
				}
				else if( curActionIndex != ACTION.WALK )
				{
					walkTo( walkPath[0] );
				}
			}
		updateAIState();
		
	}
	
	
	//---------------------------------------------------------------------
	// Update AI State
	//---------------------------------------------------------------------
	public void updateAIState()
	{
		// Bubble timeouts are checked first, so a character that leaves the shop on timeout then
		// runs the switch below in its new state.
		updateBubbleState();
		switch( curAIState )
		{
		case AI_JUSTSPAWN:  //for customer
            // Customers head for the shop waiting point, and pets head for a spot 10 units above
            // it on y.
            if( ( charType == CHAR_TYPE.CUSTOMER )||( charType == CHAR_TYPE.SPECIAL_CUSTOMER )  )
            {
            	changeAIState(AI_STATE.AI_WALKINGTOSHOP );
                goToPoint( Shop.POINT_SHOP_WAITING );
                
            }
            else if( charType ==  CHAR_TYPE.PET )
            {
            	changeAIState(AI_STATE.AI_WALKINGTOSHOP );
            	goToPoint(CGPoint.make ( Shop.POINT_SHOP_WAITING.x, Shop.POINT_SHOP_WAITING.y + 10 ));
            }
			break;
	    case  AI_WALKINGTOSHOP:
	    	// On arrival, special customers other than DLCSPECIAL trigger the shop event. A pet
	    	// then follows its master's target furniture only once the master has one; until then
	    	// it stays in this state and checks again each frame.
	    	if( isReachDest() )
	    	{
	    		if( charType == CHAR_TYPE.SPECIAL_CUSTOMER && spCharType!=SPECIAL_CHAR_TYPE.DLCSPECIAL ){
	    			Shop.pShop.specialCustomerAppearEvent( spCharType );
	    		}
	    		
	    		if(( charType == CHAR_TYPE.CUSTOMER )||( charType == CHAR_TYPE.SPECIAL_CUSTOMER )  )
	    		{
	    			changeAIState(AI_STATE.AI_LOOKINGFORSOFA); 
	    		}
	    		else if( charType == CHAR_TYPE.PET && this.pMaster.pTargetFurniture != null)
	    		{
	    			changeAIState(AI_STATE.AI_WALKINGTOFURNITURE);
	    			goToFurniture( this.pMaster.pTargetFurniture );
	    		}
	    	}
	        break;
	    case  AI_LOOKINGFORSOFA:  //for customer
            // processCommand runs on every frame except the single frame on which the bubble first
            // appears, once 0.5 shop-time units have passed since startWaitingTime. It finds
            // nothing until a sofa of the head service type is FURN_AVAILABLE.
            if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER  )
            {
                if( (MainScene.shopTime - startWaitingTime) > 0.5f && !bShowBubble )
                    showBubble();
                else
                    processCommand();
            }
            break;
	    case AI_WALKINGTOFURNITURE:
	    	// The bubble follows the sprite while it walks; arrival is handled by arriveFurniture,
	    	// which moves the state to AI_USINGFURNITURE.
	    	if( bShowBubble )
	            updateBubblePosition();
	
	        if( isReachDest() )
	        {
	        	arriveFurniture();
	        }
	        break;
	    case  AI_USINGFURNITURE:
	    	// bUsingFurniture is false only on the first frame at the furniture, or after a
	    	// counter job ends without freeing the counter; useFurniture sets it to true, so this
	    	// branch runs once per stint.
	    	if( !bUsingFurniture )
	    	{
		    	switch( this.charType )
		        {
		        case CUSTOMER:
		        case SPECIAL_CUSTOMER:
		        case PET:
		            useFurniture( pTargetFurniture );
		            showBubble();
		            break;
		        case STAFF:
		        	switch( pTargetFurniture.furnType )  //for staff
		            {
		            // Staff stay on a sofa only while both a pet and a customer are there and the
		            // sofa is FURN_IN_USE; otherwise leaveFurniture sends them back to AI_IDLE.
		            case SOFA:
		                //leave furniture when all customers have been served
		                if( pTargetFurniture.nNumOfPet>0 && pTargetFurniture.nNumOfCustomer > 0 && pTargetFurniture.curFurnState == FURN_STATE.FURN_IN_USE )
		                    useFurniture( pTargetFurniture );
		                else
		                    leaveFurniture();
		                break;
		                
		            case COUNTER:
                        if( Shop.pShop.canServeCounter() )
                            useFurniture( pTargetFurniture );
                        else
                            leaveFurniture();
                        break;
                        
		            case BATH:
		            case DRYING:
		            case HAIRCUT:
		            case FACIAL:
		            case MASSAGE:
		            case FLEA_TREATMENT:
                        if( pTargetFurniture.nNumOfPet>0 && pTargetFurniture.curFurnState == FURN_STATE.FURN_IN_USE)
		                    useFurniture( pTargetFurniture );
		                else
		                    leaveFurniture();
                        break;
                        
		            }
		            break;
		        }
	    	}
	    	else
	    	{
                // Pet phases on later frames. If the master is seated and the pet is at the sofa,
                // it moves on and waits with a bubble. While staff serve it, its bubble is hidden.
                // When the furniture is FURN_FINISHED, it collects the charge and moves on.
                if( this.charType == CHAR_TYPE.PET )
                {
                	if( this.pMaster.bUsingFurniture && pTargetFurniture.furnType == FURN_TYPE.SOFA )
                    {	
                        nextService();
                        changeAIState(AI_STATE.AI_WAITFORCOMMAND );
                        showBubble();
                    }
	    			else if( pTargetFurniture.curFurnState == FURN_STATE.FURN_IN_SERVICE && pTargetFurniture.furnType != FURN_TYPE.COUNTER )
                    {
                        if( this.bShowBubble )
                            removeBubble();
                    }
                    else if( pTargetFurniture.curFurnState == FURN_STATE.FURN_FINISHED && pTargetFurniture.furnType != FURN_TYPE.COUNTER )
                    {
                       // Compound assignment truncates to int: a charge of 30 with fChargeRatio
                       // 1.25 adds 37 (from 37.5). If the next service is the counter and there is
                       // room, it walks there at once instead of showing a bubble.
                       this.nTotalFee += pTargetFurniture.getCharge() * fChargeRatio;
                       nextService();
                       changeAIState(AI_STATE.AI_WAITFORCOMMAND );
                       if( getService() == FURN_TYPE.COUNTER && Shop.pShop.canAddCustomerToCounter() )
                            processCommand();
                        else
                    	   showBubble();
                    }
                }
	    		else if( this.charType == CHAR_TYPE.STAFF )
	    		{
	    			// Staff inherit the active pet's slowness multiplier, and values at or below
	    			// 0.0001 are replaced by 1 so the divisor below is never near zero.
	    			if(this.pTargetFurniture!=null)
	    			{
	    				if(this.pTargetFurniture.activePet!=null)
	    					slowPetMultiplier=this.pTargetFurniture.activePet.slowPetMultiplier;
	    				else
	    					slowPetMultiplier=1;
	    			}
	    			if(slowPetMultiplier<=0.0001f)
	    				slowPetMultiplier=1f;
	    				
	    			// Effective serving time = servingTime / (slowPetMultiplier × fServingSpeed ×
	    			// tapSpeedBonusMult). For example, 6 / (1 × 1.2 × 1) = 5, so serving ends once
	    			// more than 5 shop-time units have passed since startServingTime.
	    			if( (MainScene.shopTime - startServingTime) > (pTargetFurniture.servingTime/(slowPetMultiplier*fServingSpeed*tapSpeedBonusMult)) ) //When serving time is over
	    			{
	    				if(pTargetFurniture.furnType == FURN_TYPE.COUNTER)
	    				{
	    					// If finishCounterService returns false, the counter goes back to
	    					// FURN_IN_USE and bUsingFurniture is cleared, so on the next frame the
	    					// first branch runs useFurniture again for the next customer if
	    					// canServeCounter allows it.
	    					if( Shop.pShop.finishCounterService() )
	    					{
	    						this.pTargetFurniture.curFurnState = FURN_STATE.FURN_AVAILABLE;
	    						this.leaveFurniture();
	    					}
	    					else
	    					{
	    						this.pTargetFurniture.curFurnState = FURN_STATE.FURN_IN_USE;
	    						this.bUsingFurniture = false;
	    					}
	    				}
	    				else
	    				{
	    					// Marking the furniture FURN_FINISHED is what lets the pet's branch
	    					// above collect the charge on a later frame; the staff member leaves
	    					// straight away.
	    					this.pTargetFurniture.curFurnState = FURN_STATE.FURN_FINISHED;
	    		   
	    					this.pTargetFurniture.removeVFX();
	    					this.leaveFurniture();
	    				}
	    			}
	    		}
	    		
	    	}
	    	break;
	    case AI_LEAVESHOP:
            // Once the street end is reached the sprite is hidden; this switch has no case for
            // AI_WAITFORDESTROY, so no further state changes happen here.
            if( isReachDest() )
            {
            	pSprite.setVisible(false);
            	changeAIState(AI_STATE.AI_WAITFORDESTROY);
            }
	       break;
	    }
	}
	

	//---------------------------------------------------------------------------------------
	public void changeAIState( AI_STATE newState )
	{
		curAIState = newState;
	}
	
	//---------------------------------------------------------------------------------------
	public AI_STATE getAIState()
	{
		return curAIState;
	}
	
	//---------------------------------------------------------------------------------------
	public void initServiceQuery()
	{
		boolean bUseAllFurn = false;
		// Masters of type PREZ or ROBOTVIP skip the random roll, so their pet gets every service
		// the shop has, with drying still tied to bath.
		if( pMaster != null && ( pMaster.spCharType == SPECIAL_CHAR_TYPE.PREZ || pMaster.spCharType == SPECIAL_CHAR_TYPE.ROBOTVIP ) )
			bUseAllFurn = true;
		
		fSatisfaction = 0;
		float fBaseSatisfaction = 0.05f;
		
		serviceQuery[0] = FURN_TYPE.SOFA;
		if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER  )
			fSatisfaction += fBaseSatisfaction;
		
		int nIndex = 1;
		if( charType == CHAR_TYPE.PET )
		{
			if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.HAIRCUT ) && ( ( GameConstant.randomNextInt() % 100 ) < 40 || bUseAllFurn ) )
			{
				serviceQuery[nIndex++] = FURN_TYPE.HAIRCUT;
				fSatisfaction += fBaseSatisfaction;
			}
			
			if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.BATH ) && ( ( GameConstant.randomNextInt() % 100 ) < 40 || bUseAllFurn ) )
			{
				serviceQuery[nIndex++] = FURN_TYPE.BATH;
				fSatisfaction += fBaseSatisfaction;
				
				if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.DRYING ) )
				{
					serviceQuery[nIndex++] = FURN_TYPE.DRYING;
					fSatisfaction += fBaseSatisfaction;
				}
			}
			
			if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.FACIAL ) && ( ( GameConstant.randomNextInt() % 100 ) < 40 || bUseAllFurn ) )
			{
				serviceQuery[nIndex++] = FURN_TYPE.FACIAL;
				fSatisfaction += fBaseSatisfaction;
			}
			
			if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.MASSAGE ) && ( ( GameConstant.randomNextInt() % 100 ) < 40 || bUseAllFurn ) )
			{
				serviceQuery[nIndex++] = FURN_TYPE.MASSAGE;
				fSatisfaction += fBaseSatisfaction;
			}
			
			if( Shop.pShop.isFurnTypeAvailable( FURN_TYPE.FLEA_TREATMENT ) && ( ( GameConstant.randomNextInt() % 100 ) < 40 || bUseAllFurn ) )
			{
				serviceQuery[nIndex++] = FURN_TYPE.FLEA_TREATMENT;
				fSatisfaction += fBaseSatisfaction;
			}
			
			// If no optional service was chosen, BATH and DRYING are added without checking that
			// the shop has them. For a pet this gives [SOFA, BATH, DRYING, COUNTER] and
			// satisfaction 0.10.
			if( nIndex == 1 )
			{
				serviceQuery[nIndex++] = FURN_TYPE.BATH;
				serviceQuery[nIndex++] = FURN_TYPE.DRYING;
				fSatisfaction += fBaseSatisfaction * 2.0f;
			}
		}
		
		// Worked example: a pet that rolls HAIRCUT and FACIAL ends with [SOFA, HAIRCUT, FACIAL,
		// COUNTER] and satisfaction 0.10, since only the optional services add the 0.05 base for
		// pets. Slots after the counter keep their old values.
		serviceQuery[nIndex] = FURN_TYPE.COUNTER;
		if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
			fSatisfaction += fBaseSatisfaction;
	}
	
	//---------------------------------------------------------------------------------------
	public FURN_TYPE getService()
	{	
		return (bWildcardMode && serviceQuery[0] != FURN_TYPE.COUNTER && serviceQuery[0] != FURN_TYPE.SOFA) ? FURN_TYPE.WILDCARD : serviceQuery[0];
	}
	
	//---------------------------------------------------------------------------------------
	public void nextService()
	{
		for(int i=0; i<NUM_OF_SERVICE-1; i++)
		{
			serviceQuery[i] = serviceQuery[i+1];
			if( serviceQuery[i] == FURN_TYPE.COUNTER ) //this is the last one
				break;
		}
		
		if( pTargetFurniture != null && serviceQuery[0] == this.pTargetFurniture.furnType && !bWildcardMode)
			nextService();
		
		//this is for calculating fast services
		waitFurnStartTime = System.currentTimeMillis() / 1000.0 ;
		Log.i("FastService","Start:"+waitFurnStartTime);
	}

	//---------------------------------------------------------------------------------------
	public void processCommand()
	{
		for(int i=0; i<30; i++)
		{
			PPS_Furniture pFurn = Shop.pShop.getFurniture(i);
			if( pFurn != null && pFurn.furnType == serviceQuery[0] )
			{
				if( pFurn.furnType == FURN_TYPE.COUNTER && charType == CHAR_TYPE.PET )
				{
					if( Shop.pShop.addCustomerToCounter(pMaster) )
					{
						leaveFurniture();
						goToFurniture( pFurn );
						
						pMaster.nextService();
						pMaster.leaveFurniture();
						pMaster.goToFurniture( pFurn );
					}
					return;
				}
				else if( pFurn.curFurnState == FURN_STATE.FURN_AVAILABLE )
				{
					this.leaveFurniture();
					goToFurniture( pFurn );
					return;
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------------------
	public void goToFurniture( PPS_Furniture pFurn )
	{
		CGPoint point = (CGPoint) pFurn.pSprite.getPosition();
        switch( charType )
        {
        case CUSTOMER:
        case SPECIAL_CUSTOMER:
        	point = pFurn.getCustomerPos();
            
            if( pFurn.furnType == FURN_TYPE.COUNTER )
            {
            	int nIndex = Shop.pShop.getCounterCustomerIndex(this);
                point = CGPoint.make(point.x, point.y + Shop.COUNTER_CUSTOMER_OFFSETY * nIndex);
            }
            
            if( pFurn.curFurnState == FURN_STATE.FURN_AVAILABLE )
            	pFurn.curFurnState = FURN_STATE.FURN_IN_USE;
            break;
        case PET:
        	point = pFurn.getPetPos();
        	// Marks this pet as the one staff and the fast-service combo logic look up through
        	// activePet.
        	pFurn.activePet=this;
            
            if( pFurn.furnType == FURN_TYPE.COUNTER )
            {
            	int nIndex = Shop.pShop.getCounterCustomerIndex(this.pMaster);
                point = CGPoint.make(point.x, point.y + Shop.COUNTER_CUSTOMER_OFFSETY * nIndex);
            }
            
            if( pFurn.curFurnState == FURN_STATE.FURN_AVAILABLE )
                pFurn.curFurnState = FURN_STATE.FURN_IN_USE;
            break;
        case STAFF:
        	point = pFurn.getStaffPos();
        	break;
        }
        
        changeAIState(AI_STATE.AI_WALKINGTOFURNITURE);
        this.pTargetFurniture = pFurn;
        goToPoint( point );
	}
	
	//---------------------------------------------------------------------------------------
	public void goToPoint( CGPoint point )
	{
		this.stop();
        this.cleanWalkPath();
	        
        // path finding works on a grid of 10x10 cells
        int nStartX = (int)( (float)pSprite.getPosition().x / 10.0f );
        int nStartY = (int)( (float)pSprite.getPosition().y / 10.0f );
        
        int nEndX = (int)( (float)point.x / 10.0f );
        int nEndY = (int)( (float)point.y / 10.0f );
        
        if( Utilities.isiPad() )
        {
        	nStartX = (int) java.lang.Math.floor( (float)pSprite.getPosition().x * ( 480.0f / 1024.0f ) / 10.0f );
        	nStartY = (int) java.lang.Math.floor( (float)pSprite.getPosition().y * ( 640.0f / 1536.0f ) / 10.0f );
        	
        	nEndX = (int) java.lang.Math.floor( (float)point.x * ( 480.0f / 1024.0f ) / 10.0f );
        	nEndY = (int) java.lang.Math.floor( (float)point.y * ( 640.0f / 1536.0f ) / 10.0f );
        }
        
        
        	PathFindingSystem.pPathFindingSystem.findPathWithX( nStartX, nStartY, nEndX, nEndY, this);
        
        
	}
	
	//---------------------------------------------------------------------------------------
	public void leaveShopFromCounter()
	{
		float scaleX = 1;
		float scaleY = 1;
		if( Utilities.isiPad() )
		{
			scaleX = 2.1333334f;
			scaleY = 2.4f;
		}
		addWalkPath( CGPoint.make(Math.round(100*scaleX), Math.round(60*scaleY)) );
		addWalkPath( CGPoint.make(Math.round(160*scaleX), Math.round(60*scaleY)) );
		addWalkPath( CGPoint.make(Math.round(160*scaleX), Math.round(250*scaleY)) );
        
		addWalkPath( CGPoint.make(0, Math.round(250*scaleY)) );
	}
	
	//---------------------------------------------------------------------------------------
	public void leaveShop()
	{
		if( pTargetFurniture == null )
		{
			System.err.println("pTargetFurniture is null!");
		}
		
		if( pTargetFurniture != null && pTargetFurniture.furnType == FURN_TYPE.COUNTER && ( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER ) )
		{
			Shop.pShop.removeCustomerFromCounter(this);
		}
		else
		{
			if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER ) //if it is customer, then first customer leave shop, then pet also leave shop
			{
				leaveFurniture();
				changeAIState(AI_STATE.AI_LEAVESHOP);
				goToPoint( Shop.POINT_STREET_END );
				
				//pet leave shop also
				if( pPet.getAIState() != AI_STATE.AI_LEAVESHOP )
				{
					if( Shop.pShop.getDragCharacter() == pPet )
						Shop.pShop.cancelDrag(); //cancel dragging action on pet
					
					pPet.leaveFurniture();
					pPet.changeAIState(AI_STATE.AI_LEAVESHOP);
					pPet.goToPoint( Shop.POINT_STREET_END );
				}
			}
			else if( charType == CHAR_TYPE.PET )
			{
				if( Shop.pShop.getDragCharacter() == this )
					Shop.pShop.cancelDrag(); //cancel dragging action on pet
				
				leaveFurniture();
				changeAIState(AI_STATE.AI_LEAVESHOP);
				goToPoint( Shop.POINT_STREET_END );
				
				//master leave shop also
				if( pMaster.getAIState() != AI_STATE.AI_LEAVESHOP )
				{
					pMaster.leaveFurniture();
					pMaster.changeAIState(AI_STATE.AI_LEAVESHOP);
					pMaster.goToPoint( Shop.POINT_STREET_END );
				}
			}
			
	        Shop pShop = Shop.pShop;
	        PPS_Furniture pFurn = pShop.getSnapFurniture();
	        if( pFurn != null )
	        {
	        }
	        
		}
	}
	
	//---------------------------------------------------------------------------------------
	public void stopService()
	{
		startServingTime = 0;
		
		if(pTargetFurniture!=null) {
			pTargetFurniture.removeVFX();

			leaveFurniture();
		}
	}
	
	//---------------------------------------------------------------------------------------
	public void useFurniture( PPS_Furniture pFurn )
	{
		switch( pFurn.furnType )
        {
            case SOFA:
            	if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.SIT);
                }
            	else if( charType == CHAR_TYPE.STAFF )
            		startServingTime = MainScene.shopTime;
            	else
            	{
            		changeDirection(DIRECTION.DOWN);
            		changeAction(ACTION.STAND);
            	}
                break;
            case COUNTER:
                if( charType == CHAR_TYPE.STAFF )
                {
                	changeDirection(DIRECTION.UP);
                	changeAction(ACTION.SERVING);
                	this.startServingTime = MainScene.shopTime;
                    this.pTargetFurniture.curFurnState = FURN_STATE.FURN_IN_SERVICE;
                }
                else
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.STAND);
                }
                break;
                
            case BATH:
            case DRYING:
            case MASSAGE:
            case FLEA_TREATMENT:
                if( charType == CHAR_TYPE.STAFF )
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.SERVING);
                	this.startServingTime = MainScene.shopTime;
                    this.pTargetFurniture.curFurnState = FURN_STATE.FURN_IN_SERVICE;
                    this.pTargetFurniture.showVFX();
                }
                else
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.STAND);
                }
                break;
            case HAIRCUT:
                if( charType == CHAR_TYPE.STAFF )
                {
                	changeDirection(DIRECTION.RIGHT);
                	changeAction(ACTION.SERVING);
                	this.startServingTime = MainScene.shopTime;
                    this.pTargetFurniture.curFurnState = FURN_STATE.FURN_IN_SERVICE;
                    this.pTargetFurniture.showVFX();
                }
                else
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.STAND);
                }
                break;
                
            case FACIAL:
                if( charType == CHAR_TYPE.STAFF )
                {
                	changeDirection(DIRECTION.LEFT);
                	changeAction(ACTION.SERVING);
                	this.startServingTime = MainScene.shopTime;
                    this.pTargetFurniture.curFurnState = FURN_STATE.FURN_IN_SERVICE;
                    this.pTargetFurniture.showVFX();
                }
                else
                {
                	changeDirection(DIRECTION.DOWN);
                	changeAction(ACTION.STAND);
                }
                break;
            default:
            	changeDirection(DIRECTION.DOWN);
            	changeAction(ACTION.STAND);
                break;
        }
        
        // updateAIState checks this flag so that this method runs only once each time the
        // character is at a piece of furniture.
        bUsingFurniture = true; 
        
        if(charType == CHAR_TYPE.STAFF)
        {
        	switch( pFurn.furnType )
            {
                case BATH:
                    SoundEngine.sharedManager().playSoundName("FurnBath");
                	break;
                case DRYING:
                     SoundEngine.sharedManager().playSoundName("FurnDying");
                    break;
                case HAIRCUT:
                    SoundEngine.sharedManager().playSoundName("FurnHairCut");
                    break;
                case FACIAL:
                     SoundEngine.sharedManager().playSoundName("FurnFacial");
                    break;
                case MASSAGE:
                     SoundEngine.sharedManager().playSoundName("FurnMassage");
                    break;
                case FLEA_TREATMENT:
                     SoundEngine.sharedManager().playSoundName("FurnFlea");
                    break;
            }
        }
	}
	
	//---------------------------------------------------------------------------------------
    public void arriveFurniture()
    {
        if (pTargetFurniture != null)
        {
        	if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
        		this.pTargetFurniture.nNumOfCustomer++;
        	else if( charType == CHAR_TYPE.PET )
        		this.pTargetFurniture.nNumOfPet++;
        	else if( charType == CHAR_TYPE.STAFF )
        		this.pTargetFurniture.nNumOfStaff++;
        	
            changeAIState(AI_STATE.AI_USINGFURNITURE);
        }
    }

	//---------------------------------------------------------------------------------------
	public void leaveFurniture()
	{
		 if (pTargetFurniture != null)
		 {
			 bUsingFurniture = false;
			 
            if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
         		this.pTargetFurniture.nNumOfCustomer--;
         	else if( charType == CHAR_TYPE.PET )
         		this.pTargetFurniture.nNumOfPet--;
         	else if( charType == CHAR_TYPE.STAFF )
         		this.pTargetFurniture.nNumOfStaff--;
            
            if( charType != CHAR_TYPE.STAFF && pTargetFurniture.nNumOfCustomer <= 0 && pTargetFurniture.nNumOfPet <= 0 )
           		 this.pTargetFurniture.curFurnState = FURN_STATE.FURN_AVAILABLE;
           	
           	if( charType == CHAR_TYPE.PET )
           		pTargetFurniture.activePet=null;
           	
            pTargetFurniture = null;
            
            changeAIState(AI_STATE.AI_IDLE );
            changeAction(ACTION.STAND);
            changeDirection(DIRECTION.DOWN);
		 }
		
        removeBubble();
    }
	
	//---------------------------------------------------------------------------------------
	public void insertWalkPath( CGPoint point )
	{
		for(int i=NUM_OF_PATHPOINT-1; i>0; i--)
			if( walkPath[i-1].x != -1 && walkPath[i-1].y != -1 )
				walkPath[i] = walkPath[i-1];
		walkPath[0] = point;
	}
	
	//---------------------------------------------------------------------------------------
    public void addWalkPath( CGPoint point )
    {
        for (int i = 0; i < NUM_OF_PATHPOINT-1; i++)
        {
            if (walkPath[i].x == -1 && walkPath[i].y == -1)
            {
                walkPath[i] = point;
                break;
            }
        }
    }
	
	//---------------------------------------------------------------------------------------
    public void cleanWalkPath()
    {
        for (int i = 0; i < NUM_OF_PATHPOINT; i++)
            walkPath[i] = CGPoint.make(-1,-1);
    }
    
    //---------------------------------------------------------------------------------------
    public boolean isReachDest()
    {
    	return !bWaitingPathFind &&
        	   walkPath[0].x == -1 &&
               walkPath[0].y == -1 &&
               pSprite.getPosition().x == destPoint.x &&
               pSprite.getPosition().y == destPoint.y;
    }
    
    //---------------------------------------------------------------------------------------
    public void setStartPoint(CGPoint point)
    {
    	startPoint = point;
    }
    
    //---------------------------------------------------------------------------------------
    public CGPoint getStartPoint() 
    {
    	return startPoint;
    }
    
    //---------------------------------------------------------------------------------------
    public void goToStartPoint()
    {
    	goToPoint(startPoint);
    }
    
    //---------------------------------------------------------------------------------------
    public void setCanWorkInFurniture(FURN_TYPE furnType, boolean bCanWork)
    {
    	// The index comes from furnType.toInt() and must be below FURN_TYPE.NUM_OF_FURNTYPE.
    	bCanWorkInFurn[furnType.toInt()] = bCanWork;
    }
    
    //---------------------------------------------------------------------------------------
    public boolean getCanWorkInFurniture(FURN_TYPE furnType)
    {
    	return bCanWorkInFurn[furnType.toInt()];
    }
    
    //---------------------------------------------------------------------------------------
    public void enableStaff(boolean bEn)
    {
        bEnable = bEn;
            
        pSprite.setVisible(bEnable);
            
        //can always work at the counter
        setCanWorkInFurniture(FURN_TYPE.COUNTER, bEnable);
        
        if( staffType == STAFF_TYPE.STAFF6 )
        {
        	setCanWorkInFurniture( FURN_TYPE.BATH, false );
            setCanWorkInFurniture( FURN_TYPE.DRYING, false );
            setCanWorkInFurniture( FURN_TYPE.HAIRCUT, false );
            setCanWorkInFurniture( FURN_TYPE.FACIAL, false );
            setCanWorkInFurniture( FURN_TYPE.MASSAGE, false );
            setCanWorkInFurniture( FURN_TYPE.FLEA_TREATMENT, false );
        	
            return; 
        }
        
        setCanWorkInFurniture( FURN_TYPE.BATH, bEnable );
        setCanWorkInFurniture( FURN_TYPE.DRYING, bEnable );
        setCanWorkInFurniture( FURN_TYPE.HAIRCUT, bEnable );
        setCanWorkInFurniture( FURN_TYPE.FACIAL, bEnable );
        setCanWorkInFurniture( FURN_TYPE.MASSAGE, bEnable );
        setCanWorkInFurniture( FURN_TYPE.FLEA_TREATMENT, bEnable );
    }
	
	//---------------------------------------------------------------------------------------
	public void resetWaitingTime()
	{
		if( bShowBubble )
		{
			if(curSatisfactionState == SATISFACTION_STATE.STF_HURRY)
			{
				curSatisfactionState = SATISFACTION_STATE.STF_NORMAL;
				changeBubble();
			}
		}
		startWaitingTime = MainScene.shopTime;
	}
	
	//---------------------------------------------------------------------------------------
	public void showBubble()
	{
		startWaitingTime = MainScene.shopTime;
		
		curSatisfactionState = SATISFACTION_STATE.STF_NORMAL;
		changeBubble();
		
		if( pBubble != null )
			pBubble.setScale(0.0f);
	}

	//---------------------------------------------------------------------------------------
    public void changeBubble() 
    {

        if (pBubble != null)
        {
        	MainLayer.pLayer.removeChild(pBubble, true);
            pBubble = null;
        }

        String filename = null;
        if (curAIState == AI_STATE.AI_LOOKINGFORSOFA)
        {
        	filename = "sofa";
        }
        else if (curAIState == AI_STATE.AI_USINGFURNITURE)
        {
            if (pTargetFurniture == null || (pTargetFurniture.furnType == FURN_TYPE.SOFA || (pTargetFurniture.furnType == FURN_TYPE.COUNTER && this.charType == CHAR_TYPE.PET)))
            {
                return;
            }

            if (pTargetFurniture.nNumOfStaff > 0 && pTargetFurniture.curFurnState == FURN_STATE.FURN_FINISHED)
                return; //waiting for Customer
            else
            {
                if (pTargetFurniture.furnType == FURN_TYPE.COUNTER)
                    filename = "counter";
                else
                    filename = "service";
            }
        }
        else if (curAIState == AI_STATE.AI_WAITFORCOMMAND)
        {
        	// Same wildcard substitution as getService, applied to the head of the queue.
        	FURN_TYPE daService = this.serviceQuery[0];
        	
        	if(bWildcardMode && daService != FURN_TYPE.COUNTER && daService != FURN_TYPE.SOFA )
        		daService = FURN_TYPE.WILDCARD;
        	
            switch (daService)
            {
                case BATH:
                    filename = "bath";
                    break;
                case MASSAGE:
                    filename = "massage";
                    break;
                case DRYING:
                    filename = "drying";
                    break;
                case FLEA_TREATMENT:
                    filename = "flea";
                    break;
                case HAIRCUT:
                    filename = "hair";
                    break;
                case FACIAL:
                    filename = "facial";
                    break;
                case COUNTER:
                    filename = "counter";
                    break;
                case SOFA:
                    filename = "sofa";
                    break;
                case WILDCARD:
                    filename = "wildcard";
                    break;
                default:
                    return;
            }

        }

        if (filename!=null)
        {
        	// Height above the sprite: 50 for pets and staff and 80 for customers, or 100 and 150
        	// with a 5-unit x shift on iPad. updateBubblePosition repeats these values.
        	float fOffsetY = 50;
            float fOffsetX = 0;
            if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
            	fOffsetY = 80;
            
            if( Utilities.isiPad() )
            {
            	fOffsetY = 100;
            	fOffsetX = 5;
            	if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
                	fOffsetY = 150;
            }
            
            float fTime1=0;float fTime2=0;
            if (this.curSatisfactionState == SATISFACTION_STATE.STF_NORMAL)
            {
                filename = "hko_ip_icon_" + filename + "_normal.png";
                fTime1 = 0.3f;
                fTime2 = 0.3f;
            }
            else if(this.curSatisfactionState == SATISFACTION_STATE.STF_HURRY)
            {
                filename = "hko_ip_icon_" + filename + "_hurry.png";
                fTime1 = 0.2f;
                fTime2 = 0.2f;
            }
            else
                return;
            
            float fStartScale=0, fScale1=0, fScale2=0;
            if( bBigBubble )
            {
            	fStartScale = 1.2f;
                fScale1 = 1.5f;
                fScale2 = 1.2f;
            }
            else
            {
            	fStartScale = 0.8f;
            	fScale1 = 1.0f;
            	fScale2 = 0.8f;
            }
        	
            this.pBubble = GraphicEngine.createSprite(filename, this.pSprite.getPosition().x + fOffsetX, this.pSprite.getPosition().y + fOffsetY, MainLayer.pLayer, getZPos() + 1);

            // The 99999-repeat bounce runs for as long as the bubble exists: normal bubbles pulse
            // over 0.3 s steps, and hurry bubbles over 0.2 s steps.
            CCRepeat bounceAction = CCRepeat.action( CCSequence.actions(CCScaleTo.action(fTime1, fScale1),
                                                                                CCScaleTo.action(fTime2, fScale2)), 99999);
            this.pBubble.runAction( bounceAction );
            this.pBubble.setScale(fStartScale);
            
            this.pBubble.setVisible(true);
            this.pBubble.setOpacity(190);
            this.bShowBubble = true;
        }
    }

    //---------------------------------------------------------------------------------------
	public void updateBubblePosition()
	{
		if(this.bShowBubble && pBubble != null)
        {
			float fOffsetY = 50;
            float fOffsetX = 0;
            if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
            	fOffsetY = 80;
            if( Utilities.isiPad() )
            {
            	fOffsetY = 100;
            	fOffsetX = 5;
            	if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
                	fOffsetY = 150;
            }
            
            this.pBubble.setPosition( CGPoint.make(this.pSprite.getPosition().x+fOffsetX, this.pSprite.getPosition().y + fOffsetY) );
            MainLayer.pLayer.reorderChild(pBubble, getZPos() + 1);
        }
	}
	
	//---------------------------------------------------------------------------------------
	float slowPetMultiplier;

	/**
	 * Pays a tip that grows with consecutive fast services on the same pet: 5 with no combo, then
	 * 5 × (count + 1), so a count of 2 pays 15, and then raises the count. Requires a target
	 * furniture with an activePet.
	 */
	public void showFastService()
	{
		int nMoney = 5;
		String comboGroupKey="PET_COMBO_"+this.pTargetFurniture.activePet.getID();
		if (ComboTracker.sharedTracker().getComboCountForGroup(comboGroupKey)>0)
			nMoney *= (ComboTracker.sharedTracker().getComboCountForGroup(comboGroupKey)+1);
		
		ComboTracker.sharedTracker().addComboCount(1,comboGroupKey);
				
		showStarMessage("Fast! $" + nMoney + " tip" );
      	this.nTotalFee += nMoney;
	}
	
	/**
	 * Shrinks the bubble away and judges speed. Pressing within 1.5 s of the last nextService with
	 * fChargeRatio exactly 1.0 pays a fast tip; otherwise, away from the counter, the pet's combo
	 * resets and an income bonus may show. The service count and quest update below run even when
	 * no bubble was shown, and pTargetFurniture must be non-null.
	 */
	public void pressBubble()
	{
		if( pBubble != null && bShowBubble )
		{
			pBubble.stopAllActions();
			CCSequence seq = CCSequence.actions( CCScaleTo.action(0.15f, 1.5f), CCScaleTo.action(0.3f, 0.0f) );
			pBubble.runAction( seq );
		
			bShowBubble = false;
			bBigBubble = false;
			
	    	//this is for tracking Fast Service
			waitFurnStopTime = System.currentTimeMillis() / 1000.0 ;
	    	if( waitFurnStopTime - waitFurnStartTime < 1.5 && fChargeRatio == 1.0f )
	    	{
	    		showFastService();
	    	}
			else if( pTargetFurniture.furnType != FURN_TYPE.COUNTER )
			{
				String comboGroupKey="PET_COMBO_"+this.pTargetFurniture.activePet.getID();
				ComboTracker.sharedTracker().resetComboCountForGroup(comboGroupKey);
				if( fChargeRatio > 1.0f)
			     {
			    	 System.out.println("salon - more income");
	       			 // The bonus shows only if truncation leaves a real gain: a charge of 10 with
	       			 // ratio 1.2 gives 12 - 10 = 2, but a charge of 3 gives 3 - 3 = 0.
	       			 int origCharge=(int) ((pTargetFurniture.getCharge()));
	       			int newCharge=(int) ((fChargeRatio * pTargetFurniture.getCharge()));
	       			 if (newCharge-origCharge>0) { 
	       				showIncomeBonus( );
	       			 }
			     }
	    	}
		}
		
		if( pTargetFurniture.furnType != FURN_TYPE.COUNTER &&  charType == CHAR_TYPE.PET )
		{
			MainScene.nCustomerServiceToday++;
		}
		
		Shop.pShop.updateActiveQuests();
	}
	
	
	//---------------------------------------------------------------------------------------
	public void showIncomeBonus( )
	{
		if(bEnable==false)
			return;
		if( incomeMsgBg != null )
		{
			incomeMsgBg.stopAllActions();
			MainLayer.pLayer.removeChild(incomeMsgBg, true);
			incomeMsgBg = null;
		}
		
		// Only the reference is dropped here, so hideIncomeBonus just below finds satMsgBg null
		// and does not remove that sprite.
		if( satMsgBg != null )
		{
			satMsgBg.stopAllActions();
			satMsgBg = null;
		}
		hideIncomeBonus();
	     if( fChargeRatio != 1.0f)
	     {
	    	 int origCharge=(int) ((pTargetFurniture.getCharge()));
  			int newCharge=(int) ((fChargeRatio * pTargetFurniture.getCharge()));
  			
  			int diffCharge=newCharge-origCharge;
	    	 
  			if (diffCharge>0) { 
  				
  				fSatisfaction += 0.1;

  				
			     incomeMsgBg  = CCSprite.sprite(Utilities.getPathForResource("plus_money.png"));
			     
			     CGPoint  pos = CGPoint.make(Math.min(pSprite.getPosition().x, Utilities.isiPad()? 1024:430), pSprite.getPosition().y + 70);
			     incomeMsgBg.setPosition(pos);
		    	 
			     MainLayer.pLayer.addChild(incomeMsgBg, getZPos()+1);
		    	 
		    	// CCCallFunc calls hideIncomeBonus by name, so that method must stay public under
		    	// exactly that name.
		    	CCSequence fadeSequence = CCSequence.actions(CCFadeIn.action(0.1f),
		    			CCMoveBy.action(2f, CGPoint.make(0, 20)),
		    			CCFadeOut.action(0.5f),
		    			CCCallFunc.action(this, "hideIncomeBonus")); 
		    	incomeMsgBg.runAction(fadeSequence);
  			}
	     }
	}
	/**
	 * Removes both popup sprites from the layer and clears the references; calling it again does
	 * nothing.
	 */
	public void hideIncomeBonus()
	{
		if( incomeMsgBg != null )
		{
		MainLayer.pLayer.removeChild(incomeMsgBg, true);
		incomeMsgBg = null;
		}
		
		if( satMsgBg != null )
		{
		MainLayer.pLayer.removeChild(satMsgBg, true);
		satMsgBg = null;
		}
	}
	
	/**
	 * Queues the popup with the character's current position instead of showing it now; the next
	 * update() of any character shows it.
	 */
	public void showIncome(int income,float sat)
	{
		if (sIncomeQueue==null) {
			sIncomeQueue=new NSMutableArray();
		}
		synchronized (sIncomeQueue) {
			sIncomeQueue.addObject(NSDictionary.dictionaryWithObjectsAndKeys("income",income,"sat",sat,"posx",pSprite.getPosition().x,"posy",pSprite.getPosition().y));
		}
	}
	
	/**
	 * z 30000 puts the income display above the characters and bubbles.
	 */
	public void showIncomeHelper(int income,float sat,CGPoint pos)
	{
		Log.i("showIncomeHelper", "showIncomeHelper");
		CCIncomeDisplay incomedisp=new CCIncomeDisplay(income,sat,pos);
		MainLayer.pLayer.addChild(incomedisp, 30000);
	}
	
	/**
	 * Does the same work as hideIncomeBonus.
	 */
	public void hideIncome()
	{
		
		if( incomeMsgBg != null )
		{
		MainLayer.pLayer.removeChild(incomeMsgBg, true);
		incomeMsgBg = null;
		}
		
		if( satMsgBg != null )
		{
		MainLayer.pLayer.removeChild(satMsgBg, true);
		satMsgBg = null;
		}
	}
	
	//---------------------------------------------------------------------------------------
	public void removeBubble()
	{
		if(this.pBubble != null && bShowBubble)
		{
			this.pBubble.stopAllActions();
	        this.pBubble.runAction(CCScaleTo.action(0.3f, 0.0f));
	        this.bShowBubble = false;
	        bBigBubble = false;
		}
	}
	
	//---------------------------------------------------------------------------------------
	public void updateBubbleState()
	{
		if( bShowBubble && ( curAIState == AI_STATE.AI_LOOKINGFORSOFA || curAIState == AI_STATE.AI_USINGFURNITURE || curAIState == AI_STATE.AI_WAITFORCOMMAND ) )
        {
			float fTimeOut = 0.0f;
			if( curAIState == AI_STATE.AI_LOOKINGFORSOFA )
				fTimeOut = 10.0f;
			else
				fTimeOut = pTargetFurniture.timeOutForWaiting;
			
			fTimeOut = fTimeOut * fTimeOutSpeed;
			
			if( curSatisfactionState == SATISFACTION_STATE.STF_NORMAL  && (MainScene.shopTime - startWaitingTime) >= 0.7f * fTimeOut)
            {
				FURN_TYPE daService = this.serviceQuery[0];
				
				// A wait whose head service is the sofa does not count toward the daily hurry
				// total.
				if(daService!=FURN_TYPE.SOFA)
					MainScene.nCustomerHurryCountToday++;
				
				curSatisfactionState = SATISFACTION_STATE.STF_HURRY;
                changeBubble();
                
                fSatisfaction -= 0.1f;
            }
            else if(curSatisfactionState == SATISFACTION_STATE.STF_HURRY && ( MainScene.shopTime - startWaitingTime) >= fTimeOut )
            {
                // Lowers shop satisfaction by 0.4 × fSatisfactionPunishmentRatio; the leave and
                // angry counters count only characters that got past the sofa.
                Interface.pInterface.updateGameplaySatisfaction(-0.4f * fSatisfactionPunishmentRatio);
             
                if (curAIState != AI_STATE.AI_LOOKINGFORSOFA)
                {
                	MainScene.nCustomerLeaveCountToday++;
                	MainScene.nCustomerLeaveCountOverall++;
                	MainScene.nCustomerAngryCountToday++;
                }
                
                leaveShop();
                if( charType == CHAR_TYPE.CUSTOMER || charType == CHAR_TYPE.SPECIAL_CUSTOMER )
                {
                	showEmotion(EMOTION_TYPE.EMOTION_ANGRY);
                	//show angry animation
                	
                
                	if( spCharType == SPECIAL_CHAR_TYPE.RICH_LADY )
                		AchievementSystem.sharedManager().updateAchievementWithID("ach_angrylady", 100.00f);
                	else if( spCharType == SPECIAL_CHAR_TYPE.PREZ )
                		AchievementSystem.sharedManager().updateAchievementWithID("ach_angryprez", 100.00f);
                	else if( spCharType == SPECIAL_CHAR_TYPE.ZOMBIE ){}
                	else if( spCharType == SPECIAL_CHAR_TYPE.KUNGFU )
                		SoundEngine.sharedManager().playSoundName("EventBruceAngry");
                	else if( spCharType == SPECIAL_CHAR_TYPE.DLCSPECIAL );
                	
                }
                else if( charType == CHAR_TYPE.PET && pMaster != null )
                {
                	pMaster.showEmotion(EMOTION_TYPE.EMOTION_ANGRY);
                	//show angry animation

                	if( pMaster.spCharType == SPECIAL_CHAR_TYPE.RICH_LADY )
                		AchievementSystem.sharedManager().updateAchievementWithID("ach_angrylady", 100.00f);
                	else if( pMaster.spCharType == SPECIAL_CHAR_TYPE.PREZ )
                		AchievementSystem.sharedManager().updateAchievementWithID("ach_angryprez", 100.00f);
                	else if( pMaster.spCharType == SPECIAL_CHAR_TYPE.ZOMBIE ){}
                	else if( pMaster.spCharType == SPECIAL_CHAR_TYPE.KUNGFU )
                		SoundEngine.sharedManager().playSoundName("EventBruceAngry");
                	else if( pMaster.spCharType == SPECIAL_CHAR_TYPE.DLCSPECIAL ); 
                	
                    
                }
            }
        }
	}

	
	//---------------------------------------------------------------------------------------
	public void setBigBubble(boolean bBig)
	{
		if( bBigBubble != bBig )
		{
			bBigBubble = bBig;
			changeBubble();
		}
	}
	
    //---------------------------------------------------------------------------------------
	public void showHireIcon(boolean bPurchase)
	{
		if( pBubble != null )
        {
            MainLayer.pLayer.removeChild(pBubble, true);
            pBubble = null;
        }
		
		String filename;
		
		if( bPurchase )
			filename = "hko_ip_icon_purchase.png";
		else
			filename = "hko_ip_icon_upgrade.png";
		 
		if( Utilities.isiPad() )
			this.pBubble = GraphicEngine.createSprite(filename, this.pSprite.getPosition().x, this.pSprite.getPosition().y + 140, MainLayer.pLayer, getZPos() + 1);
		else
			pBubble = GraphicEngine.createSprite(filename, pSprite.getPosition().x, pSprite.getPosition().y + 50, MainLayer.pLayer, getZPos() + 1);
		
        pBubble.setVisible(true);
        pBubble.setRotation(10);
        pBubble.runAction(CCRepeat.action(CCSequence.actions(CCRotateBy.action(0.4f, -20), CCRotateBy.action(0.4f, 20)), 99999));
        pBubble.setScale(0.0f);
        pBubble.runAction(CCScaleTo.action(0.3f, 1.0f));
        bShowBubble = true;
	}
     
	//---------------------------------------------------------------------------------------
    public void removeHireIcon()
    {
    	removeBubble();
    }
    
    //---------------------------------------------------------------------------------------
    public static CCAnimation getEmotionAniamtion(String emotionName)
    {
    	
    	String animationName = "Emotion_"+emotionName; 
    	String plistName = Utilities.getPathForResource(emotionName+".plist");
    	
        String frameNameFormatString = null;
        if (emotionName.equals("Emotion_Happy")){
            frameNameFormatString = "em012%03d.png";
            MainScene.nCustomerHappyCountToday++;
        }
        else if (emotionName.equals("Emotion_Angry")){
            frameNameFormatString = "em006%03d.png";
        }else{
        	return null;
        }
        float delayPerUnit = 0.125f;
        CCAnimation animation =CCSpriteAnimationCache.sharedSpriteAnimationCache().getSpriteAnimation( animationName, plistName, delayPerUnit, frameNameFormatString);
        
        return animation;
    }
    
    //---------------------------------------------------------------------------------------
    public void showEmotion(EMOTION_TYPE emotionName)
    {
    	
        if (pEmotion != null)
        {
        	MainLayer.pLayer.removeChild(pEmotion, true);
            pEmotion = null;
        }

        String sFilename=null;
        switch (emotionName)
        {
            case EMOTION_HAPPY: sFilename = "Emotion_Happy";
            	break;
            case EMOTION_ANGRY:sFilename = "Emotion_Angry";
            	break;
            default:
            	return;
        }
         
        CCAnimation animation= getEmotionAniamtion(sFilename);
         
    	// showEmotion passes only names the switch above maps, so getEmotionAniamtion returns an
    	// animation here.
    	CCSpriteFrame spriteFrame = (CCSpriteFrame)animation.frames().get(0);
    	 pEmotion = CCSprite.sprite(spriteFrame);
    	 pSprite.addChild(pEmotion);

         if( Utilities.isiPad() )
         {
         	pEmotion.setPosition(CGPoint.make(42 * 2 + 1, 90 * 2));
         }
         else
         { 
        	 pEmotion.setPosition(CGPoint.make(40, 90));
         }
         pEmotion.setOpacity(220);
         
         pEmotion.addAnimation(animation);
         pEmotion.setScale(0);
         pEmotion.runAction(CCRepeat.action(CCAnimate.action(pEmotion.animationByName("Emotion_"+sFilename)), 99999));
         pEmotion.runAction(CCSequence.actions(CCScaleTo.action(0.2f, 1), CCDelayTime.action(1.5f), 
        		 CCScaleTo.action(0.2f, 0), CCCallFunc.action(this, "emotionDidFinish")));
         
         Shop.pShop.updateActiveQuests();
    }
    
    //---------------------------------------------------------------------------------------
    public void emotionDidFinish()
    {
        pEmotion.stopAllActions();

        pEmotion.setVisible(false);
    }
    
    //---------------------------------------------------------------------------------------
    @Override
	public void pause()
    {
    	super.pause();
    	
    	if( pBubble != null )
    		CCActionManager.sharedManager().pause(pBubble);
    	if( pEmotion != null )
    		CCActionManager.sharedManager().pause(pEmotion);
    }
    
    //---------------------------------------------------------------------------------------
    @Override
	public void resume()
    {
    	super.resume();
    	
    	if( pBubble != null )
    		CCActionManager.sharedManager().resume(pBubble);
    	if( pEmotion != null )
    		CCActionManager.sharedManager().resume(pEmotion);
    }
    
    //---------------------------------------------------------------------------------------
    public void setLevel( int level )
    {
    	nLevel = level;
    	
    	float fLevelRatio = 1.0f + ( nLevel - 1 ) * 0.2f;
    	fServingSpeed = java.lang.Math.max(1.0f, fOriginalServingSpeed) * fLevelRatio;
    	
    	NSDictionary charsDict = getCharactersDict();
    	NSDictionary charDict = (NSDictionary)charsDict.objectForKey(mCharFileName);
    	// Characters missing from the plist are looked up among the local items; the last item
    	// whose char_id ends mCharFileName wins.
    	if (charDict==null) {
    		//special characters
			NSArray unpackedlist =DataConrtoller.getLocalItems();
			for(int i=0;i<unpackedlist.count();i++){
				NSDictionary chardata= (NSDictionary) ((NSDictionary)unpackedlist.objectAtIndex(i)).objectForKey("data");
				String char_id=(String) chardata.objectForKey("char_id");
				if(mCharFileName.endsWith(char_id))
					charDict=chardata;
			}
    	}
    	if( charDict != null && charDict.objectForKey("levels") != null )
    	{
    		String lvlKey = String.format("%d", level);
    		NSDictionary lvldata = (NSDictionary)(((NSDictionary)charDict.objectForKey("levels")).objectForKey(lvlKey));
    		if( lvldata != null )
    		{
    			fLevelRatio = ((NSNumber)lvldata.objectForKey("speed")).floatValue();
    		}
    	}
    	fWalkSpeed = fOriginalWalkSpeed * fLevelRatio;
    	
    	if(Utilities.isiPad())
    	{
	    	setWalkSpeed(fWalkSpeed * 298.0f);
	    	setFPS(fWalkSpeed * 7.0f);
    	}
    	else
    	{
    	setWalkSpeed(fWalkSpeed * 140.0f);
    	setFPS(fWalkSpeed * 14.0f);
    	}
    	
    }
    
    public int getLevel()
    {
    	return nLevel; 
    }
    
    //---------------------------------------------------------------------------------------
    public void showSpeedMessage()
    {
    	int nMoney = (int) (fChargeRatio * pTargetFurniture.getCharge() / 2);
        if( nMoney > 0 )
        {
            nTotalFee += nMoney;
            showStarMessage("Speed! +$" + nMoney);
        }
    }
    
    /**
     * Replaces any earlier message with a label and a spinning star to its right. x is capped at
     * screen width minus 80, and the font is 28 on iPad or 14 elsewhere. The label fades over 2.0
     * s in total, while the star turns three times in 2 s and shrinks away.
     */
    public void showStarMessage(String msg) 
    {
        if( speedLabel != null )
        {
            speedLabel.stopAllActions();
            MainLayer.pLayer.removeChild(speedLabel, true);
        }
        
        if( spinningStar != null )
        {
        	spinningStar.stopAllActions();
        	MainLayer.pLayer.removeChild(spinningStar, true);
        }
        
        int maxX = (int) (RootViewController.ccScreenSize.width - 80);
        CGPoint  pos = CGPoint.make(Math.min(pSprite.getPosition().x, maxX), pSprite.getPosition().y + 70);
        
        speedLabel = GraphicEngine.createLabel(msg, pos.x, pos.y, MainLayer.pLayer, getZPos() + 1, Utilities.isiPad() ? 28 : 14);
        speedLabel.setVisible(true);
        
        float x = pos.x + speedLabel.getContentSize().width - 10;
        spinningStar = GraphicEngine.createSprite("Gameplay_Star.png", x, pos.y, MainLayer.pLayer, getZPos() + 1);
        spinningStar.setVisible(true);
        
        CCSequence fadeSequence = CCSequence.actions(CCFadeIn.action(0.1f),
                                                           CCDelayTime.action(1.8f),
                                                           CCFadeOut.action(0.1f));
        CCSequence fadeSequence2 = CCSequence.actions(CCFadeIn.action(0.1f),
                CCDelayTime.action(1.4f),
                CCFadeOut.action(0.5f));
        CCSpawn scaleSequence = CCSpawn.actions( CCSequence.actions(CCScaleTo.action(0.2f, 1.5f), CCScaleTo.action(0.1f, 0.9f), CCScaleTo.action(0.1f,1.0f),
                                                                      CCDelayTime.action(1.1f), CCScaleTo.action(0.3f, 0.01f)), CCRotateBy.action(2.0f, 360 * 3) );
        CCSpawn fadeScaleSequence = CCSpawn.actions( fadeSequence, scaleSequence );
        
        speedLabel.runAction(fadeSequence2);
        spinningStar.runAction(fadeScaleSequence);
    }
    
    /**
     * Runs release() when the object is garbage-collected.
     */
    @Override
    public void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    /**
     * Drops all links, removes every sprite it owns from the layer, and takes the instance out of
     * pool. pSprite becomes null, so the instance cannot be reused afterwards. Most removals run
     * only while MainLayer.pLayer exists.
     */
    public void release(){
    	pMaster=null;
	    if(pPet!=null)
	    	pPet=null;
	    pTargetFurniture=null;
	    mCharFileName=null;
	    sCharName=null;
	    
	    if (pBubble!=null)
	    	MainLayer.pLayer.removeChild(pBubble, true);
	    if (MainLayer.pLayer!=null) {
		    if (pBubble!=null) {		    	
		    	pBubble.stopAllActions();    	
				pBubble.removeFromParentAndCleanup(true);
				pBubble=null;
		    }
		    if(pEmotion!=null)
		    {
		    	pEmotion.stopAllActions();
				pEmotion.removeFromParentAndCleanup(true);
				pEmotion=null;
		    }
		    if (pSprite!=null) {
		    	pSprite.stopAllActions();
		    	pSprite.removeFromParentAndCleanup(true);
		    	pSprite=null;
		    }
		    if(spinningStar!=null)
		    	MainLayer.pLayer.removeChild(spinningStar,true);
		    if(speedLabel!=null)
		    	MainLayer.pLayer.removeChild(speedLabel,true);
	    }
	    pool.remove(this);
    }

	/**
	 * Switching wildcard mode off while waiting with a head equal to the current furniture skips
	 * that entry, and the bubble is rebuilt either way so it shows the wildcard or the specific
	 * service.
	 */
	public void setWildcardMode(boolean wildcard_on) {
		bWildcardMode=wildcard_on;
		if(!bWildcardMode && this.curAIState == AI_STATE.AI_WAITFORCOMMAND && this.serviceQuery[0] == this.pTargetFurniture.furnType )
			nextService();
		changeBubble();
	}
	
	public void setfChargeRatio(float fcr) 
	{
		fChargeRatio=fcr;
	}

	
}
