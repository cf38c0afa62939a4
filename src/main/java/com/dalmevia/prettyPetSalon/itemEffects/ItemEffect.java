package com.dalmevia.prettyPetSalon.itemEffects;

import com.dalmevia.prettyPetSalon.shop.Shop;

public class ItemEffect implements ItemEffectProtocol{
	protected float _remaining;
	protected ItemEffectAnim _effectAnim;
	protected int mEffectLevel = 1;

	public ItemEffect(){}

	//ItemEffectProtocol:
	// Note - effect duration is measured in stage time, and not in game time. Use as necessary.
	public float effectDuration() { return 0; }
	/**
	 * Base defaults; subclasses override only what they change.
	 */
	public int defaultCount() { return 666; }
	public int defaultLevel() { return 1; }

    public void setLevel(int mLevel) { this.mEffectLevel = mLevel; }
	public float cooldownDuration() { return 0; }
	public void cooldown(float remaining_time) { _remaining = remaining_time; }
	public float remainingTime() { return _remaining; }
	public void endCooldown() { _remaining = 0.0f; }

	// Triggers the start of the item's effect.
	public void startEffect() {
	}
	// A once-per-frame callback resulting from the UPDATE event.
	public void updateEffect(float elapsedTime){
		// This releases the pause taken in startEffect, then drops the animation so the resume
		// runs only once.
		if(_effectAnim!=null && _effectAnim.isAnimFinished())
		{
			Shop.pShop.resumeGame();
			_effectAnim.release();
			_effectAnim = null;
		}
	}
	// Triggers the end of the item's effect.
	public void endEffect(float elapsedTime){}

}
