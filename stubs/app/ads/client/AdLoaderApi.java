// Stand-in for the Google Mobile Ads local ad-loader creator, as the decompiled app.ads.client loader tasks call it.
// Compile-only code: nothing in the app reaches it.
package app.ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.v90;

interface AdLoaderApi {
    Object createAdLoader(Context context, AdRequestOptions adSize, String adUnitId, v90 adapterCreator, int type) throws RemoteException;
}
