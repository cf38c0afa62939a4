/*
 * Drives the game from launch through the title to the main menu with GameTest's launch, run and
 * tap helpers, and checks each result through the visible scene, saved data, shadowed dialogs,
 * started intents and log entries. Several tests call end() and toMenu() again partway through, to
 * check that settings or a one-time gift hold across a fresh start on the same save. The
 * slow-sound test rewrites two private static fields by reflection and restores them in a finally
 * block, so later tests load normally.
 */
package com.dalmevia.prettyPetSalon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.common.DataConrtoller;
import com.dalmevia.prettyPetSalon.common.Interface;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.system.MainLayer;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.UIWindow;

import galnofen.android.cppwrapper.GalnofenWrapper;

import java.io.File;
import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Start-up, title and main menu, as a player drives them: loyalty gift, options, help, the menu's
 * other buttons, the Android lifecycle, the slow-sound watchdog and the web links.
 */
public class MainMenuTest extends GameTest {
	/**
	 * The main menu's new-game button; finding it is how these tests tell that the menu is up.
	 */
	static final String NEW_GAME = "images/btn_txt_newGame.png";

	/**
	 * Counts entries tagged GalnofenAPI whose message is exactly "onEvent:" followed by the name,
	 * so the count covers everything logged so far in the test.
	 */
	private static int events(String name) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GalnofenAPI"))
			if (item.msg.equals("onEvent:" + name))
				n++;
		return n;
	}

	/**
	 * Takes the next intent the activity started off the shadow's queue, so each call returns a
	 * later one, or null when none is left.
	 */
	private Intent nextStarted() {
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	@Test
	public void launchShowsLoadingThenTitleThenMenuOnTap() {
		launch();
		String loading = null;
		// Polls every 50 ms for up to 2 s of looper time until the label shows a percentage from 1
		// to 99, so a 0% or 100% reading does not count as progress.
		for (int i = 0; i < 40 && loading == null; i++) {
			run(0.05f);
			CCLabel l = label("Loading ");
			if (l != null && l.getString().matches("Loading [1-9][0-9]?%"))
				loading = l.getString();
		}
		assertNotNull("loading percentage shown", loading);
		// Four more seconds let loading finish and the title appear; the menu event must not fire
		// before the player taps.
		run(4);
		assertNotNull(sprite("images/Title_Button.png"));
		assertNull(sprite(NEW_GAME));
		assertEquals(0, events("menu"));
		tap(240, 100);
		run(3);
		assertNotNull(sprite(NEW_GAME));
		assertNull(sprite("images/Title_Button.png"));
		// After one tap each event has fired exactly once, so neither is sent twice on the way to
		// the menu.
		assertEquals(1, events("menu"));
		assertEquals(1, events("Complete first loading"));
	}

	@Test
	public void savedGameGetsLoyaltyGiftOnce() {
		// A day-3 save with 10 points and no SYS_LOYALTY_01 key, so the gift is offered on first
		// open.
		seed("DATA_DAY", "3", "SYS_PETPOINTS", "10");
		toMenu();
		assertNotNull(DataConrtoller.getFirstDay());
		AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Free Pet Points!", shadowOf(gift).getTitle());
		gift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Accepting raises 10 points to 60 in memory, in the database and on screen, a gift of 50.
		assertEquals(60, MainScene.nPetPoints);
		assertEquals(60, DataManager.getIntForKey("SYS_PETPOINTS"));
		assertTrue(shows("60"));

		// A second start on the same save offers nothing new: the latest dialog is still the old
		// one and the points stay at 60.
		end();
		toMenu();
		assertSame(gift, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(60, MainScene.nPetPoints);
	}

	@Test
	public void optionsSwitchSoundShowDeviceIdAndEraseData() {
		seed("DATA_DAY", "3", "SYS_PETPOINTS", "30", "SYS_LOYALTY_01", "1");
		toMenu();
		// Options open from the top right; tapping the Off icons turns music and effects off, and
		// both switches are saved as the string "0".
		tap(400, 280);
		run(3);
		tap(sprite("images/Option_Bgm_Icon_Off.png"));
		tap(sprite("images/Option_Sfx_Icon_Off.png"));
		assertFalse(SoundEngine.sharedManager().isMusicTrackEnable());
		assertFalse(SoundEngine.sharedManager().isSoundEnable());
		assertEquals("0", DataManager.getStringForKey("SYS_BGM"));
		assertEquals("0", DataManager.getStringForKey("SYS_SFX"));

		// The report button on the root view shows the device ID in an alert, which is dismissed
		// before the erase steps.
		RootViewController.pRootViewController.reportButton.performClick();
		run(0.1f);
		AlertDialog id = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(id).getMessage().toString().contains(GalnofenWrapper.getGalnofenID()));
		id.dismiss();

		tap(sprite("images/Option_Erase_Button.png"));
		tap(sprite("images/btn_txt_erase.png"));
		run(3);
		assertNotNull(label("Are you sure?"));
		// Erasing asks for confirmation; after yes the resume data is gone while the 30 pet points
		// remain.
		assertTrue(DataConrtoller.haveResumeData());
		tap(sprite("images/btn_txt_yes.png"));
		run(3);
		assertNotNull(label("All data has been erased!"));
		assertFalse(DataConrtoller.haveResumeData());
		assertEquals(30, DataManager.getIntForKey("SYS_PETPOINTS"));
		tap(sprite("images/btn_txt_ok.png"));
		run(3);
		assertNotNull(sprite(NEW_GAME));

		// A restart shows the sound switches were saved, not only set in memory.
		end();
		toMenu();
		assertFalse(SoundEngine.sharedManager().isMusicTrackEnable());
		assertFalse(SoundEngine.sharedManager().isSoundEnable());
	}

	@Test
	public void helpPagesForwardBackAndClose() {
		toMenu();
		// Help opens at (451, 280); Right and Left each step one page, and the round close button
		// goes back to the menu.
		tap(451, 280);
		run(3);
		assertNotNull(sprite("images/Help_Step1.jpg"));
		tap(sprite("images/btn_Right.png"));
		assertNotNull(sprite("images/Help_Step2.jpg"));
		tap(sprite("images/btn_Left.png"));
		assertNotNull(sprite("images/Help_Step1.jpg"));
		tap(sprite("images/btn_circleClose.png"));
		run(3);
		assertNull(sprite("images/Help_Step1.jpg"));
		assertNotNull(sprite(NEW_GAME));
	}

	/** The placeholder takeover on screen: its text, once it is closed with its own button. */
	private static String closeTakeover() {
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Reads the layout this code expects: the content frame's first child is a page whose
		// child 0 holds the text and child 1 is the close button.
		ViewGroup content = (ViewGroup)ad.findViewById(android.R.id.content);
		ViewGroup page = (ViewGroup)content.getChildAt(0);
		String text = ((TextView)page.getChildAt(0)).getText().toString();
		page.getChildAt(1).performClick();
		// Idling the main looper lets work queued by the click run before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ad.isShowing());
		return text;
	}

	@Test
	public void petPointAchievementsMoreAppsAndPrivacyButtons() {
		toMenu();
		assertNotNull(sprite("images/btn_txt_PPBuy.png"));
		assertTrue(RootViewController.pRootViewController.mAdsView.isShown());
		// Free points, More Apps and Privacy Policy each open their takeover; closing one lets the next
		// one open (the music is resumed with it) and earns nothing.
		int points = MainScene.nPetPoints;
		tap(sprite("images/btn_txt_PPFree.png"));
		assertEquals("Ad: offers", closeTakeover());
		tap(350, 280);
		assertEquals("Ad: moreapps", closeTakeover());
		tap(75, 290);
		assertEquals("Ad: privacypolicy", closeTakeover());
		// Each of the three closes logs one dismiss under the takeover tag, so exactly three are
		// expected.
		assertEquals(3, ShadowLog.getLogsForTag("GalnofenTakeover").stream().filter(l -> l.msg.equals("onTakeoverDismiss")).count());
		assertEquals(points, MainScene.nPetPoints);
		// Achievements open as one more view added to the window, not as a new scene, so the
		// window's subview count grows by one.
		int views = UIWindow.getCurrentWindow()._subViews.size();
		tap(sprite("images/Btn_Achievements.png"));
		assertEquals(views + 1, UIWindow.getCurrentWindow()._subViews.size());
		// Buy attaches the in-app purchase node to the main layer within a second.
		tap(sprite("images/btn_txt_PPBuy.png"));
		run(1);
		assertSame(MainLayer.pLayer, RootViewController.pRootViewController.iap.getParent());
	}

	@Test
	public void pauseStopsTheGameResumeContinuesDestroyEndsIt() {
		toMenu();
		controller.pause();
		float t = MainScene.curTime;
		run(1);
		// While paused, a second of looper time must leave the scene clock exactly where it was.
		assertEquals(t, MainScene.curTime, 0);
		controller.resume();
		run(1);
		// After resuming, one second must move the clock by more than half a second, which leaves
		// room for frame timing.
		assertTrue(MainScene.curTime > t + 0.5f);
		// Destroy removes the director's running scene and clears the static root controller.
		controller.pause().stop().destroy();
		assertNull(CCDirector.sharedDirector().getRunningScene());
		assertNull(RootViewController.pRootViewController);
	}

	@Test
	public void slowSoundLoadingOffersMuteThenRestartsWithoutSounds() throws Exception {
		// The watchdog thread offers to mute once one sound effect has loaded for sfxLoadingTimeout
		// ms of wall time; at 0 every effect counts as slow, so the main looper only has to wait.
		Field timeout = LoadingLayer_iPhone.class.getDeclaredField("sfxLoadingTimeout");
		// _shouldTrySFX holds GameConstant's cached decision about effects; it is set back to null
		// at the end so the next test decides again.
		Field cached = GameConstant.class.getDeclaredField("_shouldTrySFX");
		timeout.setAccessible(true);
		cached.setAccessible(true);
		long normal = timeout.getLong(null);
		timeout.setLong(null, 0);
		try {
			launch();
			// Waits up to 100 frames of about 17 ms until the label shows more than 0% (the
			// pattern also matches "Loading %"), so effect loading has started.
			for (int i = 0; i < 100 && (label("Loading ") == null || label("Loading ").getString().matches("Loading 0?%")); i++)
				run(0.017f);
			AlertDialog notice = null;
			// The watchdog measures wall time on its own thread, so the test sleeps real time in
			// 10 ms steps, up to 5 s, and idles the looper so its dialog can post.
			for (int i = 0; i < 500 && notice == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
				notice = ShadowAlertDialog.getLatestAlertDialog();
			}
			// Restored as soon as the notice is found so the restarted game loads normally; the
			// finally block repeats this if an assertion fails.
			timeout.setLong(null, normal);
			assertNotNull("notice shown", notice);
			assertEquals("Notice", shadowOf(notice).getTitle());

			// The negative button turns effects off: the flag is saved as false (the default of
			// true makes a missing key fail), the activity finishes and a new MainActivity is
			// started.
			notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(DataManager.getBoolForKey("SYS_SFX_ENABLED", true));
			assertTrue(controller.get().isFinishing());
			Intent next = nextStarted();
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			boolean ended = false;
			// Waits up to 3 s of wall time for the watchdog to log that loading finished, then
			// checks that it raised no second notice.
			for (int i = 0; i < 300 && !ended; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
				for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFXLoading"))
					ended |= item.msg.equals("finish loading");
			}
			assertTrue("watchdog ended", ended);
			assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

			// The restarted game comes up without loading any sound effect.
			int loads = ShadowLog.getLogsForTag("SoundEngine").size();
			// The restarted activity is built from the captured intent and replaces controller, so
			// end() tears down this one.
			controller = Robolectric.buildActivity(MainActivity.class, next).setup();
			run(4);
			assertNotNull(sprite("images/Title_Button.png"));
			// The SoundEngine log count taken before the relaunch is unchanged after 4 s, showing
			// that no effect was loaded.
			assertEquals(loads, ShadowLog.getLogsForTag("SoundEngine").size());
		} finally {
			timeout.setLong(null, normal);
			cached.set(null, null);
		}
	}

	@Test
	public void helpLinksAndNewsBarFacebookButtonOpenWebPages() {
		toMenu();
		assertNotNull(sprite("images/FacebookNews.jpg"));
		assertNotNull(label("News:"));
		// The news bar's icon starts a browser intent for the news link.
		tap(sprite("images/btn_icon_facebook.png"));
		assertEquals("http://www.news.example/appfeed.php?fblink=1&iphone=1", nextStarted().getDataString());

		tap(451, 280);
		run(3);
		// NUM_OF_HELP_PAGE minus one steps from page 1 reach the last page, checked here as page
		// 10.
		for (int page = 1; page < Interface.NUM_OF_HELP_PAGE; page++)
			tap(sprite("images/btn_Right.png"));
		assertNotNull(sprite("images/Help_Step10.jpg"));
		// Two tap points on the last page each start an ACTION_VIEW intent for a credits web page.
		tap(300, 72);
		Intent brand = nextStarted();
		assertEquals(Intent.ACTION_VIEW, brand.getAction());
		assertEquals("http://developer.android.com/distribute/tools/promote/brand.html", brand.getDataString());
		tap(200, 38);
		assertEquals("http://creativecommons.org/licenses/by/3.0/", nextStarted().getDataString());
	}

	@Test
	public void newsBarScrollsFeedTitlesAndTapOpensItsLink() {
		// Points the feed at a local stub file through a system property, which is cleared right
		// after start-up so it does not reach other tests; the titles below come from that stub.
		System.setProperty("news.feed.url", new File("stubs/newsfeed/appfeed.xml").toURI().toString());
		try {
			toMenu();
		} finally {
			System.clearProperty("news.feed.url");
		}
		assertNotNull(label("News:"));
		CCLabel title = label("New themes are in the shop!");
		CCLabel next = label("Poodles & Persians: this week's challenge");
		// The titles follow one another without overlapping.
		assertTrue(next.convertToWorldSpace(0, 0).x > title.convertToWorldSpace(title.getContentSize().width, 0).x);
		float x = center(title).x;
		run(1);
		// In one second the title must move left by more than 30 points, which shows the bar
		// scrolls.
		assertTrue(center(title).x < x - 30);
		while (center(title).x > 300)
			run(0.5f);
		// Once the title's center is left of x 300, a tap 20 points to its right still lands on
		// the title and opens its link.
		tap(center(title).x + 20, center(title).y);
		assertEquals("http://www.news.example/news/themes", nextStarted().getDataString());

		// The first title goes round behind the last; the others keep their spacing.
		CCLabel last = label("Thank you for playing");
		// The gap between two later titles is measured before the first title wraps and must hold
		// within half a point afterwards.
		float gap = center(last).x - center(next).x;
		// Allows up to 30 s of scrolling for the first title to wrap round behind the last.
		for (int i = 0; i < 60 && center(title).x < center(last).x; i++)
			run(0.5f);
		assertTrue(center(title).x > center(last).x);
		assertEquals(gap, center(last).x - center(next).x, 0.5f);
	}
}
