// Stand-in for the Google Mobile Ads banner AdView (obfuscated m2.i_2), as AdsManager.showAdMob and
// AdmobFailureRunnable call it. A plain View that takes its place in the layout; every load reports
// "failed, no fill" to the listener the app set, on the main thread, NO_FILL_DELAY_MS after the request.
package m2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i_2 extends View {
    static final long NO_FILL_DELAY_MS = 1000;
    static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private g_2 adSize;
    private String adUnitId;
    private c_2 adListener;
    private Runnable pendingLoad;

    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 adListener) {
        this.adListener = adListener;
    }

    // loadAd(AdRequest)
    public void b(f_2 request) {
        if (pendingLoad != null) return;
        pendingLoad = () -> {
            pendingLoad = null;
            if (adListener != null) adListener.g(new m_2(ERROR_CODE_NO_FILL, "No fill."));
        };
        handler.postDelayed(pendingLoad, NO_FILL_DELAY_MS);
    }

    // destroy()
    public void a() {
        if (pendingLoad != null) handler.removeCallbacks(pendingLoad);
        pendingLoad = null;
        adListener = null;
    }
}
