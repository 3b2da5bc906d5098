// Stand-in for the Google Mobile Ads MobileAds entry point (obfuscated m2.p_2), as AdsManager.initAdSdks calls it.
// Initialisation completes at once, with no mediation adapters.
package m2;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class p_2 {
    private static u_2 requestConfiguration;

    private p_2() {
    }

    // initialize(Context, OnInitializationCompleteListener)
    public static void a(Context context, r2.c_2 listener) {
        if (listener == null) return;
        listener.a(new r2.b_2() {
            @Override
            public Map<String, r2.a_2> a() {
                return Collections.emptyMap();
            }
        });
    }

    // setRequestConfiguration(RequestConfiguration)
    public static void b(u_2 configuration) {
        requestConfiguration = configuration;
    }
}
