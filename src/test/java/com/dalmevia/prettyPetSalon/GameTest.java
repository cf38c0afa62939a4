package com.dalmevia.prettyPetSalon;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalmevia.prettyPetSalon.achievement.AchievementSystem;
import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.generated.GameConstant;
import com.dalmevia.prettyPetSalon.generated.MainActivity;
import com.dalmevia.prettyPetSalon.system.RootViewController;
import com.velvovan.iPhoneToAndroid.NSUserDefaults;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

/**
 * Starts the launcher activity under Robolectric and drives the game as a player would: lets
 * time pass, taps the screen, and reads what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MainActivity> controller;

	protected MainActivity launch() {
		// A player started before it has a track reports an error, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The same draws on every run (guests, their wishes, special guests' close-ups).
		GameConstant.random.setSeed(1);
		run(0.1f);
		return controller.get();
	}

	/**
	 * Ends the game as Android does and drops what a new process would not hold (the save's open
	 * database, the sound engine, the achievement list), so that the next launch starts afresh.
	 */
	@After
	public void end() {
		if (controller != null && !controller.get().isDestroyed())
			controller.pause().stop().destroy();
		NSUserDefaults.standardUserDefaults = null;
		SoundEngine.sharedManager = null;
		AchievementSystem.releaseManager();
	}

	/** Seeds the old save (key, value, ...) that the game moves into its database on first open. */
	protected static void seed(String... keyValues) {
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("GamePref", 0).edit();
		for (int i = 0; i < keyValues.length; i += 2)
			e.putString(keyValues[i], keyValues[i + 1]);
		e.commit();
	}

	/** Launches and taps the title away: the main menu shows. */
	protected void toMenu() {
		launch();
		run(4);
		tap(240, 100);
		run(3);
	}

	/** Lets the game run for the given seconds of the main looper's clock. */
	protected void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long)(seconds * 1000)));
	}

	/** Taps at a point of the 480x320 stage (origin bottom left). */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(0.05f);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.2f);
	}

	protected void tap(CCNode node) {
		CGPoint p = center(node);
		tap(p.x, p.y);
	}

	protected void touch(int action, float x, float y) {
		View v = RootViewController.pRootViewController.mGLSurfaceView;
		CGPoint p = CCDirector.sharedDirector().convertToUI(CGPoint.make(x, y));
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, p.x, p.y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The stage point at the middle of a node. */
	protected static CGPoint center(CCNode node) {
		return node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
	}

	/** Nodes of the running scene that a player can see (shown, not shrunk to nothing, not faded out), in drawing order. */
	protected static List<CCNode> visibleNodes() {
		List<CCNode> out = new ArrayList<CCNode>();
		collect(CCDirector.sharedDirector().getRunningScene(), out);
		return out;
	}

	private static void collect(CCNode node, List<CCNode> out) {
		if (node == null || !node.getVisible() || node.getScaleX() == 0 || node.getScaleY() == 0)
			return;
		if (!(node instanceof CCRGBAProtocol) || ((CCRGBAProtocol)node).getOpacity() > 0)
			out.add(node);
		for (CCNode child : node.getChildren())
			collect(child, out);
	}

	/** The first visible sprite showing the named image, or null. */
	protected static CCSprite sprite(String imageName) {
		for (CCNode n : visibleNodes())
			if (n instanceof CCSprite && imageName.equals(((CCSprite)n).getImageName()))
				return (CCSprite)n;
		return null;
	}

	/** The first visible label whose text contains the given text, or null. */
	protected static CCLabel label(String text) {
		for (CCNode n : visibleNodes())
			if (n instanceof CCLabel && ((CCLabel)n).getString() != null && ((CCLabel)n).getString().contains(text))
				return (CCLabel)n;
		return null;
	}

	/** Whether a visible label reads exactly text. */
	protected static boolean shows(String text) {
		for (String line : screen())
			if (line.startsWith("label \"" + text + "\" at"))
				return true;
		return false;
	}

	/** What the screen holds: each visible sprite's image and each label's text, with positions. */
	protected static List<String> screen() {
		List<String> lines = new ArrayList<String>();
		for (CCNode n : visibleNodes()) {
			CGPoint p = center(n);
			String at = String.format(" at (%.0f, %.0f)", p.x, p.y);
			if (n instanceof CCLabel)
				lines.add("label \"" + ((CCLabel)n).getString() + "\"" + at);
			else if (n instanceof CCSprite && ((CCSprite)n).getImageName() != null)
				lines.add("sprite " + ((CCSprite)n).getImageName() + at);
		}
		return lines;
	}
}
