package com.dalmevia.prettyPetSalon.shop;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.SHOP_STATE;
import com.dalmevia.prettyPetSalon.generated.STAFF_TYPE;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/**
 * Between days (shopping mode, reached by continuing a game saved after closing): hiring and
 * upgrading staff, buying and upgrading furniture, the theme store, consumables, tabs and the
 * next-day button; and consumables used during the day.
 */
public class BetweenDaysTest extends GameTest {
	static final String YES = "images/btn_YES.png";

	/**
	 * Continues a game saved on day 4 with the given level, money and pet points: between days
	 * when shopTime is a whole day (150), else in the day's working hours.
	 */
	private void resume(int level, int money, int pp, int shopTime) {
		seed("DATA_DAY", "4", "DATA_SHOPLEVEL", "" + level, "DATA_MONEY", "" + money, "DATA_SHOPSTATE", shopTime < 150 ? "0" : "1",
			"DATA_SHOPTIME", "" + shopTime, "SYS_PETPOINTS", "" + pp, "SYS_LOYALTY_01", "1");
		toMenu();
		tap(sprite("images/btn_txt_resume.png"));
		run(6);
	}

	private PPS_Character staff(STAFF_TYPE type) {
		return Shop.pShop.getStaffList()[type.toInt()];
	}

	/** Taps a node and lets the dialog it opens grow in. */
	private void open(CCNode node) {
		tap(node);
		run(1);
	}

	@Test
	public void hireStaffPaysInPetPointsOrMoneyAndTheyWorkNextDay() {
		resume(1, 1000, 10, 150);
		PPS_Character speedy = staff(STAFF_TYPE.STAFF8), moolissa = staff(STAFF_TYPE.STAFF2);
		assertFalse(speedy.bEnable);

		// Moolissa costs $2000: the dialog shows it, YES does nothing, NO closes.
		open(moolissa.pSprite);
		assertTrue(shows("Moolissa"));
		assertTrue(shows("$2000"));
		tap(sprite(YES));
		run(1);
		assertNotNull(sprite(YES));
		tap(sprite("images/btn_NO.png"));
		run(1);
		assertNull(sprite(YES));
		assertFalse(moolissa.bEnable);
		assertEquals(1000, MainScene.nShopMoney);

		// Speedy costs 10 pet points.
		open(speedy.pSprite);
		assertNotNull(label("Hire Speedy to help you!"));
		assertTrue(shows("Speedy"));
		tap(sprite(YES));
		run(1);
		assertNull(sprite(YES));
		assertTrue(speedy.bEnable);
		assertEquals(0, MainScene.nPetPoints);
		assertEquals(1000, MainScene.nShopMoney);
		assertTrue(DataConrtoller.getStaffEnable(STAFF_TYPE.STAFF8));
		assertEquals(0, DataManager.getIntForKey("SYS_PETPOINTS"));

		// Next day: the salon opens with Speedy at work and without Moolissa.
		tap(sprite("images/btn_NextDay.png"));
		run(1);
		// (the daily challenge is offered first)
		tap(label("OK"));
		run(1);
		assertEquals(SHOP_STATE.SHOP_WORKINGHOUR, Shop.pShop.getShopState());
		assertEquals(5, MainScene.nShopDay);
		assertTrue(speedy.pSprite.getVisible());
		assertFalse(moolissa.pSprite.getVisible());
		assertEquals(0, icons("images/hko_ip_icon_purchase.png") + icons("images/hko_ip_icon_upgrade.png"));
		assertTrue(center(sprite("images/tab_staffs.png")).y > 320);
	}

	@Test
	public void upgradeStaffChargesNextLevelAndSpeedsUp() {
		resume(1, 5050, 0, 150);
		PPS_Character piglina = staff(STAFF_TYPE.STAFF1);
		assertEquals(1.0f, piglina.fWalkSpeed, 0.001f);
		open(piglina.pSprite);
		assertTrue(shows("Upgrade Piglina to Lv2"));
		assertTrue(shows("$5000"));
		tap(sprite(YES));
		run(1);
		assertEquals(2, piglina.getLevel());
		assertEquals(1.2f, piglina.fWalkSpeed, 0.001f);
		assertEquals(1.2f, piglina.fServingSpeed, 0.001f);
		assertEquals(50, MainScene.nShopMoney);
		assertEquals(2, DataConrtoller.getStaffLevel(STAFF_TYPE.STAFF1));
		assertEquals(50, DataManager.getIntForKey("DATA_MONEY"));

		// Level 3 costs $100: refused.
		open(piglina.pSprite);
		assertTrue(shows("$100"));
		tap(sprite(YES));
		run(1);
		assertNotNull(sprite(YES));
		assertEquals(2, piglina.getLevel());
		assertEquals(50, MainScene.nShopMoney);
	}

	@Test
	public void buyAndUpgradeFurnitureOnTheDeviceTab() {
		resume(3, 2000, 0, 150);
		tap(95, 275);
		CCSprite bath = Shop.pShop.getFurniture(9).pSprite;
		// A second bath on sale: bought at level 1.
		open(Shop.pShop.getFurniture(10).pSprite);
		assertTrue(shows("Purchase"));
		assertTrue(shows("Bathtub Lv1"));
		assertTrue(shows("Service Charge $10"));
		assertTrue(shows("$150"));
		tap(sprite(YES));
		run(1);
		assertEquals(1, Shop.pShop.getFurniture(10).nLevel);
		assertEquals(1850, MainScene.nShopMoney);
		assertEquals(1, DataConrtoller.getFurnLevel(10));

		// The first bath goes to level 2 in its place: dearer and faster.
		open(bath);
		assertTrue(shows("Bathtub Lv2"));
		assertTrue(shows("Service Charge $10 -> $15"));
		tap(sprite(YES));
		run(1);
		PPS_Furniture bath2 = Shop.pShop.getFurniture(9);
		assertEquals(2, bath2.nLevel);
		assertEquals(15, bath2.getCharge());
		assertEquals(3.5f, bath2.servingTime, 0);
		assertEquals("images/furn_bath2.png", bath2.pSprite.getImageName());
		assertEquals(bath.getPosition().x, bath2.pSprite.getPosition().x, 0);
		assertNull(bath.getParent());
		assertEquals(1350, MainScene.nShopMoney);
		assertEquals(2, DataConrtoller.getFurnLevel(9));

		// The music player keeps its daily uses.
		open(Shop.pShop.getFurniture(21).pSprite);
		tap(sprite(YES));
		run(1);
		assertEquals(1, Shop.pShop.getFurniture(21).nDurablity);
		assertEquals(1, DataConrtoller.getFurnDurablity(21));
		assertEquals(1050, MainScene.nShopMoney);

		// The massage seat needs shop level 4: refused though the money is there.
		open(Shop.pShop.getFurniture(19).pSprite);
		tap(sprite(YES));
		run(1);
		assertEquals(0, Shop.pShop.getFurniture(19).nLevel);
		assertEquals(1050, MainScene.nShopMoney);
	}

	@Test
	public void storeThemesAndConsumables() {
		resume(1, 100, 35, 150);
		NSUserDefaults saved = NSUserDefaults.standardUserDefaults();
		tap(154, 275);
		run(1);
		assertEquals(Shop.INAPP_ACTIVE, saved.integerForKey("thm_000"));
		// Seaside ($5000), one item to the right: refused.
		swipe(-306);
		tap(sprite("images/hko_ip_thumb01.png"));
		run(1);
		assertTrue(shows("Seaside"));
		tap(sprite(YES));
		run(1);
		tap(sprite("images/btn_NO.png"));
		run(1);
		// The dialog took the taps: the item under its buttons opened no second dialog.
		assertNull(sprite(YES));
		assertEquals(Shop.INAPP_LOCKED, saved.integerForKey("thm_001"));
		// Garden (20 pet points): bought and put up at once.
		swipe(-306);
		tap(sprite("images/hko_ip_thumb02.png"));
		run(1);
		tap(sprite(YES));
		run(1);
		assertEquals(15, MainScene.nPetPoints);
		assertEquals(Shop.INAPP_ACTIVE, saved.integerForKey("thm_002"));
		assertEquals(Shop.INAPP_UNLOCKED, saved.integerForKey("thm_000"));
		assertNotNull(sprite("images/hko_ip_bg02.jpg"));
		assertNotNull(sprite("images/hko_ip_wall02.png"));
		assertNull(sprite("images/hko_ip_bg00.jpg"));
		// Back to the owned Classic theme, free.
		swipe(612);
		tap(sprite("images/hko_ip_thumb00.png"));
		run(1);
		assertEquals(Shop.INAPP_ACTIVE, saved.integerForKey("thm_000"));
		assertEquals(Shop.INAPP_UNLOCKED, saved.integerForKey("thm_002"));
		assertNotNull(sprite("images/hko_ip_bg00.jpg"));
		assertEquals(15, MainScene.nPetPoints);

		// Consumables from the item bar on the staff tab: a lot of 5 Tip Magnets for 15 pet points.
		tap(36, 275);
		run(1);
		open(sprite("images/sp_instant2.png"));
		assertTrue(shows("Tip Magnet"));
		tap(sprite(YES));
		run(1);
		assertEquals(0, MainScene.nPetPoints);
		assertEquals(15, count("IncomeBonus"));
		assertTrue(shows("15"));
		open(sprite("images/sp_power_up.png"));
		tap(sprite(YES));
		run(1);
		assertEquals(10, count("SpeedBonus"));
	}

	/** Drags the store strip sideways by dx and lets it settle. */
	private void swipe(float dx) {
		float x = dx < 0 ? 460 : 20;
		touch(MotionEvent.ACTION_DOWN, x, 150);
		run(0.1f);
		touch(MotionEvent.ACTION_MOVE, x + dx, 150);
		run(0.1f);
		touch(MotionEvent.ACTION_MOVE, x + dx, 150);
		run(0.5f);
		touch(MotionEvent.ACTION_UP, x + dx, 150);
		run(1);
	}

	/** The saved item bar count of a consumable. */
	private static int count(String name) {
		return (Integer)((NSDictionary)NSUserDefaults.standardUserDefaults().objectForKey("SYS_SPITEM_BTN_" + name)).objectForKey("ITEM_COUNT");
	}

	@Test
	public void consumablesChangePlayForTheirDuration() throws Exception {
		resume(1, 100, 0, 10);
		run(2);
		PPS_Character piglina = staff(STAFF_TYPE.STAFF1);
		assertEquals("PetSalon_BGM2.mp3", music());
		// Tip Magnet, Supercharged Facilities, Power Boost.
		tap(352, 296);
		tap(401, 296);
		tap(450, 296);
		assertEquals(9, count("IncomeBonus"));
		assertEquals(9, count("WildcardBonus"));
		assertEquals(9, count("SpeedBonus"));
		assertTrue(shows("9"));
		assertEquals("PPS_Consumables_Lightning_v1.mp3", music());
		run(2);
		PPS_Character pet = pet();
		assertEquals(2, pet.fChargeRatio, 0);
		assertTrue(pet.bWildcardMode);
		assertEquals(2, piglina.fWalkSpeed, 0);
		// Power Boost and Supercharged Facilities last 20 s, Tip Magnet 30 s.
		run(25);
		assertEquals(1, piglina.fWalkSpeed, 0);
		assertFalse(pet().bWildcardMode);
		assertEquals(2, pet().fChargeRatio, 0);
		assertEquals("PetSalon_BGM2.mp3", music());
		run(8);
		assertEquals(1, pet().fChargeRatio, 0);
	}

	@Test
	public void tabsSwitchBetweenStaffAndDevices() {
		resume(1, 100, 0, 150);
		PPS_Furniture bath = Shop.pShop.getFurniture(10);
		assertEquals(9, icons("images/hko_ip_icon_purchase.png"));
		assertFalse(bath.pSprite.getVisible());
		assertNotNull(sprite("images/sp_buy.png"));
		tap(95, 275);
		run(1);
		assertTrue(bath.pSprite.getVisible());
		assertFalse(staff(STAFF_TYPE.STAFF2).pSprite.getVisible());
		assertEquals(5, icons("images/hko_ip_icon_upgrade.png"));
		assertEquals(22, icons("images/hko_ip_icon_purchase.png"));
		assertNull(sprite("images/sp_buy.png"));
		// On the device tab a staff member opens nothing.
		tap(staff(STAFF_TYPE.STAFF1).pSprite);
		assertNull(sprite(YES));
		tap(36, 275);
		run(1);
		assertFalse(bath.pSprite.getVisible());
		assertEquals(9, icons("images/hko_ip_icon_purchase.png"));
		assertNotNull(sprite("images/sp_buy.png"));
	}

	/** Visible icons of the image that have grown in. */
	private static int icons(String image) {
		int n = 0;
		for (CCNode node : visibleNodes())
			if (node instanceof CCSprite && image.equals(((CCSprite)node).getImageName()) && node.getScaleX() > 0)
				n++;
		return n;
	}

	private static PPS_Character pet() {
		for (PPS_Character p : Shop.pShop.getPetList())
			if (p != null)
				return p;
		return null;
	}

	/** The music track playing. */
	private static String music() throws Exception {
		Field f = SoundEngine.class.getDeclaredField("currBgmName");
		f.setAccessible(true);
		return (String)f.get(SoundEngine.sharedManager());
	}
}
