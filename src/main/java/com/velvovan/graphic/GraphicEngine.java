/*
 * Static helpers for cocos2d nodes. Creation methods build hidden sprites and black centred labels
 * and attach them to a parent at a truncated integer z. Fade methods start a fade action only when
 * the node's opacity differs from the target, and the matching Done methods report that
 * comparison. Hit tests rebuild a node's box in its parent's space from position, anchor and size,
 * widened by a tolerance, while the remaining helpers convert touch coordinates through the shared
 * director and measure distances.
 */
package com.velvovan.graphic;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.iPhoneToAndroid.CGImageRef;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GraphicEngine
{
	/**
	 * createLabel uses the regular font name and createBoldLabel the bold one.
	 */
	public static final String DEFAULT_FONT = "Helvetica";
	public static final String BOLD_FONT = "Helvetica-Bold";
	
	/**
	 * Both preload entry points do nothing.
	 */
	public static void preloadSprite(String fileName)
	{
    }
    
    
    public static void preloadSpriteWithCGImage(CGImageRef image)
    {
    }
    
    
    public static CCSprite createSprite(String sPicName, float fPosX, float fPosY, CCNode pParent, float zPos)
    {
        // The name is resolved through Utilities.getPathForResource before the sprite is made.
        CCSprite pSprite = CCSprite.sprite(Utilities.getPathForResource(sPicName));
        pSprite.setPosition(CGPoint.make(fPosX, fPosY));        
        // New sprites start hidden, and the caller makes them visible.
        pSprite.setVisible(false);
		
		// A null parent leaves the sprite detached; z is truncated toward zero, so 2.7 becomes 2.
		if (pParent != null)
        	pParent.addChild(pSprite, (int)zPos);
		
        return pSprite;
    }
    
    
    public static CCLabel_iPhone createLabel(String sText, float fPosX, float fPosY, CCNode pParent, float zPos, int nSize)
    {
    	// Delegates with nLine = 1.
    	return createLabel(sText, fPosX, fPosY, pParent, zPos, nSize, 1);
    }
    
    public static CCLabel_iPhone createLabel(String sText, float fPosX, float fPosY, CCNode pParent, float zPos, int nSize, int nLine)
    {        
    	// Zero dimensions, centred text and regular font; unlike createSprite, pParent must be
    	// non-null because addChild is called unconditionally.
    	CCLabel_iPhone pLabel = CCLabel_iPhone.makeLabel(sText, CGSize.zero(), CCLabel.TextAlignment.CENTER, DEFAULT_FONT, nSize);
        pLabel.setPosition(CGPoint.make(fPosX, fPosY));
        pLabel.setVisible(false);
        pLabel.setColor(ccColor3B.ccBLACK);
        
        pParent.addChild(pLabel,(int)zPos);
        
        return pLabel;
    }
    
    
    public static CCLabel_iPhone createBoldLabel(String sText, float fPosX, float fPosY, CCNode pParent, float zPos, int nSize)
    {
        return createBoldLabel(sText, fPosX, fPosY, pParent, zPos, nSize, 1);
    }
    
    
    public static CCLabel_iPhone createBoldLabel(String sText, float fPosX, float fPosY, CCNode pParent, float zPos, int nSize, int nLine)
    {
        // Same construction as createLabel except for the bold font.
        CCLabel_iPhone pLabel = CCLabel_iPhone.makeLabel(sText, CGSize.zero(), CCLabel.TextAlignment.CENTER, BOLD_FONT, nSize);
        pLabel.setPosition(CGPoint.make(fPosX, fPosY));
        pLabel.setVisible(false);
        pLabel.setColor(ccColor3B.ccBLACK);
        
        pParent.addChild(pLabel,(int)zPos);
        
        return pLabel;
    }
    
    
    public static void fadeInSprite(CCSprite pSprite, float fTime)
    {
        // Starts a fade only when opacity is not already 255, so a fully shown sprite gets no
        // action.
        if (!fadeInSpriteDone(pSprite))
        {
        	pSprite.runAction(CCFadeIn.action(fTime));
        }
    }
    
    
    public static void fadeOutSprite(CCSprite pSprite, float fTime)
    {
        // Starts a fade only when opacity is not already 0.
        if (!fadeOutSpriteDone(pSprite))
        {
        	pSprite.runAction(CCFadeOut.action(fTime));
        }
    }
    
    
    public static void fadeToSprite(CCSprite pSprite, int nDestOpacity, float fTime)
    {
        // Compares against the exact target: a sprite at 200 with target 200 is left alone, while
        // one at 199 starts a fade.
        if (!fadeToSpriteDone(pSprite, nDestOpacity))
        {
        	pSprite.runAction(CCFadeTo.action(fTime, nDestOpacity));
        }
    }

    
    /**
     * The atlas variants apply the same opacity checks as the plain sprite ones, through their own
     * Done helpers.
     */
    public static void fadeInAtlasSprite(CCSprite pSprite, float fTime)
    {
    	if (!fadeInCCAtlasSpriteDone(pSprite))
        {
        	pSprite.runAction(CCFadeIn.action(fTime));
        }
    }
    
    
    public static void fadeOutAtlasSprite(CCSprite pSprite, float fTime)
    {
    	if (!fadeOutCCAtlasSpriteDone(pSprite))
        {
        	pSprite.runAction(CCFadeOut.action(fTime));
        }
    }
    
    
    public static void fadeToAtlasSprite(CCSprite pSprite, int nDestOpacity, float fTime)
    {
    	if (!fadeToCCAtlasSpriteDone(pSprite, nDestOpacity))
        {
        	pSprite.runAction(CCFadeTo.action(fTime, nDestOpacity));
        }
    }
    
    
    /**
     * Done means opacity exactly 255; any lower value, such as 254 mid-fade, counts as not done.
     */
    public static boolean fadeInSpriteDone(CCSprite pSprite)
    {
        return pSprite.getOpacity() == 255;
    }
    
    
    public static boolean fadeOutSpriteDone(CCSprite pSprite)
    {
        return pSprite.getOpacity() == 0;
    }
    
    
    public static boolean fadeToSpriteDone(CCSprite pSprite, int nDestOpacity)
    {
        return pSprite.getOpacity() == nDestOpacity;
    }
    
    
    public static boolean fadeInCCAtlasSpriteDone(CCSprite pSprite)
    {
    	return pSprite.getOpacity() == 255;
    }
    
    
    public static boolean fadeOutCCAtlasSpriteDone(CCSprite pSprite)
    {
    	return pSprite.getOpacity() == 0;
    }
    
    
    public static boolean fadeToCCAtlasSpriteDone(CCSprite pSprite, int nDestOpacity)
    {
    	return pSprite.getOpacity() == nDestOpacity;
    }
    
    
    /**
     * Labels follow the same rule as sprites: a fade starts only when opacity differs from the
     * target.
     */
    public static void fadeInLabel(CCLabel_iPhone pLabel, float fTime)
    {
        if (!fadeInLabelDone(pLabel))
        {
        	pLabel.runAction(CCFadeIn.action(fTime));
        }
    }
    
    
    public static void fadeOutLabel(CCLabel_iPhone pLabel, float fTime)
    {
        if (!fadeOutLabelDone(pLabel))
        {
        	pLabel.runAction(CCFadeOut.action(fTime));
        }
    }
    
    
    public static void fadeToLabel(CCLabel_iPhone pLabel, int nDestOpacity, float fTime)
    {
        if (!fadeToLabelDone(pLabel, nDestOpacity))
        {
        	pLabel.runAction(CCFadeTo.action(fTime, nDestOpacity));
        }
    }
    
    
    public static boolean fadeInLabelDone(CCLabel_iPhone pLabel)
    {
        return pLabel.getOpacity() == 255;
    }
    
    
    public static boolean fadeOutLabelDone(CCLabel_iPhone pLabel)
    {
        return pLabel.getOpacity() == 0;
    }
    
    
    public static boolean fadeToLabelDone(CCLabel_iPhone pLabel, int nDestOpacity)
    {
        return pLabel.getOpacity() == nDestOpacity;
    }
    
    
    /**
     * Builds the sprite's box in its parent's space from position, anchor and texture rectangle,
     * widens every side by fTolerance, and tests the point converted into that space.
     */
    public static boolean isPointInSprite(CCSprite pSprite, CGPoint fPoint, float fTolerance)
    {
        boolean bInSprite = false;
        
        // A null sprite counts as a miss.
        if (pSprite != null)
        {
        	try
        	{
	            // The offsets move from the anchor to the centre: anchor x 0 with width 100 gives
	            // 50, so the box's left edge lands at position.x - fTolerance, while anchor 0.5
	            // gives 0.
	            float fOffsetX = (0.5f - pSprite.getAnchorPoint().x) *
	                                pSprite.getTextureRect().size.width;
	            float fOffsetY = (0.5f - pSprite.getAnchorPoint().y) *
	                                pSprite.getTextureRect().size.height;
	            
	            
	            // Positions live in the parent's space, so the incoming point is converted into it
	            // before the test.
	            CGPoint fConvertedPoint = pSprite.getParent().convertToNodeSpace(fPoint.x, fPoint.y);
	
	            bInSprite = CGRect.containsPoint(CGRect.make( pSprite.getPosition().x + fOffsetX - pSprite.getTextureRect().size.width * 0.5f - fTolerance,
	                                                          pSprite.getPosition().y + fOffsetY - pSprite.getTextureRect().size.height * 0.5f - fTolerance,
	                                                          pSprite.getTextureRect().size.width + fTolerance * 2,
	                                                          pSprite.getTextureRect().size.height + fTolerance * 2),
	                                             fConvertedPoint);
        	}
        	catch (Exception e)
        	{
        		// Any exception, such as a sprite with no parent, counts as a miss.
        		bInSprite = false;
        	}
        }
        return bInSprite;
    }

    
    public static boolean isPointInAtlasSpriteSprite(CCSprite pAtlasSprite, CGPoint fPoint, float fTolerance)
    {
    	float fOffsetX = (0.5f - pAtlasSprite.getAnchorPoint().x) * pAtlasSprite.getContentSize().width;
        // Like isPointInSprite, but sized from the content size rather than the texture rect.
        // Nothing guards against nulls here.
        float fOffsetY = (0.5f - pAtlasSprite.getAnchorPoint().y) * pAtlasSprite.getContentSize().height;
 		
        // Uses the CGPoint overload of the conversion, and the box is then built as in
        // isPointInSprite.
        CGPoint fConvertedPoint = pAtlasSprite.getParent().convertToNodeSpace(fPoint);
        
        // Width 80 with tolerance 10 gives a 100-point-wide box, 10 extra on each side.
        return CGRect.containsPoint(CGRect.make( pAtlasSprite.getPosition().x + fOffsetX - pAtlasSprite.getContentSize().width * 0.5f - fTolerance,
                                                 pAtlasSprite.getPosition().y + fOffsetY - pAtlasSprite.getContentSize().height * 0.5f - fTolerance,
                                                 pAtlasSprite.getContentSize().width + fTolerance * 2,
                                                 pAtlasSprite.getContentSize().height + fTolerance * 2),
                                                 fConvertedPoint);
        
    }
    
   
    public static boolean isClickNearPoint(CGPoint src, CGPoint dest, float tolerance)
    {
    	// A square of side 2*tolerance centred on src, not a circle: with src (50,50) and
    	// tolerance 10 it spans 40 to 60 on both axes, so corners about 14 away still count.
    	return CGRect.containsPoint(CGRect.make( src.x - tolerance,
                                               src.y - tolerance,
                                              tolerance * 2,
                                              tolerance * 2),
                                            dest);
    }
    
    
    public static CGPoint convertTouchPoint(CGPoint fPoint)
    {
    	CGPoint point;
    	// Maps a touch point from UI coordinates, origin top-left, into GL coordinates, origin
    	// bottom-left, using the shared director.
    	point = CCDirector.sharedDirector().convertToGL(fPoint);
        return point;
    }
    
    
    public static CGPoint inverseConvertTouchPoint(CGPoint fPoint)
    {
    	// Reverse of convertTouchPoint, taking GL coordinates back to UI coordinates.
    	return CCDirector.sharedDirector().convertToUI(fPoint);
    }
    
    
    public static float getDistanceBetweenPoints(CGPoint p1, CGPoint p2)
    {
    	float x = p1.x - p2.x;
    	float y = p1.y - p2.y;
         
    	// Euclidean distance, so (0,0) to (3,4) gives 5; walkTo divides it by the walk speed to
    	// time its move.
    	return (float)Math.sqrt(x*x + y*y);
    }
    
}
