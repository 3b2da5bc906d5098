// Stand-in for the Google Mobile Ads ad-listener binder proxy (IAdListener.Stub.Proxy), made by the decompiled
// app.ads.client.AdLoaderBuilderStub for a remote listener. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ng;

final class AdListenerProxy extends ng implements AdListener {
    AdListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }
}
