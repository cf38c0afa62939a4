/*
 * Represents one quest definition plus its status for the current activation, with every check
 * handed to questDelegate using the prerequisite or condition string. The controller sets the
 * delegate, refreshes currentState and then calls a notify method. The notified flag limits each
 * activation to at most one notification. Without a delegate, prerequisites pass, conditions fail
 * and no notification is sent.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

import android.util.Log;

public class QuestItem {
	public String quest_id;
	public String prerequisite;
	public String condition;
	public String rewardcode;
	public QuestItemProtocol questDelegate;
	/**
	 * Cached state from the delegate; the notify methods fetch it only when it is null, so callers
	 * refresh it to get current values.
	 */
	public QuestConditionState[] currentState;
	public boolean notified;
	public boolean marked;

	public boolean checkPrerequisite() {
		if ((questDelegate == null) || (prerequisite == null)) {
			Log.i("QuestSystem","checkPrerequisite return true :"+ prerequisite + " delegate :" + questDelegate);
			return true;
		}
		Log.i("QuestSystem","checkPrerequisite : " + prerequisite + questDelegate.questConditionFinished(prerequisite));
		return questDelegate.questConditionFinished(prerequisite);
	}

	public QuestConditionState[] checkPrerequisiteState() {
		if ((questDelegate == null) || (prerequisite == null)) {
			Log.i("QuestSystem","checkPrerequisiteState : "+ prerequisite + "questDelegate :"+questDelegate);
			return null;
		}
		Log.i("QuestSystem","checkPrerequisiteState : "+ prerequisite);
		return questDelegate.questConditionState(prerequisite);
	}

	public boolean checkCondition() {
		if ((questDelegate == null) || (condition == null)) {
			return false;
		}
		return questDelegate.questConditionFinished(condition);
	}

	public QuestConditionState[] checkConditionState() {
		if ((questDelegate == null) || (condition == null)) {
			Log.i("QuestSystem","checkConditionState : "+ condition + "questDelegate :"+questDelegate);
			return null;
		}
		return questDelegate.questConditionState(condition);
	}

	public void notifyQuestComplete() {
		if (questDelegate != null) {
			if (!notified) {
				if (currentState == null) {
					currentState = this.checkConditionState();
				}
				boolean result = true;
				// Each pass overwrites result, so the last entry's flags decide; an empty array
				// leaves it true.
				for (int i = 0; i < currentState.length; i++) {
					QuestConditionState s = currentState[i];

					if (s.reportComplete && s.complete) {

						result = true;
					} else {
						result = false;
					}
				}
				if (result) {
					questDelegate.notifyQuestComplete(this);
					notified = true;
				}
				Log.i("QuestSystem", "");
			}
		}
	}

	public void notifyQuestFail() {
		if (questDelegate != null) {
			if (!notified) {
				if (currentState == null) {
					currentState = this.checkConditionState();
				}
				boolean result = false;
				// A single entry with both fail flags set is enough to send the failure notice.
				for (int i = 0; currentState != null && i < currentState.length; i++) {
					QuestConditionState s = currentState[i];
					if (s.reportFail && s.fail) {

						result = true;
					}

				}
				if (result) {
					questDelegate.notifyQuestFail(this);
					notified = true;
				}
			}
		}

	}

	public void markQuestComplete() {
		if (questDelegate != null) {
			questDelegate.markQuestComplete(this);
		}
		marked = true;

		return;
	}

	/**
	 * Unlike markQuestComplete, nothing is reported to the delegate.
	 */
	public void markQuestFail() {
		marked = true;
		return;
	}
}
