// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.z10): turns a binder into
// the listener interface a20, as the decompiled app.ads.client.AdLoaderBuilderStub calls it. The stand-in knows only
// listeners of this process (attached under the interface's class name); any other binder gives null.
// Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class z10 {
    private z10() {
    }

    // asInterface(IBinder)
    public static a20 B5(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(a20.class.getName());
        return local instanceof a20 ? (a20) local : null;
    }
}
