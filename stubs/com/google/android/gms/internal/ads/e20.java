// Stand-in for a Google Mobile Ads internal listener interface (obfuscated com.google.android.gms.internal.ads.e20),
// a parameter type of the decompiled app.ads.client IAdLoaderBuilder code; d20.B5 turns a binder into one.
// Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface e20 extends IInterface {
}
