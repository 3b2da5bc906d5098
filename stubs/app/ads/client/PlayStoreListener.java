// Stand-in for a Google Mobile Ads listener binder interface, a parameter of the decompiled
// app.ads.client.MobileAdsService. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IInterface;

public interface PlayStoreListener extends IInterface {
}
