// Stand-in for Galnofen app events: hands each event to the registered listeners, and answers the ad spots the game names with a plain placeholder ad, on the main thread as an answer from the ad server would come; nothing is sent anywhere and nothing is earned.
package galnofen.android.appevent;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import galnofen.android.Galnofen;
import galnofen.android.bannerad.BannerAdCallback;
import galnofen.android.bannerad.BannerAdEvent;
import galnofen.android.bannerad.BannerAdResponse;
import galnofen.android.takeover.TakeoverCallback;
import galnofen.android.takeover.TakeoverEvent;
import galnofen.android.takeover.TakeoverResponse;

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
		if (BANNER_SPOTS.contains(event) || TAKEOVER_SPOTS.contains(event))
			new Handler(Looper.getMainLooper()).post(() -> answerAdSpot(event, activity));
	}

	private static void answerAdSpot(String event, Activity activity) {
		if (BANNER_SPOTS.contains(event)) {
			BannerAdEvent ad = new BannerAdEvent(event);
			for (BannerAdCallback c : Galnofen.callbacks(BannerAdCallback.class)) {
				c.onBannerAdInit(ad);
				c.onBannerAdLoad(ad, new BannerAdResponse(placeholderBanner(activity)));
			}
		} else {
			TakeoverEvent ad = new TakeoverEvent(event);
			for (TakeoverCallback c : Galnofen.callbacks(TakeoverCallback.class)) {
				c.onTakeoverRequestStart(ad);
				c.onTakeoverLoad(ad, new TakeoverResponse(ad));
				c.onTakeoverRequestEnd(ad);
			}
		}
	}

	/** A plain 320x50 banner (the size the game asks for) that reads "Ad". */
	private static View placeholderBanner(Activity activity) {
		float dp = activity.getResources().getDisplayMetrics().density;
		TextView ad = new TextView(activity);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.rgb(255, 224, 138));
		FrameLayout banner = new FrameLayout(activity);
		banner.addView(ad, new FrameLayout.LayoutParams(Math.round(320 * dp), Math.round(50 * dp)));
		return banner;
	}
}
