// Stand-in for Google Mobile Ads' AdRequest: carries nothing; no ad ever fills.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports when no ad fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }
}
