// Stand-in for Google Mobile Ads' AdView: an empty view; every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String adUnitId) {}
    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** No ad fills: the listener set at that time hears onAdFailedToLoad. */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l != null) post(() -> l.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }
}
