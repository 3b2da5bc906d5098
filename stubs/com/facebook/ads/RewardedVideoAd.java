// Stand-in for the Facebook Audience Network RewardedVideoAd, as AdsManager calls it.
// Never available: its loads report "no fill" (see NoFillRequest) and it never shows, so no reward is earned.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final Context context;
    private final String placementId;
    private final NoFillRequest request = new NoFillRequest(this);

    public RewardedVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder<RewardedVideoAdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<RewardedVideoAdListener> config) {
        request.load(config.listener);
    }

    public void loadAd() {
        request.load(null);
    }

    public boolean isAdLoaded() {
        return false;
    }

    // returns whether an ad was shown: never
    public boolean show() {
        return false;
    }

    public void destroy() {
        request.cancel();
    }
}
