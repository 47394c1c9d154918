// Stand-in for the ads SDK's MobileAds (no registry serves it): nothing to start without an ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * This does nothing in this stub, while the SDK's version starts the ads SDK for the given app
     * id.
     */
    public static void initialize(Context context, String appId) {}
}
