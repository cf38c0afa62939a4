/*
 * Plain mutable record of one condition's progress and its complete and fail flags, read by
 * QuestItem.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

public class QuestConditionState {
	public String condition = null;
	public boolean complete;
	public boolean reportComplete;
	public boolean fail;
	public boolean reportFail;
	public double maxprogress;
	public double progress;
	public String custemdata = null;
}
