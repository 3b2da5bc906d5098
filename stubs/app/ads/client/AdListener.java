// Stand-in for the Google Mobile Ads ad-listener binder interface (IAdListener) of the decompiled app.ads.client
// (AdLoaderBuilderApi.setAdListener). Not the app's listener. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IInterface;

public interface AdListener extends IInterface {
}
