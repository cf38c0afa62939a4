package com.dalmevia.prettyPetSalon.QuestSystem;

import static org.junit.Assert.*;


import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.shop.Shop;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

import java.util.Arrays;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Daily challenge (offered at the next-day button, progress on the help button, judged at
 * closing), quest notifications during the day, and the VIP day every 30th day.
 */
public class ChallengeTest extends GameTest {
	static final String HELP = "images/Challenga_Btn.png";

	/**
	 * Continues a saved game holding the given keys (between days: DATA_SHOPSTATE 1) and, when
	 * quests are given, the challenge it had running.
	 */
	private void continueSave(String[] quests, String... keyValues) {
		seed("SYS_LOYALTY_01", "1");
		seed(keyValues);
		toMenu();
		if (quests != null)
			NSUserDefaults.standardUserDefaults().setObject(quests, "DATA_ACTIVE_QUESTS");
		tap(sprite("images/btn_txt_resume.png"));
		run(5);
	}

	private static String[] activeQuests() {
		return (String[])NSUserDefaults.standardUserDefaults().objectForKey("DATA_ACTIVE_QUESTS");
	}

	/** Sound effects are not bundled, so each play asks for the file again and logs it. */
	private static int plays(String file) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundEngine"))
			if (item.msg.equals("b4 load sound effect:" + file + ".wav"))
				n++;
		return n;
	}

	private void closeShop() {
		MainScene.shopTime = GameConstant.TIME_OF_ONE_DAY - 0.5f;
		run(2);
	}

	@Test
	public void nextDayOffersEligibleChallengeWhichFailsAtClosingUnplayed() {
		continueSave(null, "DATA_DAY", "3", "DATA_SHOPSTATE", "1", "DATA_MONEY", "500", "DATA_CHALLENGE_CONSECUTIVE", "2");
		tap(sprite("images/btn_NextDay.png"));
		run(2);
		assertNotNull(label("Today's Challenge"));
		assertNotNull(label("(0/"));
		// Day 3 at level 1: quests needing level 2 or more are not drawn.
		assertEquals(1, activeQuests().length);
		assertTrue(activeQuests()[0], Arrays.asList("dc_customers_5", "dc_income_300", "dc_services_8", "dc_noangry", "dc_happy_6").contains(activeQuests()[0]));
		assertEquals(3, MainScene.nShopDay);

		// Closing the intro starts the day, with the challenge on the help button.
		CCSprite dim = Interface.pInterface.questReport._dimBG;
		tap(label("OK"));
		run(0.25f);
		assertTrue("backdrop fades out", dim.getOpacity() > 0 && dim.getOpacity() < 255);
		run(1);
		assertEquals(4, MainScene.nShopDay);
		assertEquals(SHOP_STATE.SHOP_WORKINGHOUR, Shop.pShop.getShopState());
		assertNotNull(sprite(HELP));

		int fails = plays("challenge_fail");
		closeShop();
		assertNotNull(label("Challenge Failed"));
		assertNotNull(sprite("images/MissionFail.png"));
		assertEquals(fails + 1, plays("challenge_fail"));
		assertEquals(1, DataConrtoller.getChallengeFailCount());
		assertEquals(0, DataConrtoller.getChallengeCompleteStreak());
		assertEquals(0, activeQuests().length);
		assertEquals(500, DataManager.getIntForKey("DATA_MONEY"));

		// With the challenge setting off (SYS_CHALLENGE) the next day just starts.
		tap(label("OK"));
		run(1);
		tap(240, 160);
		run(3);
		DataManager.setBool(false, DataConrtoller.SYS_CHALLENGE);
		tap(sprite("images/btn_NextDay.png"));
		run(1);
		assertNull(label("Today's Challenge"));
		assertEquals(5, MainScene.nShopDay);
		assertNull(sprite(HELP));
	}

	@Test
	public void helpShowsProgressAndAnAngryCustomerFailsTheNoAngryChallenge() {
		continueSave(new String[] { "dc_noangry" }, "DATA_DAY", "3", "DATA_SHOPSTATE", "0", "DATA_SHOPTIME", "1");
		tap(sprite(HELP));
		run(1);
		assertNotNull(label("Serve 3 customers (0/3)"));
		assertNotNull(label("No angry customers (0/0)"));
		assertNotNull(sprite("images/MissionIcon.png"));
		float t = MainScene.shopTime;
		run(1);
		assertEquals("paused under the report", t, MainScene.shopTime, 0);
		tap(label("OK"));
		run(1);
		assertTrue(MainScene.shopTime > t);

		// Nobody is served: the first customer to lose patience fails the challenge at once.
		for (int i = 0; i < 60 && MainScene.nCustomerAngryCountToday == 0; i++)
			run(1);
		assertEquals(1, MainScene.nCustomerAngryCountToday);
		assertNotNull(sprite("images/ChallengaFail_PopUp.png"));
		run(3);
		assertNull("the notice leaves", sprite("images/ChallengaFail_PopUp.png"));
	}

	@Test
	public void challengeMetAtClosingPaysBothRewardsAndExtendsTheStreak() {
		// Eight customers paid and two left angry: "customers>=8;angry<=2" holds at closing.
		continueSave(new String[] { "dc_fewangry" }, "DATA_DAY", "5", "DATA_SHOPSTATE", "0", "DATA_SHOPTIME", "1",
				"DATA_MONEY", "500", "DATA_CUSTOMER_TODAY", "8", "DATA_CUSTOMER_ANGRYCOUNT", "2", "DATA_CHALLENGE_CONSECUTIVE", "2");
		assertNotNull(sprite(HELP));
		int wins = plays("challenge_success");
		closeShop();
		assertNotNull(label("Challenge Complete!"));
		assertNotNull(sprite("images/MissionComplete.png"));
		assertNotNull(sprite("images/money.png"));
		assertNull("second reward shown", sprite("images/Reward_Block.png"));
		assertEquals(wins + 1, plays("challenge_success"));
		assertEquals(800, MainScene.nShopMoney);
		assertEquals(800, DataManager.getIntForKey("DATA_MONEY"));
		assertEquals(11, ((NSDictionary)NSUserDefaults.standardUserDefaults().objectForKey("SYS_SPITEM_BTN_WildcardBonus")).objectForKey("ITEM_COUNT"));
		assertEquals(1, DataConrtoller.getChallengeCompleteCount());
		assertEquals(3, DataConrtoller.getChallengeCompleteStreak());
		assertNull(sprite(HELP));

		// Its OK leaves the day's report for the player: the next day waits for the button.
		tap(label("OK"));
		run(2);
		assertNull(label("Challenge Complete!"));
		assertEquals(UI_STATE.UI_GAMEPLAY_REPORT, Interface.pInterface.curUIState);
		assertEquals(5, MainScene.nShopDay);
	}

	/** Waits for two customers; special guests' images start with SP_ (V), others' with CUS (c). */
	private String arrivals() {
		String s = "";
		for (int i = 0; i < 30 && s.length() < 2; i++) {
			run(1);
			s = "";
			for (CCNode n : visibleNodes())
				if (n instanceof CCSprite && ((CCSprite)n).getImageName() != null && ((CCSprite)n).getImageName().matches("(SP_|CUS).*"))
					s += ((CCSprite)n).getImageName().startsWith("SP_") ? 'V' : 'c';
		}
		return s;
	}

	@Test
	public void everyThirtiethDayOffersVipDayDeclinedIsNormalAcceptedOnlyVips() {
		continueSave(null, "DATA_DAY", "29", "DATA_SHOPSTATE", "1");
		tap(sprite("images/btn_NextDay.png"));
		run(1);
		assertNotNull(label("VIP Day!"));
		assertNull(label("Today's Challenge"));
		tap(sprite("images/btn_txt_no.png"));
		// At most one special guest at a time on a normal day.
		String in = arrivals();
		assertTrue(in, in.contains("c"));
		assertEquals(30, MainScene.nShopDay);
		assertNull("no daily challenge either", sprite(HELP));

		// The next time the 30th day comes round the warning is back; yes brings only VIPs.
		closeShop();
		tap(240, 160);
		run(3);
		MainScene.nShopDay = 59;
		tap(sprite("images/btn_NextDay.png"));
		run(1);
		assertNotNull(label("VIP Day!"));
		tap(sprite("images/btn_txt_yes.png"));
		in = arrivals();
		assertTrue(in, in.matches("VV+"));
		assertEquals(60, MainScene.nShopDay);
	}
}
