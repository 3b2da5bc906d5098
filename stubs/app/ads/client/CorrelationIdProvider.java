// Stand-in for the Google Mobile Ads correlation-id provider binder (ICorrelationIdProvider and its proxy), as the
// decompiled app.ads.client.AdLoaderBuilderStub makes it from a binder. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ng;

public class CorrelationIdProvider extends ng {
    CorrelationIdProvider(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
