// Stand-in for the Google Mobile Ads RewardedAd (obfuscated d3.b_2), as AdsManager calls it.
// No rewarded ad is ever available: every load reports "failed, no fill" to the callback the app gave,
// on the main thread, NO_FILL_DELAY_MS after the request (AdsManager retries on failure, so the delay
// keeps its retries apart), and no instance is ever made.
package d3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class b_2 {
    static final long NO_FILL_DELAY_MS = 1000;

    // load(Context, String adUnitId, AdRequest, RewardedAdLoadCallback)
    public static void a(Context context, String adUnitId, m2.f_2 request, c_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.a(new m2.m_2(3, "No fill.")), NO_FILL_DELAY_MS);
    }

    // show(Activity, OnUserEarnedRewardListener)
    public abstract void b(Activity activity, m2.s_2 rewardListener);
}
