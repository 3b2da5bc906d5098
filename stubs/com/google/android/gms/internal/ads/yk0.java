// Stand-in for a Google Mobile Ads internal (obfuscated com.google.android.gms.internal.ads.yk0): turns a loaded
// binder into its proxy, as the decompiled app.ads.client.AdLoaderBuilderCreatorCaster implements it.
// Compile-only code: nothing in the app reaches it.
package com.google.android.gms.internal.ads;

public interface yk0 {
    Object b(Object binder);
}
