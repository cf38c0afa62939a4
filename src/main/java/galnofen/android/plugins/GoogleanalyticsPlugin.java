/*
 * Google Analytics plugin that the Galnofen plugin framework preloads and then drives through
 * lifecycle, envars, purchase, event and opt-out callbacks. init requires a tracking id in envars
 * and builds one Tracker with the app name and version. It can also place an exception reporter in
 * front of the existing uncaught-exception handler. The envars callbacks then reapply the debug,
 * dry-run, dispatch, sample-rate and opt-out settings. Activity starts become screen views, app
 * events become event hits with custom dimensions and metrics mapped through envars, and completed
 * purchases become a transaction hit plus an item hit. Every hit-sending path returns silently
 * while the tracker is null, which is the case before setup and whenever setup threw.
 */
package galnofen.android.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import galnofen.android.appevent.AppEventCallback;
import galnofen.android.appevent.impl.AppSessionCallback;
import galnofen.android.appevent.impl.TrackIapCallback;
import galnofen.android.appevent.impl.TrackIapInfo;
import galnofen.android.core.plugin.BasePlugin;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.core.plugin.callbacks.ActivityLifecycleCallback;
import galnofen.android.core.plugin.callbacks.EnvarsLifecycleCallback;
import galnofen.android.core.plugin.interfaces.InstallReferralPlugin;
import galnofen.android.optout.OptOutChangeCallback;
import galnofen.android.util.Logger;
import galnofen.android.util.Mappings;

@Plugin(preload = true, version = "3.0")
public class GoogleanalyticsPlugin extends BasePlugin implements galnofen.android.core.plugin.interfaces.Plugin,
		EnvarsLifecycleCallback,ActivityLifecycleCallback,InstallReferralPlugin,TrackIapCallback,AppEventCallback,AppSessionCallback,OptOutChangeCallback {

	/**
	 * Envars key that holds the property id passed to newTracker.
	 */
	private static final String GA_TRACKING_ID = "trackingId";
	private Tracker tracker;
	/**
	 * Set by onStop and consumed by the next sendView, which marks that view as the start of a new
	 * session.
	 */
	private boolean newSessionOnNextView;

	public static final Logger log = new Logger(GoogleanalyticsPlugin.class);

	public static final String GA_SAMPLE_RATE = "sampleRate";

	@Override
	public void init() {
		// Throws instead of running without a tracker, so a missing id makes plugin initialization
		// fail.
		if(!getEnvars().has(GA_TRACKING_ID)) {
			throw new RuntimeException("Envars does not contain tracking id, can not init google analytics plugin");
		}
		
		prepareTracker();
	}

	private void prepareTracker() {
		// Any failure while building the tracker is logged and leaves tracker null, which turns
		// all later hit methods into no-ops. onEnvarsChange is still called, but it does nothing
		// in that case.
		try {
			GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(getGalnofenContext().getContext().getApplicationContext());
			
			Tracker tracker = gaInstance.newTracker(getEnvars().optString(GA_TRACKING_ID));
			String applicationName = getApplicationName();
			if(applicationName != null) {
				tracker.setAppName(applicationName);
			}
			tracker.setAppVersion(getGalnofenContext().getPackageVersionName());
			
			// The ExceptionReporter wraps the previous default handler, so a crash is reported and
			// then still passed on to that handler.
			if(getEnvars().optBoolean("trackUncaughtExceptions", false)) {
		      Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
		  		  tracker,
				  Thread.getDefaultUncaughtExceptionHandler(),
				  getGalnofenContext().getContext());
				Thread.setDefaultUncaughtExceptionHandler(myHandler);
			}
			
			// Assigned only after configuration finishes, so a half-configured tracker is never
			// used.
			this.tracker = tracker;
		} catch(Throwable e) {
			log.d(e);
		}
		
		onEnvarsChange();
	}
	
	private String getApplicationName() {
		 PackageManager pm = getGalnofenContext().getContext().getApplicationContext().getPackageManager();
		 ApplicationInfo ai = null;
		 try {
			 ai = pm.getApplicationInfo(getGalnofenContext().getContext().getPackageName(), 0);
		 } catch(final PackageManager.NameNotFoundException ex) { 
		 }
		 
		 // Null when the package lookup fails, in which case prepareTracker leaves the tracker's
		 // app name unset.
		 final String applicationName = (String) ((ai != null ? pm.getApplicationLabel(ai) : null));
		 return applicationName;
	}

	@Override
	public void onEnvarsUpdate() {
		onEnvarsChange();
	}

	@Override
	public void onEnvarsLoad() {
		onEnvarsChange();
	}

	/**
	 * Settings are only ever switched on here. A false debug or dryRun does not undo an earlier
	 * true, and missing dispatchInterval or sampleRate keys leave the previous values in place.
	 */
	private void onEnvarsChange() {
		if(null != tracker) {
			GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(getGalnofenContext().getContext().getApplicationContext());
			
			if (getEnvars().optBoolean("debug", false)) {
				gaInstance.getLogger().setLogLevel(0);
			}
			
			if (getEnvars().optBoolean("dryRun", false)) {
				gaInstance.setDryRun(true);
			}
			
			setAppOptOut();
			
			if(getEnvars().has("dispatchInterval")) {
				gaInstance.setLocalDispatchPeriod(getEnvars().optInt("dispatchInterval"));
			}
			
			if(getEnvars().has(GA_SAMPLE_RATE)) {
				tracker.setSampleRate(getEnvars().optDouble(GA_SAMPLE_RATE));
			}
		}
	}
	

	@Override
	public void onInstall(Context context, Intent intent) {
		// The install referral intent is handed straight to the library's receiver so that the
		// library records campaign attribution.
		CampaignTrackingReceiver campaignTrackingReceiver = new CampaignTrackingReceiver();
		campaignTrackingReceiver.onReceive(context, intent);
	    log.d("Google Analytics: install referral received");
	}
		
	/**
	 * A null builder gets a fresh EventBuilder, while a builder passed in keeps any custom
	 * dimensions and metrics already set on it. The value is set only when non-null, so events
	 * coming from onEvent carry no value.
	 */
	public void sendEvents(String category, String action, String label, Long value, HitBuilders.EventBuilder hitBuilder) {
		if(null == tracker) {
			return;
		}

		if(hitBuilder == null) {
			hitBuilder = new HitBuilders.EventBuilder();			
		}
		
		if(value != null) {
			hitBuilder.setValue(value);
		}

		tracker.send(hitBuilder
				.setCategory(category)
				.setAction(action)
				.setLabel(label)				
				.build());
	}

	private void sendTime(String category, long intervalInMilliseconds, String name, String label) {
		if(null == tracker) {
			return;
		}

	    tracker.send(new HitBuilders.TimingBuilder()
	    		.setCategory(category)
	    		.setValue(intervalInMilliseconds)
	    		.setVariable(name)
	    		.setLabel(label)
	    		.build());
	}
	
	private void sendSocial(String network, String action, String target) {
		if(null == tracker) {
			return;
		}
		
		tracker.send(new HitBuilders.SocialBuilder()
				.setNetwork(network)
				.setAction(action)
				.setTarget(target).build());
	}
	
	public void sendView(String appScreen) {
		if(null == tracker) {
			return;
		}
		
		// The screen name is set on the tracker itself, so it also applies to later hits until the
		// next view changes it.
		tracker.setScreenName(appScreen);
		HitBuilders.AppViewBuilder viewBuilder = new HitBuilders.AppViewBuilder();
		if(newSessionOnNextView) {
			viewBuilder.setNewSession();
			newSessionOnNextView = false;
		}
		tracker.send(viewBuilder.build());
	}

	@Override
	public void onPurchaseEventRequest(TrackIapInfo trackIapInfo) {
		
	}

	@Override
	public void onPurchaseEventComplete(TrackIapInfo trackIapInfo) {
			
		// Purchase tracking is enabled by the trackIap envar, which defaults to false. Hits are
		// sent only when both the transaction id and the store SKU are known. The item hit reuses
		// the transaction id, which links it to the transaction.
		if(null != tracker && getEnvars().optBoolean("trackIap",false)) {
			if(trackIapInfo.getTransactionId() != null && trackIapInfo.getAppStoreSku() != null) {
			tracker.send(new HitBuilders.TransactionBuilder()
				.setTransactionId(trackIapInfo.getTransactionId())
				.setAffiliation(trackIapInfo.getAppStore())
				.setRevenue(trackIapInfo.getRevenue())
				.setTax(trackIapInfo.getTax())
				.setShipping(trackIapInfo.getShippingCost())
				.setCurrencyCode(trackIapInfo.getCurrency())
				.build());
			
			tracker.send(new HitBuilders.ItemBuilder()
					.setTransactionId(trackIapInfo.getTransactionId())
					.setName(trackIapInfo.getPackageId())
					.setSku(trackIapInfo.getAppStoreSku())
					.setCategory(trackIapInfo.getCategory())
					.setPrice(trackIapInfo.getPrice())
					.setQuantity(trackIapInfo.getQuantity())
					.setCurrencyCode(trackIapInfo.getCurrency())
					.build());
			log.d("transaction sent");
			}
		}
	}

	@Override
	public void onPurchaseEventCancel(TrackIapInfo trackIapInfo) {
	
	}

	@Override
	public void onPurchaseEventFail(TrackIapInfo trackIapInfo,
			HashMap<String, String> error) {

	}

	@Override
	public void onRestoreEventRequest() {
		
	}

	@Override
	public void onRestoreEventComplete(HashMap<String, String> params) {
	
	}

	@Override
	public void onRestoreEventFail(HashMap<String, String> params) {
	
	}

	@Override
	public void onEvent(String key, Map<String, String> params,
			Activity activity) {
		if(key != null) {
			HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
			if(params != null){
				// Each param key is looked up in both mapping tables, so one key can feed both a
				// dimension and a metric. If a key's dimension mapping yields "3", custom
				// dimension 3 is set to the param value. A metric also needs a long value, so "12"
				// works, but "abc" is logged as invalid and skipped.
				Mappings dMappings = new Mappings(getEnvars().optJSONObject("dimensions"));
				Mappings mMappings = new Mappings(getEnvars().optJSONObject("metrics"));
				for(String pKey : params.keySet()) {
					String dIndexStr = dMappings.map(pKey);
					String mIndexStr = mMappings.map(pKey);

					if(dIndexStr != null) {
						try {
							Integer dIndex = Integer.parseInt(dIndexStr);
							builder.setCustomDimension(dIndex, params.get(pKey));
						} catch (Exception e) {
							log.e("invalid dimension : "+ pKey);
						}						
					}
					if(mIndexStr != null) {
						try {
							Integer mIndex = Integer.parseInt(mIndexStr);
							builder.setCustomMetric(mIndex, Long.parseLong(params.get(pKey)));
						} catch (Exception e) {
							log.e("invalid metric : "+ pKey);
						}							
					}							
				}
			}
			// The event key is used as category, action and label alike.
			sendEvents(key, key, key, null, builder);
		}
		log.d("Google Analytics : event reported");
	}

	private void setAppOptOut() {
		GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(getGalnofenContext().getContext().getApplicationContext());
		// The app is opted out only when supportOptOut (default true) and the opt-out service's
		// usage-tracking flag are both true.
		gaInstance.setAppOptOut(getEnvars().optBoolean("supportOptOut", true) && getGalnofenServices().getOptOut().getUsageTracking());
	}

	@Override
	public void onNewSessionStart() {
		
	}

	@Override
	public void onStart(Activity activity) {
		// The screen name is the activity's simple class name, for example MainActivity.
		sendView(activity.getClass().getSimpleName());
	}

	@Override
	public void onStop(Activity activity) {
		if(null != tracker) {
			// The next screen view carries the new-session flag, so the next activity start counts
			// as a new session.
			newSessionOnNextView = true;
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Pending hits are dispatched whenever any activity is destroyed, not only the last one.
		GoogleAnalytics gaInstance = GoogleAnalytics.getInstance(getGalnofenContext().getContext().getApplicationContext());
		gaInstance.dispatchLocalHits();
	}

	@Override
	public void onOptOutChange() {
		// Reapplies the opt-out state as soon as the opt-out choice changes, without waiting for
		// an envars update.
		setAppOptOut();
	}

}
