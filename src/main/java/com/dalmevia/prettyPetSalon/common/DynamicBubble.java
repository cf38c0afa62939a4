/*
 * Drives one bubble sprite that rises, sways, spins and fades, then removes itself from its
 * parent. The constructor picks a random sway phase and spin, schedules update every frame and
 * starts a fade whose end calls destroy. That removal runs cleanup, which stops updates and nulls
 * the sprite that update checks for.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.velvovan.utilities.Utilities;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class DynamicBubble extends CCNode {
	public CCSprite _bubbleSprite;
	public float _alpha;
	public float _verticalSpeed;
	public float _horizontalSpeed;
	public CGPoint _updateVector ;
	public float _clock;
	public float _phase;
	public float _spin;
	
	public DynamicBubble(String image_path, boolean shouldDim){
		super();
		_bubbleSprite = CCSprite.sprite(Utilities.getPathForResource(image_path));
		this.addChild(_bubbleSprite);
		_verticalSpeed = 1.f;
		_horizontalSpeed = 0.f;
		_updateVector = CGPoint.make(_horizontalSpeed,_verticalSpeed);
		_clock = 0;
		_phase = GameConstant.random.nextFloat() * 1024.f;
		// nextFloat is in [0,1), so the spin lies in (-0.5, 0.5] degrees added to the rotation
		// each frame.
		_spin = (1.f - 2.f *GameConstant.random.nextFloat()) * 0.5f;
		this.schedule("update");
		if (shouldDim){
			_bubbleSprite.setOpacity(128);
			_bubbleSprite.runAction(CCTintTo.action(.2f, ccColor3B.ccc3(128,128,128)));
		}
		// The fade length is the bubble's lifetime, since destroy runs when it ends; a dimmed
		// bubble fades from 128 rather than full alpha.
		if (!Utilities.isiPad())
			_bubbleSprite.runAction(CCSequence.actions(CCFadeOut.action(6.f * Utilities.getScaleY()),CCCallFunc.action(this, "destroy")));
		else
			_bubbleSprite.runAction(CCSequence.actions(CCFadeOut.action(7.f * Utilities.getHeight()/320.f),CCCallFunc.action(this, "destroy")));
		
	}
	public void update(float dt){
		if (_bubbleSprite != null){
			_clock+= dt;
			_horizontalSpeed = sineFunc(_clock);
			_updateVector = CGPoint.make(_horizontalSpeed,_verticalSpeed);
			// Steps are per frame and not scaled by dt: one unit up and at most half a unit
			// sideways, so speed follows the frame rate.
			this.setPosition(CGPoint.make(this.getPosition().x + _updateVector.x,this.getPosition().y + _updateVector.y));
			this.setRotation(this.getRotation() + _spin);
		}
	}
	public void destroy(){
		if (this.getParent() != null)
			this.getParent().removeChild(this, true);
	}
	@Override
	public void cleanup(){
		this.unschedule("update");
		this.removeChild(_bubbleSprite, true);
		_bubbleSprite = null;
		super.cleanup();
	}
	public float sineFunc(float time){
		float A = 0.5f;
		float B = 1.f;
		float C = 0;
		return (float) (A *Math.sin((_phase + time) * B) + C);
	}
}
