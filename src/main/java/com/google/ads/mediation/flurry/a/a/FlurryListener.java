/*
 * Forwards FlurryAdListener callbacks to listeners obtained from the adapter. Each forwarding
 * callback logs a fixed message through com.google.ads.mediation.flurry.a.e.a.a, then passes its
 * adSpace to adapter.a. When that call returns a non-null e, the event goes to it with the same
 * adSpace. A null result drops the event with no further action. shouldDisplayAd approves every
 * ad, and onVideoCompleted neither logs nor forwards anything.
 */
package com.google.ads.mediation.flurry.a.a;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;

final class FlurryListener implements FlurryAdListener {

    /**
     * Every forwarding callback looks up its target through this reference. Events for an ad space
     * reach a listener only while adapter.a returns non-null for that space.
     */
    final a adapter;

    FlurryListener(a adapter) {
        this.adapter = adapter;
    }

    
    @Override
    public void onAdClicked(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "onAdClicked recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.a(adSpace);
        }
    }

    @Override
    public void onAdClosed(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "onAdClosed recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.e(adSpace);
        }
    }

    @Override
    public void onAdOpened(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "onAdOpened recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.d(adSpace);
        }
    }

    @Override
    public void onApplicationExit(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "onApplicationExit recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.c(adSpace);
        }
    }

    @Override
    public void onRenderFailed(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "onRenderFailed recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            // Render failures report INTERNAL_ERROR, while spaceDidFailToReceiveAd reports
            // NO_FILL, so the receiver can tell the two failures apart.
            listener.a(adSpace, d.INTERNAL_ERROR);
        }
    }

    /**
     * Video completion produces no log line and no listener call.
     */
    @Override
    public void onVideoCompleted(String adSpace) {
    }

    @Override
    public boolean shouldDisplayAd(String adSpace, FlurryAdType adtype) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "shouldDisplayAd recevied from low level FlurryAgent session");
        return true;
    }

    @Override
    public void spaceDidFailToReceiveAd(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "spaceDidFailToReceiveAd recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.a(adSpace, d.NO_FILL);
        }
    }

    @Override
    public void spaceDidReceiveAd(String adSpace) {
        com.google.ads.mediation.flurry.a.e.a.a(a.a_3, "spaceDidReceiveAd recevied from low level FlurryAgent session");
        e listener = adapter.a(adSpace);
        if (listener != null) {
            listener.b(adSpace);
        }
    }

}
