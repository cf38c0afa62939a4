package com.dalmevia.prettyPetSalon.itemEffects;

public interface ItemEffectProtocol
{
		// Note - effect duration is measured in stage time, and not in game time. Use as necessary. 
    float effectDuration();
    /**
     * remainingTime reports the effect time plus the cooldown time left.
     */
    float cooldownDuration();
    public int defaultCount();
    public int defaultLevel();
    void cooldown(float remaining_time);
    float remainingTime();
		void endCooldown();
    void startEffect();               // sent when the effect starts
    void updateEffect(float elapsedTime);       // triggered by update
    void endEffect(float elapsedTime);          // sent when the effect ends
};
