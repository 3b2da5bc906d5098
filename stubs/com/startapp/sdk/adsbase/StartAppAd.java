// Stand-in for the StartApp SDK StartAppAd (offerwall / rewarded video), as AdsManager calls it.
// Never available: every load reports "failed to receive" to the listener on the main thread,
// NO_FILL_DELAY_MS after the request; it is never ready and never shows, so no video completes.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    static final long NO_FILL_DELAY_MS = 1000;
    static boolean splashDisabled;

    public enum AdMode {
        OFFERWALL,
        REWARDED_VIDEO
    }

    private final Context context;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) listener.onFailedToReceiveAd(this);
        }, NO_FILL_DELAY_MS);
    }

    public boolean isReady() {
        return false;
    }

    // returns whether an ad was shown: never
    public boolean showAd() {
        return false;
    }
}
