// Stand-in for the ads SDK's AdRequest (no registry serves it): there is no ad server to send it to.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The id is dropped in this stub, unlike the SDK, where it marks that device to get test
         * ads.
         */
        public Builder addTestDevice(String id) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
