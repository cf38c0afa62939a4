/*
 * Draws a layered title backdrop and keeps spawning rising bubbles behind its foreground. The
 * constructor builds and places the sprites, turns bubble generation on and schedules update once
 * per second; each tick adds two DynamicBubble children while _generateBubbles is set. showTitle
 * and hideTitle animate the title button and switch the backdrop between its full and greyed
 * looks, and the _isDimmed flag they set is passed to each new bubble so it matches.
 * isTitleActionDone lets a caller poll until the hide animation has ended.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class DynamicBG extends CCNode {
	CCSprite _staticBG;
	CCSprite _staticFG;
	CCSprite _staticTitle;
	CCSprite _titleButton;
	CCSprite _dcLogo;
	CCSprite resources;
	/**
	 * Read by update every second; startBubbles and stopBubbles only flip it, so bubbles already
	 * spawned keep rising until they fade out.
	 */
	boolean _generateBubbles;
	/**
	 * Set by hideTitle and cleared by showTitle; only bubbles created after the change see the new
	 * value.
	 */
	boolean _isDimmed;
	public DynamicBG(){
		super();
		initSprites();
		startBubbles();
		this.schedule("update", 1.f); // spawn a pair of bubbles every second
	}
	public void showTitle(){
		_titleButton.setVisible(true);
		// Bobs the button 5 units down and back in 0.6 s; 99999 repeats last about 60000 s, so the
		// bob runs for the life of the screen and counts as one running action.
		_titleButton.runAction(CCRepeat.action(
				CCSequence.actions(CCMoveBy.action(.3f, CGPoint.make(0, -5)), 
						CCMoveBy.action(.3f, CGPoint.make(0, 5))
				),99999));
		_isDimmed = false;
	}
	public void hideTitle(){
		_titleButton.runAction(CCScaleTo.action(0.5f, 1.5f));
		_titleButton.runAction(CCFadeTo.action(0.5f,0));
		// Half alpha on the background plus a grey tint on foreground and title makes the dimmed
		// state that new bubbles copy.
		_staticBG.runAction(CCFadeTo.action(0.5f, 128));
		_staticFG.runAction(CCTintTo.action(0.5f,ccColor3B.ccc3(128,128,128)));
		_staticTitle.runAction(CCTintTo.action(0.5f,ccColor3B.ccc3(128,128,128)));
		_isDimmed = true;
	}
	public void startBubbles(){
		_generateBubbles = true;
	}
	public void stopBubbles(){
		_generateBubbles = false;
	}
	public void hideAll(){
		_staticBG.setOpacity(0);
		_staticFG.setOpacity(0);
		_staticTitle.setOpacity(0);
		_titleButton.setOpacity(0);
		_dcLogo.setOpacity(0);
	}
	public void fadeOut(){
		_staticBG.runAction(CCFadeTo.action(.25f, 0));
		_staticFG.runAction(CCFadeTo.action(.25f, 0));
		_staticTitle.runAction(CCFadeTo.action(.25f, 0));
		_dcLogo.runAction(CCFadeTo.action(.25f,0));
	}
	public void fadeInDimmed(){
		_staticBG.runAction(CCFadeTo.action(.25f, 255));
		_staticFG.runAction(CCFadeTo.action(.25f, 255));
		_staticTitle.runAction(CCFadeTo.action(.25f, 255));
		_staticTitle.runAction(CCTintTo.action(.25f,ccColor3B.ccc3(128,128,128)));
		_staticFG.runAction(CCTintTo.action(.25f,ccColor3B.ccc3(128,128,128)));
		_staticBG.runAction(CCTintTo.action(.25f,ccColor3B.ccc3(128,128,128)));
	}
	public boolean isTitleActionDone(){
		// The button may keep its one endless bob, so one running action is allowed. hideTitle
		// adds a scale and a fade, raising the count to three for 0.5 s. Example: 0.2 s after
		// hideTitle the count is 3 and this returns false; at 0.5 s it is 1 and the background
		// fade has ended, so it returns true.
		return _titleButton.numberOfRunningActions() <= 1 && _staticBG.numberOfRunningActions() <= 0;
	}
	public void initSprites(){
		_staticBG = CCSprite.sprite(Utilities.getPathForResource("pps2_title_bg1.png"));
		_staticFG = CCSprite.sprite(Utilities.getPathForResource("pps2_title_1.png"));
		_staticTitle = CCSprite.sprite(Utilities.getPathForResource("Title_Name.png"));
		_dcLogo = CCSprite.sprite(Utilities.getPathForResource("Title_DCLogo.png"));
		_titleButton = CCSprite.sprite(Utilities.getPathForResource("Title_Button.png"));
		// Only background and foreground take a bottom-left anchor; title, logo and button keep
		// the default anchor.
		_staticBG.setAnchorPoint(CGPoint.make(0.f, 0.f));
		_staticFG.setAnchorPoint(CGPoint.make(0.f, 0.f));
		if (!Utilities.isiPad()){
		_staticFG.setPosition(CGPoint.make(-45.f, 0.f));
		_staticBG.setPosition(CGPoint.make(-45.f, 0.f));
		_staticTitle.setPosition(CGPoint.make(240.f,95.f));
		_dcLogo.setPosition(CGPoint.make(240.f,302.f));
		_titleButton.setPosition(CGPoint.make(240.f,25.f));
		}
		else{
			// Stretches the art to 105% of the screen, with 1024 by 768 as its base size; on a
			// 1024-wide screen the x scale is 1024 × 1.05 / 1024 = 1.05.
			_staticBG.setScaleX(Utilities.getWidth() * 1.05f* 1/1024.f);
			_staticBG.setScaleY(Utilities.getHeight() * 1.05f* 1/768.f);
			_staticFG.setScaleX(Utilities.getWidth() * 1.05f* 1/1024.f);
			_staticFG.setScaleY(Utilities.getHeight() * 1.05f* 1/768.f);
			_staticFG.setPosition(CGPoint.make(-192.f, 0.f));
			_staticBG.setPosition(CGPoint.make(-192.f, 0.f));
			// Centre x is the screen width times 240/480, which is the middle, minus half a
			// content width; each sprite is offset by its own width.
			_staticTitle.setPosition(CGPoint.make((Utilities.getWidth()* 240.f)/480.f - _staticTitle.getContentSize().width /2.f,95.f*Utilities.getHeight()/320.f));
			_dcLogo.setPosition(CGPoint.make((Utilities.getWidth()* 240.f)/480.f - _dcLogo.getContentSize().width/2.f,302.f*Utilities.getHeight() /320.f));
			_titleButton.setPosition(CGPoint.make((Utilities.getWidth()* 240.f)/480.f - _titleButton.getContentSize().width /2.f,25.f*Utilities.getHeight()/320.f));
		}
		// Z 0 and 2 leave layer 1 for the bubbles that update adds, so bubbles show in front of
		// the background but behind the foreground.
		this.addChild(_staticBG, 0);
		this.addChild(_staticFG, 2);
		this.addChild(_staticTitle, 3);
		this.addChild(_dcLogo, 4);
		this.addChild(_titleButton, 5);
		_titleButton.setVisible(true);

	}
	public void update(float dt){
		if (_generateBubbles){
			DynamicBubble b = new DynamicBubble(String.format("pps2_title_bubble%d.png",GameConstant.random.nextInt(3)+1), _isDimmed);
			DynamicBubble b2 = new DynamicBubble(String.format("pps2_title_bubble%d.png",GameConstant.random.nextInt(3)+1), _isDimmed);
			if (!Utilities.isiPad()){
				b.setPosition(CGPoint.make(64.f,50.f));
				b2.setPosition(CGPoint.make(425.f,50.f));
			}
			else{
				b.setPosition(CGPoint.make((Utilities.getWidth()/540.f) *64.f,Utilities.getHeight()/320.f *50.f));
				b2.setPosition(CGPoint.make((Utilities.getWidth()/540.f)* 425.f,Utilities.getHeight()/320.f *50.f));
			}
			this.addChild(b, 1);
			this.addChild(b2, 1);
		}
	}
	@Override
	public void cleanup(){
		this.removeChild(_staticBG, true);
		this.removeChild(_staticFG, true);
		this.removeChild(_staticTitle, true);
		this.removeChild(_titleButton, true);
		super.cleanup();
	}
}
