// Stand-in for Galnofen app events: hands each event to the registered listeners, and answers the ad spots the game names with "no ad"; nothing is sent anywhere.
package galnofen.android.appevent;

import android.app.Activity;

import galnofen.android.Galnofen;
import galnofen.android.bannerad.BannerAdCallback;
import galnofen.android.bannerad.BannerAdEvent;
import galnofen.android.bannerad.exception.BannerAdException;
import galnofen.android.takeover.TakeoverCallback;
import galnofen.android.takeover.TakeoverEvent;
import galnofen.android.takeover.exception.TakeoverException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AppEvents {
	/** Events the game's code uses as ad spots: "menu" asks for a banner, the others for a takeover. */
	private static final List<String> BANNER_SPOTS = Arrays.asList("menu");
	private static final List<String> TAKEOVER_SPOTS = Arrays.asList("moreapps", "privacypolicy", "offers", "featuredapps");

	public static void report(String event, Activity activity) { report(event, null, activity); }

	public static void report(String event, HashMap<String, String> params, Activity activity) {
		for (AppEventCallback c : Galnofen.callbacks(AppEventCallback.class)) c.onEvent(event, params, activity);
		if (BANNER_SPOTS.contains(event)) {
			BannerAdEvent ad = new BannerAdEvent(event);
			for (BannerAdCallback c : Galnofen.callbacks(BannerAdCallback.class)) {
				c.onBannerAdInit(ad);
				c.onBannerAdFail(ad, new BannerAdException("no ad for " + event));
			}
		}
		if (TAKEOVER_SPOTS.contains(event)) {
			TakeoverEvent ad = new TakeoverEvent(event);
			for (TakeoverCallback c : Galnofen.callbacks(TakeoverCallback.class)) {
				c.onTakeoverRequestStart(ad);
				c.onTakeoverFail(ad, new TakeoverException("no takeover for " + event));
				c.onTakeoverRequestEnd(ad);
			}
		}
	}
}
