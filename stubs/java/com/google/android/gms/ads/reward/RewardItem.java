// Stand-in for Google Mobile Ads, which is not served here: no ad network, ads play nothing.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
