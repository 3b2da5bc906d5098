// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.g20): turns a binder into
// the listener interface h20, as the decompiled app.ads.client.AdLoaderBuilderStub calls it. The stand-in knows only
// listeners of this process (attached under the interface's class name); any other binder gives null.
// Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class g20 {
    private g20() {
    }

    // asInterface(IBinder)
    public static h20 B5(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(h20.class.getName());
        return local instanceof h20 ? (h20) local : null;
    }
}
