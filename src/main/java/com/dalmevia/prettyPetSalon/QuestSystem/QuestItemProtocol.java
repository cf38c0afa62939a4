/*
 * Callbacks a quest relies on: evaluating condition strings, reporting per-condition state, and
 * receiving complete, fail and mark events.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

public interface QuestItemProtocol {
	public boolean questConditionFinished(String condition);

	public QuestConditionState[] questConditionState(String condition);

	public void notifyQuestComplete(QuestItem item);

	public void notifyQuestFail(QuestItem item);

	public void markQuestComplete(QuestItem item);
}
