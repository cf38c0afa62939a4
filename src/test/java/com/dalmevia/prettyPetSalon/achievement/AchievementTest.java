package com.dalmevia.prettyPetSalon.achievement;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.UI_STATE;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.UIWindow;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

/**
 * Achievements: the game's counts and events raise each one's saved percent; an unlocked one is
 * announced once by the banner on the root view and stays saved.
 */
public class AchievementTest extends GameTest {
	/** The banner's text while it is on the root view, else null. */
	private static String banner() {
		AchievementSystem a = AchievementSystem.sharedManager();
		return a.achievementMessageView.getSuperview() == RootViewController.pRootViewController.view ? a.achievementMessageLabel.text : null;
	}

	/** Taps through the window's views, as Android hands a finger to whichever view is on top. */
	private void tapWindow(CCNode node) {
		CGPoint p = CCDirector.sharedDirector().convertToUI(center(node));
		View root = UIWindow.getCurrentWindow()._view;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long t = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
			root.dispatchTouchEvent(e);
			e.recycle();
			run(0.1f);
		}
	}

	private static float saved(String id) {
		return DataManager.getFloatForKey(id, 0);
	}

	@Test
	public void savedGameAndClosingUpdateAchievementsEachUnlockAnnouncedOnce() {
		// A game on day 49 at level 5, 10 customers, $1000 and 5% happiness gained today, music and
		// sound off.
		seed("SYS_LOYALTY_01", "1", "SYS_CHALLENGE", "0", "DATA_DAY", "49", "DATA_SHOPLEVEL", "5", "DATA_SHOPSTATE", "0",
				"DATA_SHOPTIME", "1", "DATA_CUSTOMER_TODAY", "10", "DATA_CUSTOMER_INCOME", "1000", "SYS_BGM", "0", "SYS_SFX", "0",
				"DATA_SATISFACTION", "6", "DATA_LASTDAYSATISFACTION", "1");
		toMenu();
		assertEquals(100, saved("ach_shoplv5"), 0);
		assertEquals("Achievement Unlocked: Level 5", banner());
		assertEquals(0, saved("ach_50days"), 0);

		tap(sprite("images/btn_txt_resume.png"));
		run(5);
		assertNull(banner());
		MainScene.shopTime = GameConstant.TIME_OF_ONE_DAY - 0.5f;
		run(2);
		assertEquals(25, saved("ach_daycustomers40"), 0.01);
		assertEquals(12.5, saved("ach_daycustomers80"), 0.01);
		assertEquals(20, saved("ach_dayearn5000"), 0.01);
		assertEquals(6.67, saved("ach_dayearn15000"), 0.01);
		assertEquals(100, saved("ach_perfectday"), 0);
		assertEquals(0, saved("ach_perfectday6"), 0);
		assertEquals(50, saved("ach_dayhappiness10"), 0.01);
		assertEquals(100, saved("ach_silence"), 0);
		// One banner at a time, each for its 3 s.
		assertEquals("Achievement Unlocked: Perfect Day", banner());
		run(3.2f);
		assertEquals("Achievement Unlocked: Quiet Please", banner());

		// Day 50 begins: the banner comes up and lets taps through to the status bar under it.
		tap(240, 160);
		run(3);
		tap(sprite("images/btn_NextDay.png"));
		for (int i = 0; i < 20 && banner() == null; i++)
			run(0.5f);
		assertEquals("Achievement Unlocked: 50 Days", banner());
		assertEquals(100, saved("ach_50days"), 0);
		run(1);
		tapWindow(sprite("images/statusbar_gamebar.png"));
		assertEquals(UI_STATE.UI_GAMEPLAY_REPORT, Interface.pInterface.curUIState);

		// A new start finds them kept and does not announce them again.
		end();
		toMenu();
		assertEquals(100, AchievementSystem.sharedManager().getAchievementWithID("ach_50days").percent, 0);
		assertEquals(25, AchievementSystem.sharedManager().getAchievementWithID("ach_daycustomers40").percent, 0.01);
		assertNull(banner());
	}
}
