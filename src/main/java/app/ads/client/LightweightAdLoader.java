/*
 * Loader returned by AdLoaderBuilderImpl that never loads an ad: it reports no title, no
 * description and never ready. Any request logs a message saying that a lightweight SDK needs
 * current Google Play services, then posts a LightweightFallbackTask to pk0.b.
 */
package app.ads.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.pk0;
import com.google.android.gms.internal.ads.wk0;

final class LightweightAdLoader extends AdLoaderBase {
    final AdLoaderBuilderImpl loaderBuilder;

    /**
     * The accessMarker argument is ignored; only the builder reference is kept.
     */
    LightweightAdLoader(AdLoaderBuilderImpl adLoaderBuilderImpl, AccessMarker accessMarker) {
        this.loaderBuilder = adLoaderBuilderImpl;
    }

    @Override
    public final String getTitle() throws RemoteException {
        return null;
    }

    @Override
    public final boolean isReady() throws RemoteException {
        return false;
    }

    @Override
    public final String getDescription() throws RemoteException {
        return null;
    }

    @Override
    public final void onRequestFallback(AdRequestParcel adRequestParcel) throws RemoteException {
        // Routes the request through showLightweightMessage with 1 as the second argument, which
        // that method does not read.
        this.showLightweightMessage(adRequestParcel, 1);
    }


    @Override
    public final void showLightweightMessage(AdRequestParcel adRequestParcel, int n) throws RemoteException {
        wk0.d("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
        // The task receives this loader and is handed to pk0.b.post instead of being run inside
        // this method.
        pk0.b.post(new LightweightFallbackTask(this));
    }
}
