/*
 * Full-screen overlay that plays a short intro for an item effect and swallows touches while it
 * runs. The constructor adds the layer to MainLayer and picks one of three build methods by type
 * string. Each build method slides an icon from the right edge to the center, holds it there and
 * slides it off left. It also pulses and collapses a background, and flags itself finished when
 * the icon's move sequence ends. The owning ItemEffect polls isAnimFinished and then calls release
 * to detach everything.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.velvovan.cocos2DiPhoneToAndroid.CCSpriteAnimationCache;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.iPhoneToAndroid.NSSet;
import com.velvovan.iPhoneToAndroid.UIEvent;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class ItemEffectAnim extends CCLayer 
{
	CCSprite _spin_sfx;

	/**
	 * Read once, when the field is initialised, so the layer size at construction is what decides
	 * the icon's start position.
	 */
	CGSize deviceSize = MainLayer.pLayer.getContentSize();		
	/**
	 * Default center for the phone layout; the constructor replaces it with (512,400) on iPad.
	 */
	CGPoint centerPoint = CGPoint.make(240,160);
	
	CCSprite _icon;
	CCSprite _background;
	
	boolean _finished;

	public ItemEffectAnim(String type)
	{	  
		if(Utilities.isiPad())
			centerPoint = CGPoint.make(512,400);
		_icon 		= null;
		_background 	= null;	
		_finished = false;	
		
		// The layer sits at z 10010 and its children stack above it: background 10011, spinner
		// 10012, icon 10013.
		MainLayer.pLayer.addChild(this, 10010);
		
		// Any other type string builds no sprites.
		if(type.equals("incomeFX"))
			initIncomeBonusAnim();
		else if(type.equals("speedFX"))
			initSpeedBonusAnim();
		else if(type.equals("wildFX"))	
			initWildcardBonusAnim();				
	}
	
	
	/**
	 * Builds the speed intro. Both the background and the icon are frame animations loaded from
	 * plists.
	 */
	public void initSpeedBonusAnim()
	{	
		
		CCAnimation animationBG = getEffectAniamtion("btn_power_bg");		
		// The first frame gives the sprite its starting image before the looping animation takes
		// over.
		CCSpriteFrame spriteFrameBG = (CCSpriteFrame)animationBG.frames().get(0);
    _background = CCSprite.sprite(spriteFrameBG);
		_background.addAnimation(animationBG);
		_background.setPosition(centerPoint);

		CCAnimation animationAni = getEffectAniamtion("btn_power_anim");
		CCSpriteFrame spriteFrameAni = (CCSpriteFrame)animationAni.frames().get(0);
		_icon = CCSprite.sprite(spriteFrameAni);
		_icon.addAnimation(animationAni);
		
		// Starts just past the right edge: x is the layer width plus the icon width.
		_icon.setPosition(CGPoint.make(deviceSize.width	+ _icon.getContentSize().width	, centerPoint.y));
		// Loops the frame animation 99999 times, so it keeps playing until release removes the
		// sprite.
		_icon.runAction(CCRepeat.action(CCAnimate.action(_icon.animationByName("btn_power_anim")),99999));
		// The timings add up to 1.1s: overshoot 10 to the right of center in 0.25s, settle in
		// 0.1s, hold 0.65s, exit left in 0.1s. setAnimFinished is called by name, so renaming that
		// method breaks the callback.
		_icon.runAction(CCSequence.actions( 
											CCMoveTo.action(0.25f,	CGPoint.make(centerPoint.x + 10 , centerPoint.y)), 
											CCMoveTo.action(0.1f,    	centerPoint),
											CCDelayTime.action(0.65f),
											CCMoveTo.action(0.1f,   	CGPoint.make(_icon.getContentSize().width	* -1.0f , centerPoint.y)),
											CCCallFunc.action(this, "setAnimFinished")));
		
		// Scales up only when the layer is wider, so a 480-wide layer and a 240-wide background
		// give scale 2. A narrower layer keeps scale 1.
		if(MainLayer.pLayer.getContentSize().width > _background.getContentSize().width)
			_background.setScale(MainLayer.pLayer.getContentSize().width / _background.getContentSize().width);
		_background.runAction(CCRepeat.action(CCAnimate.action(_background.animationByName("btn_power_bg")),99999));
		// The first ScaleTo targets the current scale, so it just holds for 0.25s. After a 0.75s
		// delay the height collapses to 0 in 0.1s, ending at 1.1s like the icon.
		_background.runAction(CCSequence.actions(
											CCScaleTo.action(0.25f,_background.getScaleX(), _background.getScaleY()), 
											CCDelayTime.action(0.75f),
											CCScaleTo.action(0.1f,_background.getScaleX(), 0.0f)));

		// The icon goes above the background.
		addChild(_icon,10013);
		addChild(_background,10011);
		
		// Enables the touch handlers below, which swallow input during the intro.
		setIsTouchEnabled( true );
	}
	
	/**
	 * Builds the income intro. Only the background animates, and the icon is a fixed image.
	 */
	public void initIncomeBonusAnim()
	{
		
		CCAnimation animationBG = getEffectAniamtion("btn_instant_bg");
		
		CCSpriteFrame spriteFrameBG = (CCSpriteFrame)animationBG.frames().get(0);
		_background = CCSprite.sprite(spriteFrameBG);
		_background.addAnimation(animationBG);
		_background.setPosition(centerPoint);

		// createSprite is given this layer and z 10013, so only the background needs an explicit
		// addChild below.
		_icon = GraphicEngine.createSprite("btn_instant_ani4.png",deviceSize.width, centerPoint.y, this, 10013);
		_icon.setVisible(true);
		_icon.runAction(CCSequence.actions( 
											CCMoveTo.action(0.25f,	CGPoint.make(centerPoint.x + 10 , centerPoint.y)), 
											CCMoveTo.action(0.1f,    	centerPoint),
											CCDelayTime.action(0.65f),
											CCMoveTo.action(0.1f,   	CGPoint.make(_icon.getContentSize().width	* -1.0f , centerPoint.y)),
											CCCallFunc.action(this, "setAnimFinished")));
		
		if(MainLayer.pLayer.getContentSize().width > _background.getContentSize().width)
			_background.setScale(MainLayer.pLayer.getContentSize().width / _background.getContentSize().width);
		_background.runAction(CCRepeat.action(CCAnimate.action(_background.animationByName("btn_instant_bg")),99999));
		_background.runAction(CCSequence.actions(
											CCScaleTo.action(0.25f,_background.getScaleX(), _background.getScaleY()), 
											CCDelayTime.action(0.75f),
											CCScaleTo.action(0.1f,_background.getScaleX(), 0.0f)));

		addChild(_background,10011);
		
		setIsTouchEnabled( true );
	}
	
	
	/**
	 * Builds the wildcard intro, adding a rotating sprite between the background and the icon.
	 */
	public void initWildcardBonusAnim()
	{
		CCAnimation animationBG = getEffectAniamtion("btn_wildcard_bg");
		
		CCSpriteFrame spriteFrameBG = (CCSpriteFrame)animationBG.frames().get(0);
		_background = CCSprite.sprite(spriteFrameBG);
		_background.addAnimation(animationBG);
		_background.setPosition(centerPoint);
		
		_icon = GraphicEngine.createSprite("btn_wildcard_ani4.png",deviceSize.width, centerPoint.y, this, 10013);
		_icon.setVisible(true);
		_icon.runAction(CCSequence.actions( 
				CCMoveTo.action(0.25f,	CGPoint.make(centerPoint.x + 10 , centerPoint.y)), 
				CCMoveTo.action(0.1f,    centerPoint),
				CCDelayTime.action(0.65f),
				CCMoveTo.action(0.1f, CGPoint.make(_icon.getContentSize().width	* -1.0f , centerPoint.y)),
				CCCallFunc.action(this, "setAnimFinished")));
		
		// The position given here is replaced two lines below.
		_spin_sfx = GraphicEngine.createSprite("btn_wildcard_ani5.png",deviceSize.width, centerPoint.y, this, 10012);
		CGPoint rotatorOffset = CGPoint.make( -40, 25);
		// Placed relative to the icon's start point: 35 left of it and 75 below it.
		_spin_sfx.setPosition( _icon.getPosition().x - 35f, _icon.getPosition().y - 75f);
		_spin_sfx.setVisible(true);
		// Follows the icon's path shifted by rotatorOffset (-40, 25). It also calls
		// setAnimFinished, which only sets the flag again.
		_spin_sfx.runAction(CCSequence.actions( 
				CCMoveTo.action(0.25f,	CGPoint.make(centerPoint.x + 10 + rotatorOffset.x, centerPoint.y  + rotatorOffset.y)), 
				CCMoveTo.action(0.1f, CGPoint.make(centerPoint.x  + rotatorOffset.x, centerPoint.y  + rotatorOffset.y)),
				CCDelayTime.action(0.65f),
				CCMoveTo.action(0.1f,  CGPoint.make(_icon.getContentSize().width	* -1.0f - rotatorOffset.x , centerPoint.y + rotatorOffset.y)),
				CCCallFunc.action(this, "setAnimFinished")));		
		// One full turn over 1.1s, the same length as the move sequence.
		_spin_sfx.runAction(CCRotateBy.action(1.1f,360));

	
		if(MainLayer.pLayer.getContentSize().width > _background.getContentSize().width)
			_background.setScale(MainLayer.pLayer.getContentSize().width / _background.getContentSize().width);
	  _background.runAction(CCRepeat.action(CCAnimate.action(_background.animationByName("btn_wildcard_bg")),99999));
		_background.runAction(CCSequence.actions(
											CCScaleTo.action(0.25f,_background.getScaleX(), _background.getScaleY()), 
											CCDelayTime.action(0.75f),
											CCScaleTo.action(0.1f,_background.getScaleX(), 0.0f)));


		addChild(_background,10011);
		
		setIsTouchEnabled( true );
	}
	
	
	
	
	/**
	 * Maps each of the four known effect names to its frame-name pattern and loads the frames from
	 * "<name>.plist" at 0.125s per frame. Any other name returns null. Every build method calls
	 * frames() on the result, so only these names can be passed.
	 */
	public static CCAnimation getEffectAniamtion(String effectName)
	{
		String plistName = Utilities.getPathForResource(effectName+".plist");
		String frameNameFormatString;
		
		if (effectName.equals("btn_power_bg")) 
			frameNameFormatString = "btn_power_ani%d.png";
		else if (effectName.equals("btn_power_anim")) 
			frameNameFormatString = "btn_power_anim%d.png";
		else if (effectName.equals("btn_instant_bg")) 
			frameNameFormatString = "btn_instant_ani%d_v2.png";
		else if (effectName.equals("btn_wildcard_bg"))
			frameNameFormatString = "btn_wildcard_ani%d.png";
		else 
			return null;

		
		// The cache is keyed by effectName, so later intros reuse the loaded animation.
		return CCSpriteAnimationCache.sharedSpriteAnimationCache().getSpriteAnimation(effectName  , plistName , (float)0.125, frameNameFormatString);
	} 
	
	
	/**
	 * Runs from the CCCallFunc at the end of the icon's move sequence.
	 */
	public void setAnimFinished()
	{
		_finished = true; 
	}
	
	/**
	 * Polled every frame by ItemEffect.updateEffect to decide when to resume the game.
	 */
	public boolean isAnimFinished()
	{
		return _finished;
	}
	
	/**
	 * Intentionally empty; all motion is driven by the cocos2d actions started in the build
	 * methods.
	 */
	public void update(float dt)
	{
	}
	
	// Swallow all touches while the effect is playing.
	public boolean ccTouchesBegan(NSSet touches, UIEvent event)
	{
		return true;
	}
	/**
	 * Returning true, as in the other handlers, keeps the touch from reaching layers below.
	 */
	public boolean ccTouchesMoved(NSSet touches, UIEvent event)
	{
		return true;
	}
	public boolean ccTouchesCancelled(NSSet touches, UIEvent event)
	{
		return true;
	}
	
	public boolean ccTouchesEnded(NSSet touches, UIEvent event)
	{
		return true; // We handle all touches and return YES.
	}
	
	
	/**
	 * Removes the children and then the layer itself from MainLayer. The owning effect drops its
	 * reference to this object after the call.
	 */
	public void release()
	{
		this.removeChild(_background, true);
		_background = null;
		this.removeChild(_icon, true);
		_icon = null;
		this.removeChild(_spin_sfx, true);
		_spin_sfx = null;
		
		MainLayer.pLayer.removeChild(this, true);
	}
	
	
}
