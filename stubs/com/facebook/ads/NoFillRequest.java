// Part of the Facebook Audience Network stand-in (no such class in the SDK): the one pending load of an ad.
// A load reports "no fill" through the ad's listener on the main thread, NO_FILL_DELAY_MS after it was asked for;
// a second load while one is pending joins it (AdsManager asks twice: loadAd(config) and loadAd()).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFillRequest {
    static final long NO_FILL_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Ad ad;
    private AdListener listener;
    private Runnable pending;

    NoFillRequest(Ad ad) {
        this.ad = ad;
    }

    void load(AdListener newListener) {
        if (newListener != null) listener = newListener;
        if (pending != null) return;
        pending = () -> {
            pending = null;
            if (listener != null) listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        };
        handler.postDelayed(pending, NO_FILL_DELAY_MS);
    }

    void cancel() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
        listener = null;
    }
}
