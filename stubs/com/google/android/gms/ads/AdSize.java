// Stand-in for Google Mobile Ads' AdSize: the one size the code asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
