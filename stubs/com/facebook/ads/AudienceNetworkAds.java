// Stand-in for the Facebook Audience Network AudienceNetworkAds, as AdsManager.initAdSdks calls it.
// The stand-in has nothing to set up; it only notes that it was initialised.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
