/*
 * Draws a button sprite with a cooldown shade that shrinks as an attached ItemEffect runs down.
 * The scheduled update recomputes cooldownRatio each frame and turns it into a scissor box in
 * screen pixels. visit then draws the overlay child clipped to that box. lock, unlock and update
 * all dereference _overlay or _light, so setOverlayPath and setLightPath must be called before the
 * first update tick, as CCItemBar does straight after construction.
 */
package com.dalmevia.prettyPetSalon.common;

import com.dalmevia.prettyPetSalon.itemEffects.ItemEffect;
import com.velvovan.graphic.GraphicEngine;
import com.velvovan.utilities.Utilities;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class CCTimerSprite extends CCSprite
{

	public ItemEffect itemEffect;
	/**
	 * Fraction of effect plus cooldown time still left, from 0 to 1; it is 0 when no effect is
	 * attached.
	 */
	public double cooldownRatio;
	/**
	 * Set true on every update; CCItemBar clears it when attaching an effect.
	 */
	public boolean updated;
	/**
	 * Holds x, y, width and height for glScissor, in scaled pixels.
	 */
	public double[] scissorbox = new double[4];
	public CCSprite _light;
	public CCSprite _overlay;
	public String _overlayPath;
	public String _lightPath;

	public float _clock;

	public double _displayRatio;

	public String name;
	
	public String lightPath;
	
	public String overlayPath;

	public CCTimerSprite(String filename) {
		super(filename);

		this.schedule("update");
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	/**
	 * Shows the overlay at 200 of 255 opacity; how much of it shows is set by the scissor box.
	 */
	public void lock() {
		_overlay.setVisible(true);
		_overlay.setOpacity(200);
	}

	/**
	 * Hides the overlay and flashes the light at full opacity, then fades it out over 1.5 seconds.
	 */
	public void unlock() {
		_overlay.setVisible(false);
		_light.setOpacity(255);
		GraphicEngine.fadeOutSprite(_light, 1.5f);
	}

	public void update(float dt) {
		_clock += dt;
		updated = true;

		if (itemEffect != null) {
			// For example, 15 seconds remaining with a 10 second effect and 20 second cooldown
			// gives 15 / 30 = 0.5.
			cooldownRatio = itemEffect.remainingTime()
					/ (itemEffect.effectDuration() + itemEffect
							.cooldownDuration());

			// Only an exact 0 remaining time ends the cooldown. That drops the effect and unlocks
			// once.
			if (itemEffect.remainingTime() == 0.0f) {
				cooldownRatio = 0.0;
				itemEffect = null;

				this.unlock();

			}
		} else {
			cooldownRatio = 0.0;
		}

		//
		// update scissor box
		//
		CGPoint wpt = convertToWorldSpace(_overlay.getPosition().x,
				_overlay.getPosition().y);
		wpt.x -= _overlay.getContentSize().width / 2;
		wpt.y -= _overlay.getContentSize().height / 2;

		// The clip height is the overlay height less 10, times the ratio. A 70-high overlay at
		// ratio 0.5 shows 30.
		CGPoint wpsize = CGPoint.make(_overlay.getContentSize().width,
				(float) ((_overlay.getContentSize().height - 10) * cooldownRatio));

		// glScissor works in pixels, so the point values are scaled by the director's UI scale.
		CGPoint uiscale = CCDirector.sharedDirector().getUIScale();

		wpt.x *= uiscale.x;
		wpt.y *= uiscale.y;

		wpsize.x *= uiscale.x;
		wpsize.y *= uiscale.y;

		scissorbox[0] = wpt.x;
		scissorbox[1] = wpt.y;
		scissorbox[2] = wpsize.x;
		scissorbox[3] = wpsize.y;
	}

	@Override
	public void visit(GL10 gl) {
		if (!this.getVisible())
			return;

		gl.glPushMatrix();

		if (this.getGrid() != null && this.getGrid().isActive()) {
			getGrid().beforeDraw(gl);
			this.transformAncestors(gl);
		}

		this.transform(gl);

		// draw children zOrder < 0
		for (CCNode child : this.getChildren()) {

			if (child.getZOrder() < 0) {
				if (child.equals(_overlay)) {
					gl.glEnable(GL10.GL_SCISSOR_TEST);
					gl.glScissor((int) scissorbox[0],
							(int) scissorbox[1], (int) scissorbox[2],
							(int) scissorbox[3]);

					child.visit(gl);

					gl.glDisable(GL10.GL_SCISSOR_TEST);
				} else
					child.visit(gl);
			} else
				break;
		}

		// self draw
		this.draw(gl);

		// draw children zOrder >= 0

		for (CCNode child : this.getChildren()) {
			if (child.getZOrder() < 0)
				continue;

			if (child.equals(_overlay)) {
				gl.glEnable(GL10.GL_SCISSOR_TEST);
				gl.glScissor((int) scissorbox[0], (int) scissorbox[1],
						(int) scissorbox[2], (int) scissorbox[3]);

				child.visit(gl);

				gl.glDisable(GL10.GL_SCISSOR_TEST);
			} else
				child.visit(gl);

		}

		if (this.getGrid() != null && this.getGrid().isActive()) {
			this.getGrid().afterDraw(gl, this);
		}

		gl.glPopMatrix();
	}

	public String overlayPath() {
		return String.copyValueOf(_overlayPath.toCharArray());
	}

	/**
	 * The first call creates the overlay, centred on this sprite at z 0. Later calls with a
	 * different path reference only swap its texture through the shared cache.
	 */
	public void setOverlayPath(String overlayPath) {
		if (overlayPath != _overlayPath) {
			if (_overlayPath != null) {
				_overlayPath = null;
			}

			_overlayPath = String.copyValueOf(overlayPath.toCharArray());

			if (_overlay == null) {
				_overlay = CCSprite.sprite(Utilities
						.getPathForResource(_overlayPath));
				_overlay.setPosition(CGPoint.make(this.getContentSize().width / 2,
						this.getContentSize().height / 2));
				this.addChild(_overlay, 0);
			} else {
				CCTexture2D tex = CCTextureCache.sharedTextureCache()
						.addImage(Utilities.getPathForResource(_overlayPath));
				_overlay.setTexture(tex);
			}

		}
	}

	public String lightPath() {
		return String.copyValueOf(_lightPath.toCharArray());
	}

	/**
	 * Works like setOverlayPath, except that a newly created light starts fully transparent until
	 * unlock flashes it.
	 */
	public void setLightPath(String lightPath) {
		if (lightPath != _lightPath) {
			if (_lightPath != null) {
				_lightPath = null;
			}

			_lightPath = String.copyValueOf(lightPath.toCharArray());

			if (_light == null) {
				_light = CCSprite.sprite(Utilities
						.getPathForResource(_lightPath));
				_light.setPosition(CGPoint.make(this.getContentSize().width / 2,
						this.getContentSize().height / 2));
				_light.setOpacity(0);
				this.addChild(_light, 0);
			} else {
				CCTexture2D tex = CCTextureCache.sharedTextureCache()
						.addImage(Utilities.getPathForResource(_lightPath));
				_light.setTexture(tex);
			}

		}
	}
}
