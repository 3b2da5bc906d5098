// Stand-in for the Google Mobile Ads lightweight-SDK fallback that the decompiled app.ads.client.LightweightAdLoader
// posts to the main thread: the lightweight loader has no ad, so the stand-in logs that no ad will come.
// Compile-only code: nothing in the app reaches it.
package app.ads.client;

import com.google.android.gms.internal.ads.wk0;

final class LightweightFallbackTask implements Runnable {
    private final LightweightAdLoader loader;

    LightweightFallbackTask(LightweightAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        wk0.d("No ad from the lightweight ad loader.");
    }
}
