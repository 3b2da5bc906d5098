// Stand-in for a Google Mobile Ads internal binder interface (obfuscated com.google.android.gms.internal.ads.f60),
// a parameter type of the decompiled app.ads.client code. Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface f60 extends IInterface {
}
