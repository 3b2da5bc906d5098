// Stand-in for the Google Mobile Ads InterstitialAd (obfuscated w2.a_2), as AdsManager calls it.
// No interstitial is ever available: every load reports "failed, no fill" to the callback the app gave,
// on the main thread, NO_FILL_DELAY_MS after the request, so no instance is ever made.
package w2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    static final long NO_FILL_DELAY_MS = 1000;

    // load(Context, String adUnitId, AdRequest, InterstitialAdLoadCallback)
    public static void a(Context context, String adUnitId, m2.f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.a(new m2.m_2(3, "No fill.")), NO_FILL_DELAY_MS);
    }

    // show(Activity)
    public abstract void d(Activity activity);
}
