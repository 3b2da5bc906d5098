// Stand-in for the Facebook Audience Network banner AdView, as AdsManager and FacebookErrorRunnable call it.
// A plain View that takes its place in the layout; its loads report "no fill" (see NoFillRequest).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private final NoFillRequest request = new NoFillRequest(this);

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        request.load(config.listener);
    }

    public void loadAd() {
        request.load(null);
    }

    public void destroy() {
        request.cancel();
    }
}
