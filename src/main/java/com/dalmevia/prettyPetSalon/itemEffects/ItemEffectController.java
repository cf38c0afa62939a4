/*
 * Runs item effects on a timeline ordered by scheduled stage time. update moves each due event
 * from waiting to active to cooldown, calling the effect's start, update, end and cooldown
 * methods. Finished events are removed. Scheduling inserts in time order, and cancel methods end
 * effects early. mStageTime is the last time given to update, and it dates delays and
 * cancellations.
 */
package com.dalmevia.prettyPetSalon.itemEffects;

import com.velvovan.iPhoneToAndroid.NSMutableArray;

public class ItemEffectController
{
	private float mStageTime = 0.0f;
	/**
	 * Kept in ascending eventTime order by insertAndSort.
	 */
	private NSMutableArray mTimeline = new NSMutableArray();

	// Relative to stage time, not game time.
	// Should already have allocated ItemEffects before using.
	public void scheduleEffectAtTime(ItemEffectProtocol fx, float start_time)
	{
		ItemEffectEvent itv_start = new ItemEffectEvent();
		itv_start.eventTime = start_time;
		itv_start.eventState = ITVE_EVENT_STATE.ITVE_EVENT_WAITING;
		itv_start.mItemEffect = fx;

		insertAndSort(itv_start);
	}

	public void scheduleEffectDelay(ItemEffectProtocol fx, float delayTime)
	{
		// A delay of 5 at stage time 12 schedules the effect at 17.
		scheduleEffectAtTime(fx, mStageTime + delayTime);
	}

	// Cancels every scheduled occurrence of the given effect.
	public void cancelEffect(ItemEffectProtocol fx)
	{
		// Only an active event gets endEffect; waiting and cooldown events are just dropped.
		for( int i = 0; i < mTimeline.count(); i++ )
		{
			ItemEffectEvent itv = (ItemEffectEvent) mTimeline.objectAtIndex(i);

			if( itv.mItemEffect == fx )
			{
				if( itv.eventState == ITVE_EVENT_STATE.ITVE_EVENT_ACTIVE )
				{
					itv.mItemEffect.endEffect(mStageTime);
					itv.mItemEffect.endCooldown();
				}

				mTimeline.removeObjectAtIndex(i);

				// Given the data structure, you'd see the need to step this index back once you cancel.
				--i;
			}
		}
	}

	public void cancelAllEffects()
	{
		while( mTimeline.count() > 0 )
		{
			// Every remaining event gets endEffect, whatever its state.
			ItemEffectEvent itv = (ItemEffectEvent) mTimeline.objectAtIndex(0);
			itv.mItemEffect.endEffect(mStageTime);
			itv.mItemEffect.endCooldown();
			mTimeline.removeObjectAtIndex(0);
		}
	}

	public void update(float stageTime)
	{
		mStageTime = stageTime;

		synchronized(mTimeline)
		{
			// Nothing to do if the timeline is empty.
			if( mTimeline.count() == 0 )
				return;

			// Walks the whole list rather than stopping at the first future event.
			for( int i = 0; i < mTimeline.count(); i++ )
			{
				ItemEffectEvent itv = (ItemEffectEvent) mTimeline.objectAtIndex(i);

				// Skip elements that are scheduled in the future.
				if( itv.eventTime > mStageTime )
					continue;
				
				if( itv.eventState == ITVE_EVENT_STATE.ITVE_EVENT_WAITING )
				{
					// With a 30s effect, no cooldown and stage time 100: endTime is 130,
					// cooldownTime is 130, and cooldown(30) is reported.
					itv.startTime = stageTime;
					itv.endTime = itv.mItemEffect.effectDuration() + stageTime;
					itv.cooldownTime = itv.endTime + itv.mItemEffect.cooldownDuration();
					itv.eventState = ITVE_EVENT_STATE.ITVE_EVENT_ACTIVE;
					itv.mItemEffect.startEffect();
					itv.mItemEffect.cooldown(itv.cooldownTime - mStageTime);
				}

				else if( itv.eventState == ITVE_EVENT_STATE.ITVE_EVENT_ACTIVE )
				{
					if( itv.endTime > mStageTime )
					{
						// The argument is the start minus the current time, so it is zero or
						// negative. Start 100 at time 105 gives -5.
						itv.mItemEffect.updateEffect(itv.startTime - mStageTime);
						itv.mItemEffect.cooldown(itv.cooldownTime - mStageTime);
					}
					else
					{
						// Once the end time is reached the event enters cooldown. With no
						// cooldown, the next update finds cooldownTime reached and removes it.
						itv.eventState = ITVE_EVENT_STATE.ITVE_EVENT_COOLDOWN;
						itv.mItemEffect.endEffect(itv.startTime - mStageTime);
						itv.mItemEffect.cooldown(itv.cooldownTime - mStageTime);
					}
				}

				else if(itv.eventState == ITVE_EVENT_STATE.ITVE_EVENT_COOLDOWN )
				{
					if( itv.cooldownTime > mStageTime )
					{
						itv.mItemEffect.cooldown(itv.cooldownTime - mStageTime);
					}
					else
					{
						itv.mItemEffect.endCooldown();
						// The removal here is followed by stepping the index back, so the next
						// event is processed this frame.
						mTimeline.removeObjectAtIndex(i);
						--i;
					}
				}
			}
		}
	}
	
	public int insertionIndexForEvent(ItemEffectEvent itv, int start_idx, int len) {
		return 0;
	}
	
	public int indexForEvent(ItemEffectEvent itv, int start_idx, int len) {
		return 0;
	}


	/**
	 * Puts the event before the first one with a strictly later time. Equal times keep their
	 * scheduling order: a new 5 goes after an existing 5 and before a 7.
	 */
	public void insertAndSort(ItemEffectEvent new_itv)
	{
		if( mTimeline.count() > 0 )
		{	
		
			boolean isLatest = true;
			for( int i = 0; i < mTimeline.count(); i++ )
			{								
				ItemEffectEvent itv = (ItemEffectEvent)mTimeline.objectAtIndex(i);
				if(new_itv.eventTime < itv.eventTime)
				{
					mTimeline.insertObject(new_itv, i);
					isLatest = false;
					break;
				}					
			}
			
			if(isLatest)
				mTimeline.addObject(new_itv);
		}
		else
		{
			mTimeline.addObject(new_itv);
		}
	}

	public void release()
	{
		mTimeline = null;
	}
};
