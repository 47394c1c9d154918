// Stand-in for the ads SDK's NativeExpressAdView (no registry serves it): an empty view; no ad server, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    public NativeExpressAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * This does nothing in this stub, unlike the SDK, which requests an ad and renders it in this
     * view.
     */
    public void loadAd(AdRequest request) {}
}
