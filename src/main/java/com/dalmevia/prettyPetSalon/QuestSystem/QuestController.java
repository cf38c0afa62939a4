/*
 * Holds the quest pool loaded from a property-list dictionary and the set of quests the player
 * currently has. It drives both through a QuestItemProtocol delegate. loadQuestListNamed must run
 * first, because picking, lookup and restoring by id all read _questPool and find nothing while it
 * is null. Each add, remove or clear writes the active ids to NSUserDefaults, and loadActiveQuest
 * reads them back. The controller's delegate is copied onto an item when it is drawn or activated,
 * since an item's checks consult only its own delegate.
 */
package com.dalmevia.prettyPetSalon.QuestSystem;

import android.util.Log;

import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

public class QuestController {

	/**
	 * One QuestItem per top-level key of the loaded list; null until a load succeeds, and reset to
	 * null when a later load fails.
	 */
	QuestItem[] _questPool;
	/**
	 * Holds the shared pool instances, so adding the same quest twice keeps one entry.
	 */
	Set<QuestItem> _activeQuests;
	public QuestItemProtocol questDelegate;

	public QuestController() {
		Log.i("QuestController", "construtor");
		_activeQuests = new HashSet<QuestItem>();
	}

	public QuestController(String plistPath) {
		this();
		loadQuestListNamed(plistPath);
	}

	/**
	 * Missing fields are logged and left null: a null prerequisite makes the quest always eligible
	 * and a null condition makes it never complete.
	 */
	public void loadQuestListNamed(String plistPath) {
		if (_questPool != null) {
			_questPool = null;
		}

		NSDictionary questList = NSDictionary.dictionaryWithContentsOfFile(plistPath);

		if (questList == null) {
			Log.e("QuestController", "Warning: Failed to load quest list. Quest system is unavailable." + plistPath);
		} else {
			_questPool = new QuestItem[questList.count()];
			for (int i = 0; i < questList.count(); i++) {
				QuestItem item = new QuestItem();
				// Keys are read by index from allKeys, so pool order follows that array.
				item.quest_id = (String) questList.allKeys().objectAtIndex(i);
				NSDictionary questobj = (NSDictionary) questList.objectForKey(item.quest_id);

				/*
				 * form questList { (string)quest_id (dictionary){ prerequisite(string) condition(string) rewardcode(string) } }
				 */

				if (questobj.objectForKey("prerequisite") != null) {
					item.prerequisite = (String) questobj.objectForKey("prerequisite");
				} else {
					Log.e("QuestController", "quest list format error: required field \"prerequisite\" is missing");
				}
				if (questobj.objectForKey("condition") != null) {
					item.condition = (String) questobj.objectForKey("condition");
				} else {
					Log.e("QuestController", "quest list format error: required field \"condition\" is missing");
				}
				if (questobj.objectForKey("rewardcode") != null) {
					item.rewardcode = (String) questobj.objectForKey("rewardcode");
				} else {
					Log.e("QuestController", "quest list format error: required field \"rewardcode\" is missing");
				}
				_questPool[i] = item;
			}
		}
	}

	public QuestItem getRandomEligibleQuest() {
		QuestItem q = null;
		if ((_questPool == null) || (_questPool.length <= 0)) {
			q = null;
		} else {
			Random rand = new Random();
			int availableQuest = _questPool.length;
			// The index is a random non-negative int reduced modulo the pool size; for example, 5
			// quests give 0 to 4.
			int rdx = rand.nextInt(Integer.MAX_VALUE) % availableQuest;

			// Bounds the retries: with 5 quests failsafe is 100, allowing the first draw plus 100
			// redraws before giving up with null.
			int failsafe = availableQuest * 20;
			Log.i("QuestSystem", "random number = " + rdx);
			q = _questPool[rdx];
			// Set before the check because checkPrerequisite treats an item with no delegate as
			// eligible.
			q.questDelegate = this.questDelegate;
			// Draws are with replacement and do not consult _activeQuests.
			while (!q.checkPrerequisite()) {
				if (failsafe <= 0) {
					q = null;
					break;
				}
				rdx = rand.nextInt(Integer.MAX_VALUE) % availableQuest;
				q = _questPool[rdx];
				q.questDelegate = this.questDelegate;
				failsafe--;
			}
			// Only running out of draws without an eligible quest counts as a failure.
			if (q != null) {
				Log.i("QuestSystem", "getRandomEligibleQuest " + q.quest_id);
			} else {
				Log.i("QuestSystem", "failsafe <= 0 ");
				q = null;
			}
		}

		return q;
	}

	public QuestItem getQuestbyID(String quest_id) {
		QuestItem q = null;
		if (_questPool != null) {

			for (int i = 0; i < _questPool.length; i++) {
				// Returns the first match, which is the same instance each time, so flags such as
				// notified and marked persist between activations.
				if (_questPool[i].quest_id.equals(quest_id)) {
					q = _questPool[i];
					break;
				}
			}
		}
		return q;
	}

	public Set<QuestItem> getActiveQuest() {
		return _activeQuests;
	}

	public void addToCurrentQuestbyID(String quest_id) {
		QuestItem q = getQuestbyID(quest_id);
		if (q != null) {
			addToCurrentQuest(q);
		}

	}

	public void removeCurrentQuestbyID(String quest_id) {
		QuestItem q = getQuestbyID(quest_id);
		if (q != null) {
			removeFromCurrentQuest(q);
		}

	}

	public void addToCurrentQuest(QuestItem quest) {
		quest.questDelegate = this.questDelegate;

		// Resetting notified lets this quest send a fresh complete or fail notification.
		quest.notified = false;
		_activeQuests.add(quest);
		Log.i("QuestController","Added to Current Quest : "+quest.quest_id);
		// Saved on every change, so the stored list mirrors _activeQuests after each add, remove
		// or clear.
		this.saveActiveQuests();

	}

	public void removeFromCurrentQuest(QuestItem quest) {
		if (_activeQuests.contains(quest)) {
			_activeQuests.remove(quest);
		}
		this.saveActiveQuests();
	}

	public void clearCurrentQuest() {
		// Removing the set from itself empties it.
		_activeQuests.removeAll(_activeQuests);
		this.saveActiveQuests();
	}

	public void saveActiveQuests() {
		Iterator<QuestItem> QuestItemList = _activeQuests.iterator();
		// Set iteration order is unspecified, so the saved id order can differ from the order in
		// which quests were added.
		String[] activeQuestList = new String[_activeQuests.size()];
		int i = 0;
		while (QuestItemList.hasNext()) {
			activeQuestList[i] = QuestItemList.next().quest_id;
			Log.i("QuestController", "SaveActiveQuest : "+ activeQuestList[i] );
			i++;
		}
		NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
		defaults.setObject(activeQuestList, "DATA_ACTIVE_QUESTS");
	}

	public void loadActiveQuest() {
		Log.i("QuestController", "loadActiveQuest");
		// Active quests are restored only while daily challenges are enabled.
		if (DataConrtoller.getDailyChallengeEnabled()) {

			NSUserDefaults defaults = NSUserDefaults.standardUserDefaults();
			String[] activeQuestList = (String[]) defaults.objectForKey("DATA_ACTIVE_QUESTS");
			if (activeQuestList == null) {
				Log.i("QuestController", "activeQuestList is null");
			} else {
				for (int i = 0; i < activeQuestList.length; i++) {
					// Each restore goes through addToCurrentQuest, which saves the list again; ids
					// no longer in the pool are skipped.
					this.addToCurrentQuestbyID(activeQuestList[i]);
					Log.i("QuestController", "loadActiveQuest : "+ activeQuestList[i]);
				}
			}
		}
	}

	public void updateCurrentQuest() {
		Iterator<QuestItem> activeQuestList = _activeQuests.iterator();
		while (activeQuestList.hasNext()) {
			QuestItem q = activeQuestList.next();
			// The state is refreshed first, since the notify methods query the delegate only when
			// currentState is null.
			q.currentState = q.checkConditionState();
			if (q.checkCondition()) {
				q.notifyQuestComplete();
			} else {
				q.notifyQuestFail();
			}
		}
	}

	/**
	 * Records outcomes without removing quests from the active set; complete quests are reported
	 * to the delegate, while failed ones only set marked.
	 */
	public void markCompleteQuests() {
		Iterator<QuestItem> activeQuestList = _activeQuests.iterator();
		while (activeQuestList.hasNext()) {
			QuestItem q = activeQuestList.next();
			if (q.checkCondition()) {
				q.markQuestComplete();
			} else {
				q.currentState = q.checkConditionState();
				q.markQuestFail();
			}
			Log.i("QuestSystem", "Quest is Marked : " + q.quest_id);
		}
	}

}
