// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.wk0): the ads log, as the
// decompiled app.ads.client.LightweightAdLoader calls it. Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class wk0 {
    private wk0() {
    }

    public static void d(String message) {
        Log.w("Ads", message);
    }
}
