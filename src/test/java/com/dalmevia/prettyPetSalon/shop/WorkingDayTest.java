/*
 * Plays the salon's working day through the real game loop and checks what the player sees and
 * what is saved. Every test enters through toShop, which seeds a save, opens the menu, taps a
 * button and polls until the pause button appears. After that, until advances the game in 0.1 s
 * steps while waiting for a condition, waiting finds a pet ready for a given service, and drag
 * moves a pet with raw touch events. The tests read and set shared statics in MainScene and
 * GameConstant; the pause test swaps the random source and puts it back in a finally block.
 */
package com.dalmevia.prettyPetSalon.shop;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.AI_STATE;
import com.dalmevia.prettyPetSalon.generated.FURN_STATE;
import com.dalmevia.prettyPetSalon.generated.FURN_TYPE;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.system.MainScene;

import java.util.Random;
import java.util.function.Supplier;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

/**
 * The salon's working day, played from a new game or a continued one: loading, arrivals, serving
 * by drag and drop, the counter, bubbles and tips, time-outs, pause, special guests, closing time
 * and the next days, save and continue.
 */
public class WorkingDayTest extends GameTest {
	/**
	 * The two menu buttons that toShop can tap: one starts a new game and the other continues the
	 * seeded save.
	 */
	static final String NEW_GAME = "images/btn_txt_newGame.png", CONTINUE = "images/btn_txt_resume.png";

	/** Seeds a save (the old preferences the game moves into its database), then enters the salon. */
	private void toShop(String button, String... save) {
		seed(save);
		toMenu();
		tap(sprite(button));
		// The pause button is the sign that the salon is showing; the extra half second lets its
		// entrance finish before the test acts.
		until(() -> sprite("images/Gameplay_PauseButton.png"));
		run(0.5f);
	}

	/** Runs the game until the condition holds (non-null and not false), at most 60 s. */
	private <T> T until(Supplier<T> condition) {
		// 600 steps of 0.1 s gives at most 60 s of game time. The condition is checked before each
		// step, so a condition that already holds returns without advancing the game.
		for (int i = 0; i < 600; i++) {
			T value = condition.get();
			// A Boolean passes only when true, and any other non-null value passes as it is. This
			// lets a sprite or pet lookup serve as the condition, and the value found is returned
			// to the caller.
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			run(0.1f);
		}
		// Reaching here means 60 s passed without the condition holding, so the test fails.
		throw new AssertionError("never happened");
	}

	/**
	 * Returns the first pet in list order that waits for a command and whose first queued service
	 * is want. It returns null when there is none, which keeps until polling.
	 */
	private static PPS_Character waiting(FURN_TYPE want) {
		for (PPS_Character p : Shop.pShop.getPetList())
			if (p != null && p.getAIState() == AI_STATE.AI_WAITFORCOMMAND && p.serviceQuery[0] == want)
				return p;
		return null;
	}

	/**
	 * Starts from the centre of the pet's sprite. The short run after each event lets the game
	 * handle that touch in its own frame before the next one arrives.
	 */
	private void drag(PPS_Character pet, CGPoint to) {
		CGPoint from = center(pet.pSprite);
		touch(MotionEvent.ACTION_DOWN, from.x, from.y);
		run(0.05f);
		touch(MotionEvent.ACTION_MOVE, to.x, to.y);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, to.x, to.y);
		run(0.05f);
	}

	@Test
	public void newGameOpensTheSalonWithItsStartingFurnitureAndTheDayRuns() {
		toShop(NEW_GAME);
		for (String s : new String[] { "hko_ip_bg00.jpg", "hko_ip_wall00.png", "furn_counter1.png", "furn_sofa1.png", "furn_bath1.png",
				"furn_drying1.png", "Gameplay_PauseButton.png", "statusbar_gamebar.png", "statusbar_time.png" })
			assertNotNull(s, sprite("images/" + s));
		// A hair station exists on sale but has no sprite during the day.
		assertNull("on sale, hidden by day", sprite("images/furn_hair1.png"));
		assertTrue(Shop.pShop.getStaffList()[0].pSprite.getVisible());
		assertFalse(Shop.pShop.getStaffList()[1].pSprite.getVisible());
		assertNotNull(label("LEVEL 1"));
		assertNotNull(label("200"));
		assertEquals(1, DataManager.getIntForKey("DATA_DAY"));
		assertEquals(1, DataManager.getIntForKey("DATA_FURNLEVEL4"));

		String clock = label("09:0").getString();
		run(6);
		assertTrue(MainScene.shopTime > 5);
		assertNotEquals(clock, label("09:").getString());
		// The first pet's owner is the customer who arrived with it.
		PPS_Character customer = Shop.pShop.getPetList()[0].pMaster;
		assertTrue("walked in from the street", customer.pSprite.getVisible() && customer.pSprite.getPosition().x < 400);

		// Jumps the clock late into the day so that one second later the evening clock and night
		// filter can be checked.
		MainScene.shopTime = 130;
		run(1);
		assertNotNull(label("19:2"));
		assertEquals(192, Shop.pShop.getNightFilterOpacity(), 0);
	}

	@Test
	public void aPetDraggedToItsServicesIsServedAndItsOwnerPaysAtTheCounter() {
		toShop(NEW_GAME);
		// until returns the waiting pet itself, because a non-null pet counts as the condition
		// holding.
		PPS_Character pet = until(() -> waiting(FURN_TYPE.BATH)), owner = pet.pMaster;
		PPS_Furniture bath = Shop.pShop.getFurniture(9), dryer = Shop.pShop.getFurniture(13);
		CGPoint seat = CGPoint.make(pet.pSprite.getPosition().x, pet.pSprite.getPosition().y);
		// The dryer is the wrong first service, so the drop is refused. The pet snaps back to its
		// seat and the dryer stays free.
		drag(pet, dryer.getPetPos());
		assertEquals("refused", AI_STATE.AI_WAITFORCOMMAND, pet.getAIState());
		assertEquals(seat.x, pet.pSprite.getPosition().x, 0);
		assertEquals(seat.y, pet.pSprite.getPosition().y, 0);
		assertEquals(FURN_STATE.FURN_AVAILABLE, dryer.curFurnState);

		drag(pet, bath.getPetPos());
		assertNotNull(label("Fast! $5 tip"));
		until(() -> Shop.pShop.getStaffList()[0].pTargetFurniture == bath);
		until(() -> waiting(FURN_TYPE.DRYING) == pet);
		// The bath's $10 charge plus the $5 fast tip shown above.
		assertEquals(10 + 5, pet.nTotalFee);
		drag(pet, dryer.getPetPos());
		assertNotNull("combo", label("Fast! $10 tip"));
		until(() -> owner.getAIState() == AI_STATE.AI_USINGFURNITURE && owner.pTargetFurniture == Shop.pShop.getCounterFurniture() && owner.bShowBubble);
		// The total adds the dryer's 8 and the $10 combo tip. The shop's money is still the
		// starting 200 because nothing is paid before the owner's bubble is tapped at the counter.
		assertEquals(10 + 5 + 8 + 10, pet.nTotalFee);
		assertEquals(200, MainScene.nShopMoney);

		tap(owner.pBubble);
		until(() -> owner.getAIState() == AI_STATE.AI_LEAVESHOP);
		assertEquals(AI_STATE.AI_LEAVESHOP, pet.getAIState());
		assertTrue(MainScene.nCustomerIncomeToday >= 33);
		// Tapping the bubble moves the day's customer income into the shop's money.
		assertEquals(200 + MainScene.nCustomerIncomeToday, MainScene.nShopMoney);
		assertNotNull(label("" + MainScene.nShopMoney));
		assertNotNull(label("0.2%"));
		assertEquals(1, MainScene.nCustomerCountToday);
		assertEquals(1, MainScene.nCustomerHappyCountToday);
		assertEquals(2, MainScene.nCustomerServiceToday);
	}

	@Test
	public void aPetLeftWaitingHurriesThenLeavesAngryAndTheMidDayReportCountsIt() {
		toShop(NEW_GAME);
		PPS_Character pet = until(() -> waiting(FURN_TYPE.BATH));
		until(() -> sprite("images/hko_ip_icon_bath_hurry.png"));
		assertEquals(1, MainScene.nCustomerHurryCountToday);
		until(() -> pet.getAIState() == AI_STATE.AI_LEAVESHOP);
		assertEquals(AI_STATE.AI_LEAVESHOP, pet.pMaster.getAIState());
		assertNotNull("angry", pet.pMaster.pEmotion);
		assertNotNull(label("-0.4"));
		assertEquals(1, MainScene.nCustomerAngryCountToday);

		// Tapping the status bar opens the mid-day report, which holds shopTime still until the
		// report is tapped again.
		tap(sprite("images/statusbar_gamebar.png"));
		run(1);
		Interface ui = Interface.pInterface;
		assertEquals("0", ui.pGameplay_ReportMoneyText.text);
		assertEquals("0", ui.pGameplay_ReportHappyText.text);
		assertEquals("1", ui.pGameplay_ReportAngryText.text);
		float t = MainScene.shopTime;
		run(1);
		assertEquals("the report pauses the day", t, MainScene.shopTime, 0);
		tap(sprite("images/Gameplay_Report.png"));
		run(1);
		assertTrue(MainScene.shopTime > t + 0.5f);

		// A new game in the same run starts from no counts.
		tap(sprite("images/Gameplay_PauseButton.png"));
		// The pause menu's second button returns to the main menu. From there a new game needs
		// erase and yes, and the day's counters must start again from zero.
		tap(Interface.pInterface.pButton[1]);
		run(4);
		tap(sprite(NEW_GAME));
		run(3);
		tap(sprite("images/btn_txt_erase.png"));
		run(3);
		tap(sprite("images/btn_txt_yes.png"));
		until(() -> sprite("images/Gameplay_PauseButton.png"));
		assertEquals(0, MainScene.nCustomerAngryCountToday);
		assertEquals(0, MainScene.nCustomerHurryCountToday);
		assertEquals(0, DataManager.getIntForKey("DATA_CUSTOMER_ANGRYCOUNT"));
	}

	@Test
	public void pauseStopsTheDayAndNestsWithASpecialGuestsCloseUp() {
		// The random source is a static shared by every test, so it is kept here and restored in
		// finally.
		Random normal = GameConstant.random;
		// Every draw gives 3: the first arrival is special (3 < 10 %), the fourth of the sorted
		// specials, SP_PREZ.
		GameConstant.random = new Random() {
			// Returns 3 for every bound, so each draw the game makes gives the same result.
			public int nextInt(int bound) {
				return 3;
			}
		};
		try {
			toShop(NEW_GAME);
			// The first pet's owner is the special guest who arrived with it.
			PPS_Character prez = until(() -> Shop.pShop.getPetList()[0]).pMaster;
			run(0.5f);
			tap(sprite("images/Gameplay_PauseButton.png"));
			float t = MainScene.shopTime, x = prez.pSprite.getPosition().x;
			run(1);
			assertEquals(t, MainScene.shopTime, 0);
			// While paused neither the clock nor the guest moves.
			assertEquals("paused", x, prez.pSprite.getPosition().x, 0);
			tap(Interface.pInterface.pButton[0]);
			run(0.5f);
			assertNotEquals(x, prez.pSprite.getPosition().x, 0);

			until(() -> sprite("images/Gameplay_EventCloseUp_Prez.png"));
			assertEquals(1, MainScene.nPrezVisitCount);
			t = MainScene.shopTime;
			run(0.5f);
			assertEquals("the close-up pauses", t, MainScene.shopTime, 0);
			// Pausing during the close-up: the close-up runs out under the pause menu, yet the day
			// stays held until the resume button is pressed.
			tap(sprite("images/Gameplay_PauseButton.png"));
			run(3);
			assertEquals("the close-up ended under the pause menu", t, MainScene.shopTime, 0);
			tap(Interface.pInterface.pButton[0]);
			run(1);
			assertTrue(MainScene.shopTime > t + 0.5f);
		} finally {
			GameConstant.random = normal;
		}
	}

	@Test
	public void closingShowsTheReportRaisesTheLevelAndTheNextDayButtonStartsEachDay() {
		// The save stops at shopTime 149, just short of closing at 150. The report values asserted
		// below are checked against the seeded day counts.
		toShop(CONTINUE, "DATA_DAY", "2", "DATA_MONEY", "520", "DATA_LASTDAYMONEY", "400", "DATA_SATISFACTION", "3.5",
				"DATA_LASTDAYSATISFACTION", "2.5", "DATA_SHOPTIME", "149", "DATA_CUSTOMER_TODAY", "6", "DATA_CUSTOMER_HAPPYCOUNT", "5",
				"DATA_CUSTOMER_ANGRYCOUNT", "2", "DATA_CUSTOMERLEAVE_TODAY", "2", "DATA_CUSTOMER_INCOME", "120", "SYS_LOYALTY_01", "1", "SYS_CHALLENGE", "0");
		until(() -> sprite("images/Gameplay_Report.png"));
		run(1);
		Interface ui = Interface.pInterface;
		assertEquals("120", ui.pGameplay_ReportMoneyText.text);
		assertEquals("1.0%", ui.pGameplay_ReportSatisfactionText.text);
		assertEquals("5", ui.pGameplay_ReportHappyText.text);
		assertEquals("2", ui.pGameplay_ReportAngryText.text);
		assertNotNull(sprite("images/Gameplay_LevelUp.png"));
		assertNotNull(label("Closed"));
		assertNotNull(label("LEVEL 2"));
		assertEquals(2, DataManager.getIntForKey("DATA_SHOPLEVEL"));
		assertEquals(SHOP_STATE.SHOP_NONWORKINGHOUR.toInt(), DataManager.getIntForKey("DATA_SHOPSTATE"));
		// The level bonus is the first pet points: their achievement comes with it.
		assertTrue(MainScene.nPetPoints > 0);
		assertEquals(100, DataManager.getFloatForKey("ach_firstpp", 0), 0);
		// OK dismisses the level-up, then tapping the report leaves it for shopping mode.
		tap(sprite("images/btn_txt_ok.png"));
		tap(sprite("images/Gameplay_Report.png"));
		run(1.5f);
		assertNotNull("shopping mode", sprite("images/hko_ip_icon_purchase.png"));

		// Days 3 and 4 both start from the next-day button with their counters at zero. Each one
		// is pushed to 149.9 so it closes within a second, and neither brings a level up, so the
		// level stays at 2.
		for (int day = 3; day <= 4; day++) {
			tap(sprite("images/btn_NextDay.png"));
			run(1);
			assertEquals(SHOP_STATE.SHOP_WORKINGHOUR, Shop.pShop.getShopState());
			assertEquals(day, MainScene.nShopDay);
			assertEquals(day, DataManager.getIntForKey("DATA_DAY"));
			assertEquals(0, MainScene.nCustomerCountToday);
			assertEquals(0, MainScene.nCustomerHappyCountToday);
			assertTrue(MainScene.shopTime < 2);
			MainScene.shopTime = 149.9f;
			until(() -> sprite("images/Gameplay_Report.png"));
			run(1);
			assertNull("no level up", sprite("images/Gameplay_LevelUp.png"));
			tap(sprite("images/Gameplay_Report.png"));
			run(1.5f);
		}
		assertEquals(2, MainScene.nShopLevel);
	}

	@Test
	public void leavingTheActivityInADayOpensThePauseMenuAndSaves() {
		toShop(NEW_GAME);
		run(3);
		// Pausing the activity saves the day's clock at once, as the following assert shows.
		controller.pause();
		float t = MainScene.shopTime;
		assertEquals(t, DataManager.getFloatForKey("DATA_SHOPTIME"), 0);
		// After resuming, the pause menu holds the day until its first button is pressed.
		controller.resume();
		run(1);
		assertEquals("the pause menu holds the day", t, MainScene.shopTime, 0);
		assertTrue(Interface.pInterface.pButton[0].getVisible());
		tap(Interface.pInterface.pButton[0]);
		run(1);
		assertTrue(MainScene.shopTime > t);
	}

	@Test
	public void saveAndQuitKeepsTheDayAndContinueRestoresIt() {
		toShop(NEW_GAME);
		run(5);
		tap(sprite("images/Gameplay_PauseButton.png"));
		tap(Interface.pInterface.pButton[1]);
		run(4);
		assertNotNull(sprite(NEW_GAME));
		float t = MainScene.shopTime;
		assertEquals(t, DataManager.getFloatForKey("DATA_SHOPTIME"), 0);
		// As saved on a day the music player played twice.
		DataManager.setInt(2, "DATA_MUSIC_PLAYCOUNT_TODAY");

		// end is called before the next toShop.
		end();
		// A new process holds none of the day.
		MainScene.shopTime = 0;
		// Zeroing these statics means the later checks can only pass if continue restores the
		// values from the save.
		MainScene.nMusicPlayCountToday = 0;
		toShop(CONTINUE);
		// The restored clock is checked to within one second.
		assertEquals(t, MainScene.shopTime, 1);
		assertEquals(2, MainScene.nMusicPlayCountToday);
		assertNotNull(label("09:"));
		assertNotNull(label("LEVEL 1"));
	}
}
