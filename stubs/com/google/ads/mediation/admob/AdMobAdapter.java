// Stand-in for the Google Mobile Ads AdMob mediation adapter: app.ads.client.AdRequestFactory uses only its class
// as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
