/*
 * Callback QuestReport invokes from dismiss, when its closing animation begins.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

public interface QuestReportDelegate {
	public void didDismissQuestReport (QuestReport questReportPopup);
}
