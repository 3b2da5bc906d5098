// Stand-in for the Play services certificate query (GoogleCertificatesQuery), which the decompiled
// app.availability.ConnectionInfoCreator names StatCache. Not the app's StatCache. Compile-only code.
package app.availability;

import android.os.IBinder;

public final class StatCache {
    final String callingPackage;
    final IBinder certificateBinder;
    final boolean allowTestKeys;
    final boolean ignoreTestKeysOverride;

    StatCache(String callingPackage, IBinder certificateBinder, boolean allowTestKeys, boolean ignoreTestKeysOverride) {
        this.callingPackage = callingPackage;
        this.certificateBinder = certificateBinder;
        this.allowTestKeys = allowTestKeys;
        this.ignoreTestKeysOverride = ignoreTestKeysOverride;
    }
}
