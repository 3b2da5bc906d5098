// Stand-in for the Google Mobile Ads ad-loader binder stub (IAdLoader.Stub), extended by the decompiled
// app.ads.client.LightweightAdLoader. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import com.google.android.gms.internal.ads.og;

abstract class AdLoaderBase extends og implements StatCache {
    AdLoaderBase() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }
}
