// Stand-in for the ads SDK's AdListener (no registry serves it): the app overrides onAdClosed.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared here, while the SDK's AdListener also has onAdLoaded,
 * onAdFailedToLoad and other callbacks, all no-ops by default.
 */
public abstract class AdListener {
    public void onAdClosed() {}
}
