// Stand-in for Unity Ads / UnityMonetization 3.x, which is not served here: no placement is ever ready.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
