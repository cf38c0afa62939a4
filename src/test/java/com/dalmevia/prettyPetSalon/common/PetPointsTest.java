package com.dalmevia.prettyPetSalon.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.data.DataManager;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.dalmevia.prettyPetSalon.system.RootViewController;

import galnofen.android.Galnofen;
import galnofen.android.virtualstore.Product;
import galnofen.android.virtualstore.ProductMessage;
import galnofen.android.virtualstore.ProductMessageCallback;
import galnofen.android.virtualstore.ProductPackageBundle;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Pet points: the buy dialog and the store, free points, and moving points into money.
 * The engine stand-in hands each touch to every layer, also to those under a dialog, so some taps
 * aim at a part of a button clear of the controls beneath it.
 */
public class PetPointsTest extends GameTest {
	private static int logs(String tag, String msg) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			n += item.msg.equals(msg) ? 1 : 0;
		return n;
	}

	private static void deliver(String source, int quantity, String text) {
		ProductMessage m = new ProductMessage(source, Arrays.asList(new ProductPackageBundle(new Product("pp"), quantity)), text);
		for (ProductMessageCallback c : Galnofen.callbacks(ProductMessageCallback.class))
			c.onProductMessageReceive(m);
	}

	private static AlertDialog alert(String title) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle());
		return d;
	}

	@Test
	public void buyDialogAsksStoreAndCreditsDeliveredPointsOfflineShowsAlert() {
		seed("DATA_DAY", "3", "SYS_PETPOINTS", "10");
		toMenu();
		alert("Free Pet Points!").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(60, MainScene.nPetPoints);

		tap(sprite("images/btn_txt_PPBuy.png"));
		run(1);
		for (String pack : new String[] { "+100PP", "+210PP", "+460PP", "+1250PP" })
			assertNotNull(pack, label(pack));
		assertNotNull(sprite("images/pet_point_value.png"));
		// The "offers" spot has a takeover: the dialog offers free points too.
		tap(label("Earn Free Pet Points"));
		assertEquals(1, logs("GalnofenAPI", "onEvent:offers"));
		ShadowDialog.getLatestDialog().dismiss();

		// The store answers unpaid: nothing is credited and the bags take the next tap.
		tap(72, 184);
		assertEquals(1, logs("GalnofenWrapper", "Purchase Package 0"));
		assertEquals(1, logs("GalnofenAPI", "onEvent:Package Dismissed"));
		assertNotNull(alert("Failure"));
		tap(296, 184);
		assertEquals(1, logs("GalnofenWrapper", "Purchase Package 2"));
		assertEquals(60, MainScene.nPetPoints);

		deliver("iap", 460, null);
		run(0.1f);
		assertTrue(shadowOf(alert("Purchase Complete!")).getMessage().toString().startsWith("You purchased 460 Pet Points!"));
		assertEquals(1, logs("GalnofenAPI", "onEvent:Package Purchased"));
		assertTrue(shows("520"));
		deliver("offers", 25, "From the offer wall");
		run(0.1f);
		assertEquals("You received 25 Pet Points!\n From the offer wall", shadowOf(alert("Points Received!")).getMessage().toString());
		assertEquals(545, DataManager.getIntForKey("SYS_PETPOINTS"));
		assertEquals(545, DataManager.getIntForKey("SYS_OVERALLPETPOINTS"));

		tap(475, 305);
		run(1);
		assertNull(RootViewController.pRootViewController.iap.getParent());
		assertNull(label("+100PP"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(sprite("images/btn_txt_PPBuy.png"));
		run(1);
		alert("Connection Error");
		assertNull(RootViewController.pRootViewController.iap.getParent());
	}

	private static int showing() {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
			n += d.isShowing() ? 1 : 0;
		return n;
	}

	/** Drags the transfer wheel from its top a quarter turn and more, clockwise. */
	private void turnWheel() {
		touch(MotionEvent.ACTION_DOWN, 130, 225);
		run(0.05f);
		touch(MotionEvent.ACTION_MOVE, 200, 200);
		touch(MotionEvent.ACTION_MOVE, 230, 130);
		touch(MotionEvent.ACTION_MOVE, 200, 60);
		touch(MotionEvent.ACTION_UP, 200, 60);
		run(1);
	}

	@Test
	public void petPointsTurnIntoMoneyByWheelStepsAndShortPointsAreRefused() {
		seed("DATA_DAY", "2", "DATA_SHOPSTATE", "1", "DATA_MONEY", "300", "SYS_PETPOINTS", "35", "SYS_LOYALTY_01", "1");
		toMenu();
		tap(sprite("images/btn_txt_resume.png"));
		run(8);

		// A hire the money does not cover offers "Get More Money": points into money.
		tap(sprite("NPC002002e000.png"));
		run(1);
		assertNotNull(label("$2000"));
		tap(label("Get More Money"));
		run(1);
		assertNotNull(label("Transfer Pet Points to Money"));
		turnWheel();
		// 35 points pay for 3 steps of 10 points, each worth $500.
		assertTrue(shows("30"));
		assertTrue(shows("1500"));
		int open = showing();
		// A second tap on OK before the answer opens no second dialog.
		tap(362, 20);
		tap(362, 20);
		assertEquals(open + 1, showing());
		AlertDialog confirm = alert("Confirm Conversion?");
		assertEquals("Convert 30 Pet Points to 1500 coins?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(1);
		assertNull(label("Transfer Pet Points to Money"));
		assertEquals(5, MainScene.nPetPoints);
		assertEquals(1800, MainScene.nShopMoney);
		assertTrue(shows("1800"));
		assertEquals(5, DataManager.getIntForKey("SYS_PETPOINTS"));
		assertEquals(1800, DataManager.getIntForKey("DATA_MONEY"));
		tap(sprite("images/btn_NO.png"));
		run(1);
		assertNull(label("$2000"));

		// From the pet-point tab, five points are less than one step: nothing to confirm.
		tap(sprite("images/tab_pet_pt.png"));
		run(1);
		assertNotNull(label("Transfer Pet Points to Money"));
		turnWheel();
		assertTrue(shows("0") && !shows("500"));
		tap(362, 20);
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(5, MainScene.nPetPoints);
		// Buy opens the pet-point store over the salon.
		tap(425, 245);
		run(1);
		assertNotNull(label("+460PP"));
	}
}
