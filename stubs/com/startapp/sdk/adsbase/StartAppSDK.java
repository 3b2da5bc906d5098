// Stand-in for the StartApp SDK StartAppSDK, as AdsManager.initAdSdks and setStartAppConsent call it.
// Nothing is sent anywhere: it keeps the app id and the consent given.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;

public final class StartAppSDK {
    static String appId;
    static boolean consentGiven;

    private StartAppSDK() {
    }

    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        consentGiven = enabled;
    }
}
