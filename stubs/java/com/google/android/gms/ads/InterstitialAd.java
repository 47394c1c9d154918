// Stand-in for the ads SDK's InterstitialAd (no registry serves it): no ad server, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}

    /**
     * This is always false in this stub, unlike the SDK, where it turns true once an ad requested
     * by loadAd has arrived.
     */
    public boolean isLoaded() { return false; }

    public void show() {}

    public void setAdListener(AdListener listener) {}
}
