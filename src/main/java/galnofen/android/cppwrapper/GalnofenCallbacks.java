/*
 * Receives the Galnofen SDK's callbacks and routes the few that drive the app: banner and takeover
 * ads, and purchase results. The constructor stores itself as the static instance that
 * initCallbacks hands to Galnofen.setCallback, so the order is construct first, then call
 * initCallbacks. setActivityHost must run before any banner or takeover request, because those
 * handlers call get() on the stored reference. A loaded takeover pauses SoundEngine music and
 * shows the built-in view, and the takeoverVisible flag keeps a second one from showing until
 * dismissal or onResume clears it. Purchase failures, cancels and product messages go to
 * RootViewController's IAP object, while query, restore, subscription, push, Facebook, API and
 * event callbacks mostly log their data.
 */
package galnofen.android.cppwrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dalmevia.prettyPetSalon.audio.SoundEngine;
import com.dalmevia.prettyPetSalon.system.RootViewController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import galnofen.android.Galnofen;
import galnofen.android.GalnofenException;
import galnofen.android.app.UnauthorizedAccessCallback;
import galnofen.android.appevent.AppEventCallback;
import galnofen.android.bannerad.BannerAdCallback;
import galnofen.android.bannerad.BannerAdEvent;
import galnofen.android.bannerad.BannerAdResponse;
import galnofen.android.bannerad.BannerSize;
import galnofen.android.bannerad.exception.BannerAdException;
import galnofen.android.core.api.Api;
import galnofen.android.core.api.ApiListener;
import galnofen.android.facebook.FacebookApiCallback;
import galnofen.android.facebook.FacebookDialogCallback;
import galnofen.android.facebook.FacebookSessionCallback;
import galnofen.android.facebook.exception.FacebookApiException;
import galnofen.android.facebook.exception.FacebookDialogCancelledException;
import galnofen.android.facebook.exception.FacebookDialogException;
import galnofen.android.facebook.exception.FacebookSessionCancelledException;
import galnofen.android.facebook.exception.FacebookSessionException;
import galnofen.android.message.Message;
import galnofen.android.message.TextMessage;
import galnofen.android.message.TextMessageCallback;
import galnofen.android.message.UntypedMessageCallback;
import galnofen.android.network.NetworkStatus;
import galnofen.android.network.NetworkStatusChangeCallback;
import galnofen.android.pushnotification.PushMessage;
import galnofen.android.pushnotification.PushMessageCallback;
import galnofen.android.pushnotification.google.GooglePushNotificationCallback;
import galnofen.android.pushnotification.google.exception.GooglePushRegistrationException;
import galnofen.android.takeover.TakeoverCallback;
import galnofen.android.takeover.TakeoverEvent;
import galnofen.android.takeover.TakeoverResponse;
import galnofen.android.takeover.exception.TakeoverException;
import galnofen.android.virtualstore.Product;
import galnofen.android.virtualstore.ProductMessage;
import galnofen.android.virtualstore.ProductMessageCallback;
import galnofen.android.virtualstore.ProductPackage;
import galnofen.android.virtualstore.ProductPackageBundle;
import galnofen.android.virtualstore.PurchaseStatusCallback;
import galnofen.android.virtualstore.SubscriptionStatusCallback;
import galnofen.android.virtualstore.VirtualStoreCallback;
import galnofen.android.virtualstore.exception.VirtualStoreException;
import galnofen.android.virtualstore.exception.VirtualStorePurchaseCancelledException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single listener registered with Galnofen for every callback family; most handlers only log, while
 * banner, takeover and purchase events are forwarded to RootViewController and SoundEngine.
 */
public class GalnofenCallbacks implements 
		NetworkStatusChangeCallback,
		TakeoverCallback,
		TextMessageCallback,
		UntypedMessageCallback,
		BannerAdCallback,
		PurchaseStatusCallback,
		ProductMessageCallback,
		SubscriptionStatusCallback,
		PushMessageCallback,
		GooglePushNotificationCallback,
		FacebookSessionCallback,
		FacebookApiCallback,
		FacebookDialogCallback,
		ApiListener,
		VirtualStoreCallback,
		UnauthorizedAccessCallback,
		AppEventCallback
{		
	/**
	 * Holds the most recently constructed instance; a second construction silently replaces it,
	 * and both getCurrentInstance and initCallbacks read whatever is here at call time.
	 */
	private static GalnofenCallbacks s_instance = null; 
	/**
	 * Held weakly so this listener does not keep the activity alive; get() can return null once
	 * the activity is collected, and that null is then handed to the banner and takeover events as
	 * their activity.
	 */
	private static WeakReference<Activity>  s_hostactivityref = null;
	/**
	 * Created with the no-argument Handler constructor, which binds to the constructing thread's
	 * Looper, so construction must happen on a thread that has one, such as the main thread.
	 */
	private Handler mHandler;
	/**
	 * True from the moment a takeover is shown until onTakeoverDismiss or onResume clears it;
	 * onTakeoverLoad checks it so that only one takeover shows at a time.
	 */
	private boolean takeoverVisible = false;
	
	/**
	 * Registers this object as the shared instance before the Handler is created.
	 */
	public GalnofenCallbacks(){
		s_instance = this;
		mHandler = new Handler();
	}
	
	/**
	 * Replaces any earlier host; later banner and takeover requests display on this activity.
	 */
	public static void setActivityHost(Activity activity){
		s_hostactivityref = new WeakReference<Activity>(activity); 
	}
	
	public static GalnofenCallbacks getCurrentInstance(){
		return s_instance;
	}
	
	/**
	 * Must run after the constructor; before that s_instance is null and that null is what gets
	 * passed to Galnofen.
	 */
	public static void initCallbacks(){
		Galnofen.setCallback(s_instance);
	}
	
	/**
	 * Only clears the visibility flag so the next onTakeoverLoad can show again even if no dismiss
	 * arrived; music is resumed only through resumeFromTakeover.
	 */
	public void onResume(Activity mainActivity){
		this.takeoverVisible = false;
	}

	@Override
	public void onBannerAdInit(BannerAdEvent adEvent) {
		Log.i("GalnofenBannerAd", "onBannerAdInit");
		// Banner size codes: 0=320x50, 1=768x90, 2=728x90, 3=640x100, 4=300x250, 5=160x600
		int code = 0;
		if(code == 0){
			adEvent.setBannerSize(BannerSize.Size320x50);
		}else if(code == 1){
			adEvent.setBannerSize(BannerSize.Size768x90);
		}else if(code == 2){
			adEvent.setBannerSize(BannerSize.Size728x90);
		}else if(code == 3){
			adEvent.setBannerSize(BannerSize.Size640x100);
		}else if(code == 4){
			adEvent.setBannerSize(BannerSize.Size300x250);
		}else if(code == 5){
			adEvent.setBannerSize(BannerSize.Size160x600);
		}else{
			Log.w("GalnofenBannerAd", "[WARNING] Unrecognized banner size code specified. Defaulting to 320x50");
			adEvent.setBannerSize(BannerSize.Size320x50);
		}
		
		// The banner is attached to the host activity, so setActivityHost must have been called or
		// this dereferences a null reference.
		adEvent.setActivity(s_hostactivityref.get());
	}

	@Override
	public void onBannerAdLoad(BannerAdEvent adEvent, BannerAdResponse adResponse) {
		Log.i("GalnofenBannerAd", "onBannerAdLoad");
		// Hands the SDK's banner view to the app's root controller, which must already be assigned
		// to the static pRootViewController field.
		RootViewController.pRootViewController.onBannerLoaded(adResponse.getBannerAdView());
	}

	@Override
	public void onBannerAdDismiss(BannerAdEvent adEvent) {
		Log.i("GalnofenBannerAd", "onBannerAdDismiss");
	}

	@Override
	public void onBannerAdFail(BannerAdEvent adEvent, BannerAdException adException) {
		Log.i("GalnofenBannerAd", "onBannerAdFail");
		// The exception text is logged at info level, not as an error.
		Log.i("GalnofenBannerAd", adException.toString());
	}
	
	@Override
	public void onTakeoverRequestStart(TakeoverEvent evt) {
		// Set the galnofen takeover to display at the following activity
		Log.i("GalnofenTakeover", "onTakeoverRequestStart");
		// Same precondition as banners: the takeover is shown on the activity set through
		// setActivityHost.
		evt.setActivity(s_hostactivityref.get());
	}
	
	@Override
	public void onTakeoverLoad(TakeoverEvent evt, TakeoverResponse resp) {
		// Is takeover ready to display
		// ONLY resp.showBuiltInView() will call onTakeoverDismiss
		Log.i("GalnofenTakeover", "onTakeoverLoad");
		// A load that arrives while a takeover is already showing is ignored, so its response is
		// never shown and no dismiss will follow for it.
		if(!takeoverVisible){
			// Music is suspended before the built-in view opens; resumeFromTakeover undoes this
			// when the dismiss callback fires.
			SoundEngine.sharedManager().suspendMusicTrack();
			resp.showBuiltInView();
			// Set after showBuiltInView so that a later onTakeoverLoad before dismissal takes the
			// ignore path above.
			takeoverVisible = true;
		}
	}
	
	@Override
	public void onTakeoverDismiss(TakeoverEvent evt) {
		// Takeover ad dismissed
		// Will get called when resp.showBuiltInView() has been called
		Log.d("GalnofenTakeover", "onTakeoverDismiss");
		// Pairs with the suspend in onTakeoverLoad: clears the flag and restarts the music track.
		resumeFromTakeover();
	}
	
	@Override
	public void	onTakeoverFail(TakeoverEvent takeoverEvent, TakeoverException e){
		Log.e("GalnofenTakeover", "onTakeoverFail");
		// Logs the event name from the failed request before the exception text.
		Log.e("GalnofenTakeover", takeoverEvent.getEvent());
		Log.e("GalnofenTakeover", e.toString());
	}
	
	@Override
	public void onTakeoverRequestEnd(TakeoverEvent evt) {
		// Takeover request done
		// This event is called whether or not a takeover has been loaded
		Log.d("GalnofenTakeover", "onTakeoverRequestEnd");
		
	}	

	//clean up takeover visibility
	protected void resumeFromTakeover() {
		// Clears the flag first so a takeover loaded right after dismissal can show even while
		// music is restarting.
		this.takeoverVisible = false;
		SoundEngine.sharedManager().resumeMusicTrack();
	}
	
	/**
	 * Converts a package into a JSONObject with keys desc, name, price, packageId, products,
	 * image, visible, section and order, plus localPrice, cargo and flags only when present. Each
	 * products entry is an object with productId and qty, one per bundle in list order. If any put
	 * throws JSONException the partly built object is dropped and an empty object is returned, so
	 * callers never receive null.
	 */
	private JSONObject packProductPackageJSON(ProductPackage pkg){
		JSONObject entry = null;
		try {
			entry = new JSONObject();
			JSONArray productList = new JSONArray();
			ArrayList<ProductPackageBundle> bundles = pkg.getProductPackageBundles();
			Iterator<ProductPackageBundle> bundles_itr = bundles.iterator();
			// A package with an empty bundle list still gets an empty products array.
			while(bundles_itr.hasNext()){
				JSONObject bundle = new JSONObject();
				ProductPackageBundle ppb = bundles_itr.next();
				bundle.put("productId", ppb.getProduct().getProductId());
				bundle.put("qty", ppb.getQuantity());
				productList.put(bundle);
			}	
			entry.put("desc", pkg.getDescription());
			entry.put("name", pkg.getName());
			entry.put("price", pkg.getPrice());
			entry.put("packageId", pkg.getPackageId());
			entry.put("products", productList);
			entry.put("image", pkg.getImage());
			// Both the store info and its formatted price must be non-null; otherwise the key is
			// omitted and the package id is logged instead.
			if (pkg.getAppStoreInfo() != null && pkg.getAppStoreInfo().getLocalPriceWithCurrency() != null){
				entry.put("localPrice", pkg.getAppStoreInfo().getLocalPriceWithCurrency());
			}else{
				Log.i("VirtualStore", pkg.getPackageId() + " Local Price is null");
			}
			if (pkg.getCargo() != null) {
				entry.put("cargo", pkg.getCargo());
			}
			if (pkg.getFlags() != null) {
				entry.put("flags", pkg.getFlags());
			}
			entry.put("visible", pkg.isVisible());
			entry.put("section", pkg.getSection());
			entry.put("order", pkg.getOrder());
		} catch (JSONException e) {
			e.printStackTrace();
			// Replacing rather than keeping the partial entry means a failure yields an object
			// with no keys at all.
			entry = new JSONObject();
		}

		return entry;
	}
	
	@Override
	public void onProductPackagePurchase(ProductPackage productPackage,
			VirtualStoreException e) {
		// A null exception is the success signal; a cancellation is recognised by its exception
		// subclass, and every other exception counts as a failure.
		if (e == null){
			Log.i("GalnofenPurchase", "PurchaseComplete");
			onPurchaseComplete(productPackage);
		}else if (e instanceof VirtualStorePurchaseCancelledException){
			Log.i("GalnofenPurchase", "PurchaseCancel");
			onPurchaseCancel(productPackage);
		}else{
			Log.i("GalnofenPurchase", "PurchaseFail");
			Log.i("GalnofenPurchase", e.toString());
			onPurchaseFail(productPackage,  e);
		}
		
	}
	
	private void onPurchaseComplete(ProductPackage pkg){
        //please check onProductMessageReceive for actual Purchase info
		Log.d("GalnofenPurchase", "onProductPurchaseComplete");

	}
	
	/**
	 * The IAP call follows the put inside the same try, so a JSONException while adding the error
	 * text skips notifying IAP; the IAP object receives the package itself, not the JSON.
	 */
	private void onPurchaseFail(ProductPackage pkg, VirtualStoreException exc){
		Log.d("GalnofenPurchase", "onProductPurchaseFail");
		JSONObject pkgjson;
		try {
			pkgjson = packProductPackageJSON(pkg);
			pkgjson.put("error", exc.toString());
			RootViewController.pRootViewController.getIAP().onPurchaseFail(pkg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Notifies the IAP object of the cancelled package; the JSON built first has no effect on that
	 * call.
	 */
	private void onPurchaseCancel(ProductPackage pkg){
		Log.i("GalnofenPurchase", "onProductPurchaseCancel");
		packProductPackageJSON(pkg);
		RootViewController.pRootViewController.getIAP().onPurchaseCancel(pkg);
	}

	@Override
	public void onProductPackagesRestore(List<ProductPackage> productPackages,
			VirtualStoreException e) {
		// On success an empty list is only logged, while a non-empty list logs one line per
		// package and then calls onPurchaseRestoreComplete once with the whole list.
		if (e == null) {
			if (productPackages.size() > 0) {
				for (ProductPackage productPackage : productPackages) {
					String message = String.format("[onProductPackagesRestore] sku:%s, description:%s, name:%s, cargo:%s, price:%s",
							productPackage.getPackageId(),
							productPackage.getDescription(),
							productPackage.getName(),
							productPackage.getCargo(),
							productPackage.getPrice());
					// Bundles are appended to the log line only when the list exists, each as
					// productId and quantity.
					if (productPackage.getProductPackageBundles() != null) {
						for (ProductPackageBundle bundle : productPackage.getProductPackageBundles()) {
							message += String.format(", [productId:%s, quatity:%s]",
									bundle.getProduct().getProductId(),
									bundle.getQuantity());
						}
					}
					// The local price is appended only when store info exists; its formatted price
					// may still print as null.
					if(productPackage.getAppStoreInfo() != null){
						message += String.format(", local price:%s", productPackage.getAppStoreInfo().getLocalPriceWithCurrency());
					}
					Log.v("PackagesRestore",message);
				}
				onPurchaseRestoreComplete(productPackages);
			}else{
				String message = "[onProductRestoreComplete] Empty list";
				Log.v("PackagesRestore",message);
			} 
		}else {
			// Any exception, including a cancellation, goes to the single restore-failure path.
			onPurchaseRestoreFail(e);
		}
		  
	}
	
	/**
	 * Packs each restored package with packProductPackageJSON into a local array, in list order.
	 */
	private void onPurchaseRestoreComplete(List<ProductPackage> pkgs){
		Log.i("GalnofenPurchase", "onProductRestoreComplete");
		Iterator<ProductPackage> itr = pkgs.iterator();
		JSONArray ret = new JSONArray();
		while(itr.hasNext()){
			ProductPackage pkg = itr.next();
			JSONObject entry = packProductPackageJSON(pkg);
			ret.put(entry);
		}
	}
	/**
	 * Logs the failure at error level and wraps the exception text under the error key.
	 */
	private void onPurchaseRestoreFail(VirtualStoreException exc){
		Log.e("GalnofenPurchase", "onProductRestoreFail");
		try {
			JSONObject entry = new JSONObject();
			entry.put("error", exc.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	
	}
	@Override
	public void onProductPackagesQuery(List<ProductPackage> productPackages, VirtualStoreException e) {
		if (e == null) {
	        // A successful query that returns no packages logs nothing and does not call
	        // onProductPackagesQueryComplete.
	        if (!productPackages.isEmpty()) {
		        for (ProductPackage pp : productPackages) {
		        	// order and visible are primitives, so they are converted to strings for the
		        	// format; the other fields go in as objects and show as null when missing.
		        	String message = String.format("[onProductPackagesQueryComplete] Description: %s, Name: %s, Price: %s, Sku: %s, Cargo: %s, Image: %s, Duration: %s, Flags:%s, Order:%s, Visible:%s",
		        			pp.getDescription(),
		        			pp.getName(),
		        			pp.getPrice(),
		        			pp.getPackageId(),
		        			pp.getCargo(),
		        			pp.getImage(),
		        			pp.getDuration(),
		        			pp.getFlags(),
		        			String.valueOf(pp.getOrder()),
		        			String.valueOf(pp.isVisible()));
		        	if (pp.getProductPackageBundles() != null) {
		        		for (ProductPackageBundle bundle : pp.getProductPackageBundles()) {
		        			message +=  String.format(", [Product: %s, Quantity: %s]", bundle.getProduct().getProductId(), bundle.getQuantity());
		        		}
		        	}
		        	if(pp.getAppStoreInfo()!=null){
		        		message += String.format(", Local Price: %s", pp.getAppStoreInfo().getLocalPriceWithCurrency());
		        	}
		        	Log.v("PackagesQuery",message);
		        }
		        onProductPackagesQueryComplete(productPackages);
		    }
	    }else{
	    	// Failures go to the query-failure handler regardless of the exception type.
	    	onProductPackagesQueryFail(e);
	    }
	}
	
	/**
	 * Repeats the non-empty check, then packs each package in order with packProductPackageJSON.
	 */
	private void onProductPackagesQueryComplete(List<ProductPackage>ps){
		if(ps.size() > 0){
			Iterator<ProductPackage> itr = ps.iterator();
			JSONArray ret = new JSONArray();
			while(itr.hasNext()){
				ProductPackage p = itr.next();
				JSONObject entry = packProductPackageJSON(p);
				ret.put(entry);
			}			
		}
	}
	private void onProductPackagesQueryFail(VirtualStoreException exc){
		
	}

	@Override
	public void onProductsQuery(List<Product> products, VirtualStoreException e) {
		// The product list is only walked on success; any exception goes straight to
		// onProductsQueryFail.
		if (e == null) {
			for (Product p : products) {
	        	String message = String.format("[onProductsQuery] Description: %s, Name: %s, Id: %s, Cargo: %s, Quantity: %s, Image: %s",
	        			p.getDescription(),
	        			p.getName(),
	        			p.getProductId(),
	        			p.getCargo(),
	        			p.getType(),
	        			p.getImage());
	        	Log.v("ProductsQuery",message);
	        	onProductsQueryComplete(products);
	        }
	    }else{
	    	onProductsQueryFail(e);
	    }
	}
	
	private void onProductsQueryComplete(List<Product>ps){
		if(ps.size() > 0){
			Iterator<Product> itr = ps.iterator();
			JSONArray ret = new JSONArray();
			while(itr.hasNext()){
				// The try sits inside the loop, so a failure on one product only skips that entry
				// and the remaining products are still packed.
				try {
					Product p = itr.next();
					JSONObject entry = new JSONObject();
					entry.put("productId", p.getProductId());
					entry.put("name", p.getName());
					entry.put("desc", p.getDescription());
					entry.put("cargo", p.getCargo());
					entry.put("type", p.getType());
					entry.put("image", p.getImage());
					ret.put(entry);
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}			
		}
	}
	
	private void onProductsQueryFail(VirtualStoreException exc){
		exc.printStackTrace();
	}
	

	@Override
	public void onSubscriptionsCheck(List<ProductPackage> productPackages, VirtualStoreException e) {
		// Unlike the package query, an empty successful list still reaches
		// onSubscriptionCheckComplete, whose size check then does nothing.
		if (e == null) {
	        for (ProductPackage pp : productPackages) {
	        	String message = "[onSubscriptionsCheck] ";
	        	message += String.format("Description: %s, Name: %s, Price: %s, Sku: %s, Cargo: %s, Image: %s",
	        			pp.getDescription(),
	        			pp.getName(),
	        			pp.getPrice(),
	        			pp.getPackageId(),
	        			pp.getCargo(),
	        			pp.getImage());
	        	if (pp.getProductPackageBundles() != null) {
	        		for (ProductPackageBundle bundle : pp.getProductPackageBundles()) {
	        			message +=  String.format(", [Product: %s, Quantity: %s]", bundle.getProduct().getProductId(), bundle.getQuantity());
	        		}
	        	}
	        	if (pp.getAppStoreInfo() != null) {
	        		message +=  String.format(", Local Price: %s", pp.getAppStoreInfo().getLocalPriceWithCurrency());
	        	}
	        	Log.v("SubscriptionStatus",message);
	        }
	        onSubscriptionCheckComplete(productPackages);
	    }else{
	    	onSubscriptionCheckFail(e);
	    }
	}
	
	private void onSubscriptionCheckComplete(List<ProductPackage>productPackages){
		if(productPackages.size() > 0){
			Iterator<ProductPackage> itr = productPackages.iterator();
			JSONArray ret = new JSONArray();
			while(itr.hasNext()){
				ProductPackage p = itr.next();
				JSONObject entry = packProductPackageJSON(p);
				ret.put(entry);
			}			
		}
	}
	/**
	 * Prints the stack trace of the subscription-check exception.
	 */
	public void onSubscriptionCheckFail(VirtualStoreException e){
		e.printStackTrace();
	}
	

	@Override
	public void onUntypedMessageReceive(Message msg) {
		
		
	}

	@Override
	public void onTextMessageReceive(TextMessage msg) {
		Log.i("Messages","onTextMessageReceived");
		
	}

	@Override
	public void onProductMessageReceive(ProductMessage msg) {
		// Each bundle in the message is handled separately, so a message with two bundles produces
		// two IAP calls.
		Log.i("Messages","onProductMessageReceive");
		//handle the purchase
		Iterator<ProductPackageBundle> itr = msg.getProductPackageBundles().iterator();
		while(itr.hasNext()){
				ProductPackageBundle b = itr.next();
				String productId = b.getProduct().getProductId();
				int qty = b.getQuantity();
				Log.i("Messages", "Quantity:" + Integer.toString(qty));
				Log.i("Messages", "Product:" + productId);
				// String.matches tests the whole source against the pattern, so only a source of
				// exactly "iap" counts as a store purchase; "IAP" or "iap-gift" take the other
				// branch.
				if(msg.getSource().matches("iap")){
					RootViewController.pRootViewController.getIAP().onPurchaseComplete(productId,qty);
				}else{
					// Non-store product messages pass only the quantity and the message text to
					// IAP, not the product id.
					RootViewController.pRootViewController.getIAP().onOtherProductMessage(qty,msg.getText(""));
				}
		}
	}

	@Override
	public void onNetworkStatusChange(NetworkStatus arg0) {
	}

	@Override
	public void onFacebookDialogRespond(Bundle value, JSONObject cargo,
			FacebookDialogException e) {
		if (e == null){
		}else if( !(e instanceof FacebookDialogCancelledException) ){
		}
	}

	@Override
	public void onFacebookApiRespond(Map<String, Object> graphObject,
			JSONObject cargo, FacebookApiException e) {
		if (e == null) {
			// Only the success path logs; a Graph API error is silently dropped.
			String response_data = graphObject.toString();			
			Log.i("Facebook","onFacebookApiResponse");
			Log.i("Facebook",response_data);
		}
	}

	
	@Override
	public void onFacebookLogin(FacebookSessionException e) {
		
		if (e == null){
		}else if(!(e instanceof FacebookSessionCancelledException)){

		}
		
	}

	@Override
	public void onFacebookLogout(FacebookSessionException e) {
		if (e == null){
		}else if(!(e instanceof FacebookSessionCancelledException)){
		}
		
	}	


	@Override
	public void onPushMessageReceive(PushMessage message) {
		// Logs the push message's toString output at info level.
		Log.i("Push", "PushMessageReceive:" + message.toString());	
	}
	@Override
	public void onGooglePushUnregister(String registrationId,
			GooglePushRegistrationException exception) {
		// Registration and unregistration both log the id on success and only a fixed failure line
		// otherwise.
		if (exception == null){
			Log.i("GooglePush", "GooglePushUnRegister Id:" + registrationId);
		}else{
			Log.i("GooglePush", "GooglePushUnRegister Failed.");
		}
	}

	@Override
	public void onGooglePushRegister(String registrationId,
			GooglePushRegistrationException exception) {
		if (exception == null){
			Log.i("GooglePush", "GooglePushRegister Id:" + registrationId);
		}else{
			Log.i("GooglePush", "GooglePushRegister Failed.");
		}
		
	}

	@Override
	public void apiFailed(Api api, List<GalnofenException> excs) {
		JSONObject ret;
		try {
			// Pairs the original request payload with the toString of each exception, in the order
			// the list supplies them.
			JSONObject apiRequest = api.getApiRequest().getApiPayload().getPayload();
			JSONArray error_list = new JSONArray();
			Iterator<GalnofenException> itr = excs.iterator();
			while (itr.hasNext()) {
				error_list.put(itr.next().toString());
			}
			ret = new JSONObject();
			ret.put("request", apiRequest);
			ret.put("errors", error_list);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void apiSuccess(Api api) {
		JSONObject ret;
		try {
			// Wraps the response payload under a response key and logs it as one JSON string.
			JSONObject apiPayload = api.getApiResponse().getApiPayload().getPayload();
			ret = new JSONObject();
			ret.put("response", apiPayload);
			Log.i("GalnofenAPI", "apiSuccess: " + ret.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onEvent(String event, Map<String,String> params, Activity activity) {
		JSONObject graph_object;
		// A null params map is logged as an empty JSON object, {}, rather than failing.
		if(params == null){
			graph_object = new JSONObject();
		}else{
			// Builds the JSON from the map's entries, so every parameter value shows as a string
			// in the log.
			graph_object = new JSONObject(params);
		}
		String params_data = graph_object.toString();
		Log.i("GalnofenAPI","onEvent:" + event);
		Log.i("GalnofenAPI","params data:" + params_data);
	}

	@Override
	public void onAccessDeny() {
			
		
	}
}
