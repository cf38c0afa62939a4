/*
 * One scheduled effect: its effect, its scheduled time, the start, end and cooldown-end times set
 * on activation, and its state.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

class ItemEffectEvent
{
	public ItemEffectProtocol mItemEffect;
	public float eventTime;
	public float startTime;
	public float endTime;
	public float cooldownTime;

	public ITVE_EVENT_STATE eventState;	
};
