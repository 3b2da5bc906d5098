// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.s60): turns a binder into
// the listener interface u60, as the decompiled app.ads.client.AdLoaderBuilderStub calls it. The stand-in knows only
// listeners of this process (attached under the interface's class name); any other binder gives null.
// Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class s60 {
    private s60() {
    }

    // asInterface(IBinder)
    public static u60 B5(IBinder binder) {
        if (binder == null) return null;
        IInterface local = binder.queryLocalInterface(u60.class.getName());
        return local instanceof u60 ? (u60) local : null;
    }
}
