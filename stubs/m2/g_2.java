// Stand-in for the Google Mobile Ads AdSize (obfuscated m2.g_2), as AdsManager.showAdMob calls it.
package m2;

import android.content.Context;

public class g_2 {
    final int widthDp;

    g_2(int widthDp) {
        this.widthDp = widthDp;
    }

    // getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context, int widthDp)
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp);
    }
}
