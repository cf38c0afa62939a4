/*
 * Builds an animated character from a plist frame sheet: the constructor makes a hidden sprite
 * from the plist's first frame and creates one empty CCAnimation per action and direction pair,
 * and addFrame then fills those animations and records one anchor per pair. Every visible change
 * (action, direction or frame index) funnels into updateFrame, which sets mirroring, display
 * frame, anchor and z order together. The per-tick update advances frames through nextFrame using
 * fFPS and frameDuration. walkTo starts a timed CCMoveTo and picks WALK plus a facing from the
 * dominant axis, while stop and pause halt or freeze those actions.
 */
package com.velvovan.graphic;

import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.velvovan.cocos2DiPhoneToAndroid.CCSpriteFramePlistCache;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CharacterSprite
{
	/**
	 * Frames per second used by update() and baked into each animation's delay at construction,
	 * 1/8 = 0.125 s.
	 */
	public static final float DEFAULT_FPS = 8.0f;
	/**
	 * Points per second for walkTo, so a 120-point walk takes 2 seconds.
	 */
	public static final float DEFAULT_SPEED = 60.0f;

	public static final int NUM_OF_CLOTHS = 3;
	
    private String sName;
    public CCSprite pSprite;
    
    /**
     * Added to every frame's offset in addFrame, so it must be set through setOffset before frames
     * are added to affect the anchors.
     */
    public CGPoint fGlobalOffset;
    
    /**
     * Indexed [action.toInt()][direction.toInt()]; each cell is created empty by the constructor
     * and filled by addFrame.
     */
    public CCAnimation pAnimation[][] = new CCAnimation[ACTION.NUM_OF_ACTION][DIRECTION.NUM_OF_DIRECTION];
    /**
     * Normalized anchor per action and direction pair written by addFrame; a pair with no frame
     * added keeps null, which updateAnchorPoint would pass on to the sprite.
     */
    public CGPoint fFrameOffset[][] = new CGPoint[ACTION.NUM_OF_ACTION][DIRECTION.NUM_OF_DIRECTION];
    
    /**
     * Seconds accumulated since the last frame step; update() resets it to 0 after each step.
     */
    public float frameDuration;
    public ACTION curActionIndex;
    public DIRECTION curDirectionIndex;
    public int curFrameIndex;
    
    public float fFPS;
    public float fSpeed;
    
    /**
     * Target of the current walk; starts at the construction position and is reset to the sprite's
     * own position by stop().
     */
    public CGPoint destPoint;
    
    /**
     * Added to the height-derived z order in updateZPos, lifting or lowering this sprite relative
     * to others at the same y.
     */
    public int nZPosOffset;
    
    public CCLabel incomeMsgLabel; 
    public CCSprite incomeMsgBg;
    
    public CCLabel satMsgLabel;
    public CCSprite satMsgBg;;
	
    // Constructor
    public CharacterSprite(String fileName, float fPosX, float fPosY, CCLayer pParent)
    {
    	// Set the name of the sprite
    	sName = fileName;
    	
    	fGlobalOffset = CGPoint.zero();
    	
        frameDuration = 0;
        curActionIndex = ACTION.STAND;
        curDirectionIndex = DIRECTION.DOWN;
        curFrameIndex = 0;
        
        destPoint = CGPoint.make(fPosX, fPosY);
        
        fFPS = DEFAULT_FPS;
        fSpeed = DEFAULT_SPEED;
        
        nZPosOffset = 0;
        
        // Create a main sprite
        CCSpriteFrame pFirstFrameOfAnimation = characterSpriteFirstFrame(fileName);

        pSprite = CCSprite.sprite(pFirstFrameOfAnimation);
        
        // The sprite goes onto MainLayer.pLayer at z 0, not onto pParent, and updateZPos later
        // reorders it within that same layer.
        MainLayer.pLayer.addChild(pSprite,0); // add to layer
        pSprite.setVisible(false); // make invisible
        pSprite.setPosition(CGPoint.make(fPosX, fPosY)); // set position
        
        // Create an animation for every action and direction
        for (int i = 0; i < ACTION.NUM_OF_ACTION; ++i)
        {
            for (int j = 0; j < DIRECTION.NUM_OF_DIRECTION; ++j)
            {
            	ACTION action = ACTION._sharedValues[i]; // Convert int to Action
            	DIRECTION direction = DIRECTION._sharedValues[j]; // Convert int to Direction
            	
            	// The name comes from getAnimationName, the same key updateFrame uses to pick
            	// display frames, and the delay is fixed at 1/fFPS as of construction, so a later
            	// setFPS does not change it.
            	pAnimation[i][j] = CCAnimation.animation(getAnimationName(action, direction), 1.0f/fFPS);
            	pSprite.addAnimation(pAnimation[i][j]);   
            }
        }
    }

    public void setOffset(CGPoint point)
    {
    	fGlobalOffset = point;
    }
    
    
	//Helper function
    @SuppressWarnings("static-access")
	public static CCSpriteFrame characterSpriteFirstFrame(String sPlistFileName)
	{
	    // Path of the plist describing the frames
	    String plist = Utilities.getPathForResource(sPlistFileName + ".plist");
	    
	    // Asks the shared plist frame cache for the first frame of the name plus ".plist",
	    // registered under "NONANIMATION_" followed by the name.
	    CCSpriteFramePlistCache frameCache = CCSpriteFramePlistCache.sharedSpriteFramePlistCache();
	    return frameCache.getFirstFrame("NONANIMATION_" + sPlistFileName, plist);
	}
    

    /**
     * Appends a frame looked up by name to one action and direction animation and recomputes that
     * pair's anchor; a name missing from the shared frame cache is silently ignored.
     */
    public void addFrame(String sPicName, ACTION action, DIRECTION direction)
    {
    	CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
    	
    	CCSpriteFrame frame = frameCache.getSpriteFrame(sPicName);
    	
    	if (frame != null)
    	{
    		frame.setOriginalSizeToImageSize();
    		
    		// Each call overwrites the pair's single anchor, so the last frame added decides where
    		// every frame of that animation is anchored.
    		pAnimation[action.toInt()][direction.toInt()].addFrame(frame);
    		
    		// Store the frame offset relative to the original size (used as anchor point)
    		CGSize sz = frame.getOriginalSize(); // original size
    		float fWidth = sz.width;
    		float fHeight = sz.height;
    		
    		float fFrameOffsetX = frame.getOffset().x;
    		float fFrameOffsetY = frame.getOffset().y;

    		// Add the global offset
    		fFrameOffsetX += fGlobalOffset.x;
    		fFrameOffsetY += fGlobalOffset.y;

    		// Normalize the offset by the frame size
    		fFrameOffsetX = fFrameOffsetX / fWidth;
    		fFrameOffsetY = fFrameOffsetY / fHeight;
    		
    		// Only x is recentred, so a zero offset yields anchor (0.5, 0), the bottom centre of
    		// the frame.
    		fFrameOffsetX += 0.5f; // Shift horizontal center to 0.5

    		// Set the location
    		fFrameOffset[action.toInt()][direction.toInt()] = CGPoint.make(fFrameOffsetX, fFrameOffsetY);
    	}
    }
    
    
    /**
     * All three stroke setters accept their argument and ignore it.
     */
    public void setStroke(boolean hasStroke)
    {
    	// Do nothing
    }
    
    public void setStrokeColor(ccColor3B stroke_color)
    {
    	// Do nothing
    }
    
    public void setStrokeSize(float stroke_size)
    {
    	// Do nothing
    }
    
    public void changeAction(ACTION newAction)
    {
        // Only a real change resets to frame 0 and redraws, since the new animation may have fewer
        // frames than the current index; repeating the current action keeps its frame.
        if (curActionIndex != newAction)
        {
            curActionIndex = newAction;  
            curFrameIndex = 0;
            updateFrame();
        }
    }

    public ACTION getAction()
    {
        return curActionIndex;
    }

    
    public void changeDirection(DIRECTION newDirection)
    {
        // Same rule as changeAction: a new direction restarts at frame 0 and redraws, an unchanged
        // one does nothing.
        if (curDirectionIndex != newDirection)
        {
            curDirectionIndex = newDirection;
            curFrameIndex = 0;
            updateFrame();
        }
    }
    
    public DIRECTION getDirection()
    {
        return curDirectionIndex;
    }

    
    public void setFrameIndex(int newIndex)
    {
        // No bounds check is made, so the index must lie within the current animation's frame
        // count.
        if (curFrameIndex != newIndex)
        {
            curFrameIndex = newIndex;
            updateFrame();
        }
    }

    
    public int getFrameIndex()
    {
        return curFrameIndex;
    }
    
    
    public void updateFrame()
    {
        // Facing LEFT draws the LEFT animation's frames mirrored horizontally; every other
        // direction clears the flip.
        pSprite.setFlipX(curDirectionIndex == DIRECTION.LEFT); // Flip the horizontal sprites if it is facing left
        // Picks frame curFrameIndex of the animation registered under the same name the
        // constructor used; anchor and z order are refreshed right after so they match the new
        // frame.
        pSprite.setDisplayFrame(getAnimationName(curActionIndex, curDirectionIndex), curFrameIndex);
        updateAnchorPoint();
        updateZPos();
    }

    
    public void updateZPos()
    {
		// We want the point near to the bottom of the screen to have higher z Pos. 
		float winSize =  CCDirector.sharedDirector().winSize().height;
		// Example: window height 480 and y = 100 give 4800 - 1000 = 3800, while y = 200 gives
		// 2800, so lower sprites draw in front; the factor 10 keeps positions 0.1 apart on
		// distinct orders.
		int newZPos = (int)(winSize*10 - pSprite.getPosition().y*10);
    	MainLayer.pLayer.reorderChild(pSprite, nZPosOffset + newZPos);
    }
    
    
    public int getZPos()
    {
    	return pSprite.getZOrder();
    }
    
    
    public void updateAnchorPoint()
	{
    	pSprite.setAnchorPoint(fFrameOffset[curActionIndex.toInt()][curDirectionIndex.toInt()]);
	}
    

    public void nextFrame()
    {
        curFrameIndex++;

        // Wraps to 0 past the last frame: with 3 frames, index 2 becomes 3 and then 0.
        if (curFrameIndex >= pAnimation[curActionIndex.toInt()][curDirectionIndex.toInt()].frames().size())
        {
            curFrameIndex = 0;
        }

        this.updateFrame();
    }
    
    public void prevFrame()
    {
        curFrameIndex--;

        if (curFrameIndex < 0)
        {
            // Wraps backward to the last frame: with 3 frames, index 0 becomes -1 and then 2.
            curFrameIndex = pAnimation[curActionIndex.toInt()][curDirectionIndex.toInt()].frames().size() - 1;
        }

        this.updateFrame();
    }
    
    /**
     * Builds the animation key by concatenation, so WALK facing LEFT gives
     * "ACTION.WALKDIRECTION.LEFT"; the constructor and updateFrame both rely on it, so names
     * always match.
     */
    public String getAnimationName(ACTION action, DIRECTION direction)
    {
        String sActionName;
        switch (action)
        {
            case STAND:
            {
                sActionName = "ACTION.STAND";
            }
            break;
            case WALK:
            {
            	sActionName = "ACTION.WALK";
            }
            break;
            case SIT:
            {
            	sActionName = "ACTION.SIT";
            }
            break;
            case SERVING:
            {
            	sActionName = "ACTION.SERVING";
            }
            break;
            default:
            {
            	sActionName = "ERROR";
            }
            break;
        }
        String sDirectionName;
        switch (direction)
        {
            case UP:
            {
                sDirectionName = "DIRECTION.UP";
            }
            break;
            case RIGHT:
            {
            	sDirectionName = "DIRECTION.RIGHT";
            }
            break;
            case DOWN:
            {
            	sDirectionName = "DIRECTION.DOWN";
            }
            break;
            case LEFT:
            {
            	sDirectionName = "DIRECTION.LEFT";
            }
            break;
            default:
            {
            	sDirectionName = "ERROR";
            }
            break;
        }
        return sActionName + sDirectionName;
    }
    
    public CGPoint getDestPoint()
    {
    	return destPoint;
    }
    
    public CGRect getPicRect(String sPicName)
    {
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
    	CCSpriteFrame frame = frameCache.getSpriteFrame(sPicName);
    	CGRect rt = frame.getRect();
    	return rt;
    }
	
    /* Set FPS of sprite (how fast the sprite change its pictures */
    public void setFPS(float fValue)
    {
    	fFPS = fValue;
    }
    
    /* Set speed of sprite (move speed of the sprite if the sprite walk) */
    public void setWalkSpeed(float fValue)
    {
    	fSpeed = fValue;
    }
    
    public void setDestPoint(CGPoint newDestPoint)
    {
        destPoint = newDestPoint;
    }
    
    public void update(float dt)
    {
    	// If have more than 1 frame, allow frame change
        if (pAnimation[curActionIndex.toInt()][curDirectionIndex.toInt()].frames().size() > 1)
        {	
            frameDuration += dt;
            // At 8 FPS the threshold is 0.125 s; with dt = 0.05 the third tick reaches 0.15 and
            // steps, and the reset to 0 drops the extra 0.025 s.
            if (frameDuration >= 1/fFPS)
            {
                this.nextFrame();

                frameDuration = 0;
            }
        }
    }


    public void walkTo(CGPoint fNewDest)
    {
        // Whenever the walkTo function is called, the sprite will stop its current action and start
        // to walk to the destination immediately.
        
    	setDestPoint(fNewDest);
        
        // only need to update the action in this function 
        float fDistance = GraphicEngine.getDistanceBetweenPoints(destPoint, pSprite.getPosition());
        
        // Stopping first keeps an earlier CCMoveTo from running alongside the new one.
        pSprite.stopAllActions();
        // Duration is distance over speed so the pace stays constant: 120 points at speed 60 gives
        // 2 seconds.
        pSprite.runAction(CCMoveTo.action(fDistance/fSpeed, destPoint));
        
        this.changeAction(ACTION.WALK);
        // Facing follows the larger axis of travel, with ties going to the vertical branch; from
        // (100,100) to (40,130), |dx| = 60 beats |dy| = 30 and x decreases, so LEFT.
        if (Math.abs(pSprite.getPosition().x - destPoint.x) > Math.abs(pSprite.getPosition().y - destPoint.y))
        {
            if (pSprite.getPosition().x > destPoint.x)
                this.changeDirection(DIRECTION.LEFT);
            else
                this.changeDirection(DIRECTION.RIGHT);
        }
        else
        {
            if (pSprite.getPosition().y > destPoint.y)
                this.changeDirection(DIRECTION.DOWN);
            else
                this.changeDirection(DIRECTION.UP);            
        }
    }
  
    
    public void stop()
    {
    	// Ends any walk in progress and makes the current spot the destination, so getDestPoint
    	// then reports where the sprite halted.
    	pSprite.stopAllActions();
    	setDestPoint(pSprite.getPosition());
    	changeAction(ACTION.STAND);
    }

    
    public void pause()
    {
    	// Pauses only scheduled actions such as the walk's CCMoveTo; frames driven by update()
    	// keep stepping as long as update is called.
    	CCActionManager.sharedManager().pause(pSprite);
    }
    
    
    public void resume()
    {
    	CCActionManager.sharedManager().resume(pSprite);
    }
  
    
    @Override
    public void finalize() throws Throwable
    {
        // Runs when the object is garbage-collected, detaching the sprite from the layer only if
        // the layer still exists.
        if (MainLayer.pLayer != null)
        	MainLayer.pLayer.removeChild(pSprite, true);
     	super.finalize();
    }
}
