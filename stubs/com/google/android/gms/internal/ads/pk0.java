// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.pk0), as the decompiled
// app.ads.client (AdRequestFactory, LightweightAdLoader) calls it. Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class pk0 {
    // the main thread's handler
    public static final Handler b = new Handler(Looper.getMainLooper());

    private pk0() {
    }

    // the class of the first stack frame that lies in the given package, or null
    public static String p(StackTraceElement[] stack, String packageName) {
        if (stack == null || packageName == null) return null;
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().startsWith(packageName)) return frame.getClassName();
        }
        return null;
    }
}
