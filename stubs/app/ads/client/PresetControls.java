// Stand-in for the Google Mobile Ads client-API binder interface (IClientApi), which the decompiled app.ads.client
// loader tasks name PresetControls. Not the app's PresetControls. Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.v90;

interface PresetControls extends IInterface {
    IBinder createInterstitialAdLoader(t3.IObjectWrapper context, AdRequestOptions adSize, String adUnitId, v90 adapterCreator, int clientVersion) throws RemoteException;

    IBinder createSearchAdLoader(t3.IObjectWrapper context, AdRequestOptions adSize, String adUnitId, int clientVersion) throws RemoteException;
}
