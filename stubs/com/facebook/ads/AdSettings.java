// Stand-in for the Facebook Audience Network AdSettings, as AdsManager.initAdSdks calls it.
// Test devices matter only to the ad server, which the stand-in never asks; it just keeps the ids.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdSettings {
    static final List<String> testDevices = new ArrayList<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
