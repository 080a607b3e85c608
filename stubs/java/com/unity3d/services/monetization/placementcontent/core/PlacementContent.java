// Stand-in for Unity Ads / UnityMonetization 3.x, which is not served here: no placement is ever ready.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    public String getType() {
        return "NO_FILL";
    }
}
