// Stand-in for the Google Mobile Ads ad-loader binder interface (IAdLoader) that the decompiled app.ads.client names
// StatCache (returned by AdLoaderBuilderApi.getAdLoader, implemented through AdLoaderBase). Compile-only code.
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface StatCache extends IInterface {
    String getTitle() throws RemoteException;

    boolean isReady() throws RemoteException;

    String getDescription() throws RemoteException;

    void onRequestFallback(AdRequestParcel adRequestParcel) throws RemoteException;

    void showLightweightMessage(AdRequestParcel adRequestParcel, int reason) throws RemoteException;
}
