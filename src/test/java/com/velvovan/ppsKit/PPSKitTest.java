/*
 * Runs each ppsKit call against PPSKitServer at the address placed in the ppskit.api.url property.
 * Before every test, signIn points the calls at that server, clears PPSConnect's data store and
 * signs in with AuthToken. A test queues one call, waits in await for PPSConnect to empty its
 * request queue, then checks either the data store in PPSConnect or what the server keeps for this
 * device's udid.
 */
package com.velvovan.ppsKit;

import static org.junit.Assert.*;

import com.dalmevia.prettyPetSalon.GameTest;
import com.dalmevia.prettyPetSalon.system.CCTransferCoinsView;
import com.dalmevia.prettyPetSalon.system.MainScene;
import com.outblaze.galnofen.android.GalnofenManager;
import com.velvovan.iPhoneToAndroid.Activity_iPhone;
import com.velvovan.iPhoneToAndroid.NSDictionary;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;
import com.velvovan.ppsKit.directiveHandler.TransferCoinsDirectiveHandler;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCSprite;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import ppskitserver.PPSKitServer;

/** The ppsKit calls against the stand-in server on this machine; every call but checkdirectives is signed with the session from authtoken. */
public class PPSKitTest extends GameTest {
	PPSKitServer server;
	/**
	 * PPSConnect is a shared instance whose data store lives across tests, which is why signIn
	 * clears it.
	 */
	PPSConnect connect = PPSConnect.sharedManager();
	String udid;

	@Before
	public void signIn() throws Exception {
		server = PPSKitServer.shared();
		// The server is shared, so a tamper flag left set by badSignatureIsRefused has to be reset
		// before the next test.
		server.tamper = false;
		System.setProperty("ppskit.api.url", server.url());
		Robolectric.buildActivity(Activity_iPhone.class).setup();
		udid = GalnofenManager.getDeviceId();
		connect.mDataStore.removeAllObjects();
		AuthToken.apicall();
		await();
	}

	/** Waits (bounded) until PPSConnect, the calls' delegate, has taken every queued answer. */
	void await() throws InterruptedException {
		// Polls at most 200 times, 50 ms apart (10 s). The assertion fails if answers are still
		// queued after that.
		for (int i = 0; i < 200 && !connect.mRequestQueue.isEmpty(); i++) Thread.sleep(50);
		assertTrue("no answer taken", connect.mRequestQueue.isEmpty());
	}

	@Test
	public void rewardIsCheckedAndConfirmed() throws Exception {
		server.putReward(udid, new JSONObject().put("pp", 25));
		CheckReward.apicallWithTargetBundleId("com.example.partner");
		await();
		assertEquals(25, connect.objectForKey(CheckReward.PPSKIT_CHECKREWARD_DATASTORE_KEY).objectForKey("pp"));
		ConfirmReward.apicallWithStatus(ConfirmReward.STATUS_COMPLETE);
		await();
		// A reward confirmed as complete is no longer held on the server for this device.
		assertNull(server.reward(udid));
	}

	@Test
	public void restoreIsChecked() throws Exception {
		server.putRestore(udid, new JSONObject().put("money", "900"));
		CheckRestore.apicall();
		await();
		assertEquals("900", connect.objectForKey(CheckRestore.PPSKIT_CHECKRESTORE_DATASTORE_KEY).objectForKey("money"));
		assertTrue(connect.hasNotification(CheckRestore.PPSKIT_CHECKRESTORE_NOTIFICATION));
	}

	@Test
	public void saveDataIsPushed() throws Exception {
		PushSaveData.apicallWithSaveDataObject(NSDictionary.dictionaryWithObject("day", "7"));
		await();
		assertEquals("7", server.save(udid).getString("day"));
	}

	@Test
	public void badSignatureIsRefused() throws Exception {
		server.putReward(udid, new JSONObject().put("pp", 25));
		server.tamper = true;
		CheckReward.apicallWithTargetBundleId("com.example.partner");
		// With tamper set, the signed answer is refused, so nothing is stored under the reward
		// key.
		await();
		assertNull(connect.objectForKey(CheckReward.PPSKIT_CHECKREWARD_DATASTORE_KEY));
	}

	/** Needs the game running: the view finds the root view controller through the app delegate. */
	@Test
	public void directiveTurnsMoneyToPetPointsOn() throws Exception {
		server.putDirective(7, new JSONObject("{type:'xfercoins',active:'1',freq:'3',step:'10',base:'100',scale:'1'}"));
		NSUserDefaults.standardUserDefaults = null;
		launch();
		CheckDirectives.initWithDirectiveHandlers(new TransferCoinsDirectiveHandler());
		await();
		// Money is set before the view is built so the check runs against a large balance.
		MainScene.nShopMoney = 20000;
		Field mode = CCTransferCoinsView.class.getDeclaredField("mModeButton");
		mode.setAccessible(true);
		assertTrue(((CCSprite) mode.get(new CCTransferCoinsView())).getVisible());
	}
}
