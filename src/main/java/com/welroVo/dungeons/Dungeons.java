/*
 * Connects one activity to the in-app billing service and relays billing results to a Delegate.
 * The constructor builds a BillingService bound to the activity, registers a private
 * PurchaseObserver with ResponseHandler and asks whether billing is supported. The observer's
 * callbacks then pass through the three forwarding methods to the delegate. onStart, onStop and
 * onDestroy re-register, unregister and unbind to match an activity's lifecycle. The first report
 * that billing is supported starts a restore of past transactions, which is remembered in the
 * activity's preferences so it is not repeated after success.
 */
package com.welroVo.dungeons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.dalmevia.prettyPetSalonSeasons.R;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Wraps the in-app billing service for an activity and forwards
 * purchase events to a delegate.
 */
public class Dungeons {
    /**
     * Preference key that is set to true once a restore succeeds; restoreTransactions contacts the
     * service only while it is unset.
     */
    private static final String DB_INITIALIZED = "db_initialized";

    /**
     * These ids are passed to the activity's showDialog and matched in onCreateDialog, so they
     * must not clash with other dialog ids the activity uses.
     */
    public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    public static final int DIALOG_CANNOT_CONNECT_ID = 1;

    private DungeonsPurchaseObserver mDungeonsPurchaseObserver;

    private BillingService mBillingService;
    /**
     * Holds product ids reported as PURCHASED; as a HashSet, repeated reports of one product keep
     * a single entry.
     */
    private Set<String> mOwnedItems = new HashSet<String>();

    private static final String TAG = "Dungeons";

    private String mItemName;

    private String mPayloadContents = null;

    /**
     * Bound to the looper of the thread that runs the constructor, and shared with the observer.
     */
    private Handler mHandler;

    /**
     * Set only by the constructor's check; onStart reads it to choose between showing the
     * cannot-connect dialog and re-registering the observer.
     */
    private boolean isCheckBillingSupported = false;

    /**
     * Used for dialogs, preferences, strings and the help link. sharedInstance can replace it, but
     * the billing service and observer keep the activity they were built with.
     */
    private Activity activity;
    /**
     * Process-wide instance created lazily by sharedInstance.
     */
    private static Dungeons sharedInstance = null;
    
    /**
     * May be null, in which case forwarded events are only logged.
     */
    public Delegate delegate;

    public interface Delegate{
    	public void onRequestPurchaseResponseCallback(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);
    	public void onPurchaseStateChange(Security.VerifiedPurchase itemId);
    	public void onBillingNotSupported();
    }

    /**
     * isCheckBillingSupported records only whether checkBillingSupported returned true; the
     * observer's onBillingSupported handles the supported or unsupported answer.
     */
    public Dungeons(Activity activity) {
        Log.i("Purchase", "Dungeons init");
        this.activity = activity;
        this.mHandler = new Handler();
        this.mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(activity, this.mHandler);
        this.mBillingService = new BillingService();
        this.mBillingService.setContext(activity);
        ResponseHandler.register(this.mDungeonsPurchaseObserver);

        if(this.mBillingService.checkBillingSupported()){
        	this.isCheckBillingSupported = true;
        }
    }
    
    /**
     * An exception thrown by the delegate is caught and logged here, so it never propagates back
     * into the observer that made the call.
     */
    public void onPurchaseStateChangeCallback(Security.VerifiedPurchase itemId) {
		if (this.delegate != null) {
			Log.i("Purchase","Dungeons: onPurchaseStateChangeCallback");
			try
			{
				this.delegate.onPurchaseStateChange(itemId);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.i("Purchase","Dungeons: onPurchaseStateChangeCallback fail");
			}
		} else {
			Log.i("Purchase","Dungeons: delegated not found");
		}
    }
    
    /**
     * Uses the same guard as above: it logs when there is no delegate and catches and logs
     * delegate exceptions.
     */
    public void onRequestPurchaseResponseCallback(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if (this.delegate != null) {
			Log.i("Purchase","Dungeons: onRequestPurchaseResponseCallback");
			try
			{
				this.delegate.onRequestPurchaseResponseCallback(request, responseCode);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.i("Purchase","Dungeons: onRequestPurchaseResponseCallback fail");
			}
		} else {
			Log.i("Purchase","Dungeons: delegated not found");
		}
	}
    
    /**
     * The observer calls this when billing is unsupported, just before it shows the not-supported
     * dialog.
     */
    public void onBillingNotSuppertedCallback() {
		if (this.delegate != null) {
			Log.i("Purchase","Dungeons: delegated callback");
			try
			{
				this.delegate.onBillingNotSupported();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Log.i("Purchase","Dungeons: onPurchaseStateChangeCallback fail");
			}
		} else {
			Log.i("Purchase","Dungeons: delegated not found");
		}
    }
    /**
     * The first call builds the instance; each later call only swaps in the given activity and
     * returns the same object, with its existing delegate and owned items.
     */
    public static Dungeons sharedInstance(Activity activity)
    {
    	if (Dungeons.sharedInstance == null)
    	{
    		Dungeons.sharedInstance = new Dungeons(activity);
    	}
    	else
    	{
    		Dungeons.sharedInstance.activity = activity;
    	}

    	return Dungeons.sharedInstance;
    }

    /**
     * Re-registers the observer to pair with the unregister in onStop. When the constructor's
     * check returned false, nothing is registered here and the cannot-connect dialog is shown
     * instead.
     */
    public void onStart() {
        if (!isCheckBillingSupported){
        	showDialog(DIALOG_CANNOT_CONNECT_ID);
        }else{
        	ResponseHandler.register(this.mDungeonsPurchaseObserver);
        }
    }

    public void onStop() {
        ResponseHandler.unregister(this.mDungeonsPurchaseObserver);
    }

    public void onDestroy() {
        this.mBillingService.unbind();
    }

    public void showDialog(int id){
    	this.activity.showDialog(id);
    }

    public SharedPreferences getPreferences(int mode) {
        return this.activity.getPreferences(mode);
    }

    public String getString(int resId) {
        return this.activity.getString(resId);
    }

    /**
     * Returns null for any id other than the two dialog constants.
     */
    public Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
        switch (id) {
            case DIALOG_CANNOT_CONNECT_ID:
            	dialog = createDialog(R.string.cannot_connect_title,
                        R.string.cannot_connect_message);
                break;
            case DIALOG_BILLING_NOT_SUPPORTED_ID:
            	dialog = createDialog(R.string.billing_not_supported_title,
                        R.string.billing_not_supported_message);
                break;
        }
        return dialog;
    }

    private Dialog createDialog(int titleId, int messageId) {
        // The help link comes from a string resource, with locale tokens filled in before parsing.
        String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
        Log.i(TAG, helpUrl);
        final Uri helpUri = Uri.parse(helpUrl);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(titleId)
            .setIcon(android.R.drawable.stat_sys_warning)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {
                // Opens the help link through the current activity, so a view intent goes to
                // whatever handles that URI.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
                    Dungeons.this.activity.startActivity(intent);
                }
            });
        return builder.create();
    }

    /**
     * With a default locale of French in Canada, %lang% becomes "fr" and %region% becomes "ca". A
     * string containing neither token is returned unchanged.
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }

    private void logProductActivity(String product, String activity) {
    }

    /**
     * The flag becomes true only when a restore response reports RESULT_OK, so after a failed
     * restore the next supported report tries again.
     */
    private void restoreTransactions() {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
        if (!initialized) {
            mBillingService.restoreTransactions();
        }
    }

    /**
     * Sends a purchase request for the given SKU; shows the billing-not-supported
     * dialog and returns false if the request could not be sent.
     */
    public boolean requestPurchase(String mSku) {
        Log.d(TAG, "buying: " + mItemName + " sku: " + mSku);
        // The payload field is passed to the service exactly as held.
        if(!this.mBillingService.requestPurchase(mSku, this.mPayloadContents )){
        	this.showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
        	return false;
        }
        return true;
    }

    /**
     * A {@link PurchaseObserver} that receives billing callbacks and passes
     * them on to this Dungeons instance.
     */
    private class DungeonsPurchaseObserver extends PurchaseObserver {
        public DungeonsPurchaseObserver(Activity activity, Handler handler) {
            super(activity, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // When billing is unsupported, the delegate is notified first and the dialog is shown
            // second.
            Log.i(Dungeons.TAG, "supported: " + supported);
            if (supported) {
                restoreTransactions();
            } else {
            	onBillingNotSuppertedCallback();
                showDialog(Dungeons.DIALOG_BILLING_NOT_SUPPORTED_ID);
            }
        }

        @Override
        public void onPurchaseStateChange(Security.VerifiedPurchase vp) {
        	Log.i("Purchase","DungeonsPurchaseObserver: onPurchaseStateChange");
            Log.i(Dungeons.TAG, "onPurchaseStateChange() itemId: "
                    + vp.productId + " " + vp.purchaseState);

            if (vp.developerPayload == null) {
                logProductActivity(vp.productId, vp.purchaseState.toString());
            } else {
                logProductActivity(vp.productId, vp.purchaseState + "\n\t" + vp.developerPayload);
            }

            // Only the PURCHASED state adds to the set; other states leave it unchanged, and
            // nothing in this class removes entries.
            if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {
            	mOwnedItems.add(vp.productId);
            }

            // The delegate receives every state change, not only completed purchases.
            onPurchaseStateChangeCallback(vp);
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            Log.d(Dungeons.TAG, request.mProductId + ": " + responseCode);
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                Log.i(Dungeons.TAG, "purchase was successfully sent to server");
                logProductActivity(request.mProductId, "sending purchase request");
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                Log.i(Dungeons.TAG, "user canceled purchase");
                logProductActivity(request.mProductId, "dismissed purchase dialog");
            } else {
                Log.i(Dungeons.TAG, "purchase failed " + responseCode);
                logProductActivity(request.mProductId, "request purchase returned " + responseCode);
            }
            
            // Forwarded for every response code, after logging, including cancels and failures.
            onRequestPurchaseResponseCallback(request,responseCode);
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                Log.d(Dungeons.TAG, "completed RestoreTransactions request");

                // Update the shared preferences so that we don't perform
                // a RestoreTransactions again.
                SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(DB_INITIALIZED, true);
                // commit writes the flag synchronously before returning.
                edit.commit();
            } else {
                // Leaving the flag unset on error lets the next supported report repeat the
                // restore.
                Log.d(Dungeons.TAG, "RestoreTransactions error: " + responseCode);
            }
        }
    }

}
