// Stand-in for the Google Mobile Ads client-API broker task, extended by the decompiled app.ads.client
// InterstitialAdLoaderTask and SearchAdLoaderTask: a loader made as a placeholder, through the remote client API,
// or locally. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.RemoteException;

abstract class AdLoaderTask {
    abstract Object createPlaceholder();

    abstract Object createRemote(PresetControls clientApi) throws RemoteException;

    abstract Object createLocal() throws RemoteException;
}
