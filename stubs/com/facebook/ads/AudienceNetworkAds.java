// Stand-in for the Audience Network SDK's AudienceNetworkAds (the SDK is not served by a reachable
// registry); the in-process network needs no initialization.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which starts its initialization.
     */
    public static void initialize(Context context) {
    }
}
