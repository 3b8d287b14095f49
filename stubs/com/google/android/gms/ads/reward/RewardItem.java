// Stand-in for Google Mobile Ads' RewardItem (the type the listener receives; never created, no reward is ever paid).
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();
    int getAmount();
}
