// Stand-in for the StartApp SDK Banner, as AdsManager.showStartAppAd calls it. A plain View that takes its
// place in the layout; every load reports "failed to receive" to its BannerListener on the main thread,
// NO_FILL_DELAY_MS after the request.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Banner extends View {
    static final long NO_FILL_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BannerListener listener;
    private Runnable pendingLoad;

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAd() {
        if (pendingLoad != null) return;
        pendingLoad = () -> {
            pendingLoad = null;
            if (listener != null) listener.onFailedToReceiveAd(this);
        };
        handler.postDelayed(pendingLoad, NO_FILL_DELAY_MS);
    }
}
