/*
 * Declares the Binder interface of an ad loader builder. It has setters for listeners, options and
 * the ad request, getAdLoader to obtain a loader, and loadAdFromBuilder. AdLoaderBuilderStub
 * decodes incoming transactions into calls on these methods, and AdLoaderBuilderImpl supplies the
 * in-process behaviour.
 */
package app.ads.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.e20;
import com.google.android.gms.internal.ads.h20;
import com.google.android.gms.internal.ads.k20;
import com.google.android.gms.internal.ads.k60;
import com.google.android.gms.internal.ads.o20;
import com.google.android.gms.internal.ads.r20;
import com.google.android.gms.internal.ads.u00;
import com.google.android.gms.internal.ads.u60;
import o2.AdLoaderOptions;
import o2.AdManagerOptions;

public interface AdLoaderBuilderApi extends IInterface {
    /**
     * AdLoaderBuilderStub answers this as transaction code 1 and writes the returned loader into
     * the reply parcel after the no-exception marker.
     */
    StatCache getAdLoader() throws RemoteException;

    void setAdLoaderOptions(AdLoaderOptions options) throws RemoteException;

    void setAdListener(AdListener listener) throws RemoteException;

    void setNativeAdListener(a20 listener) throws RemoteException;

    void setNativeAdsListener(e20 listener) throws RemoteException;

    void setContentAdListeners(String s, k20 l, h20 l2) throws RemoteException;

    void setOnVideoListener(r20 listener) throws RemoteException;

    void setAppEventListener(u60 listener) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider provider) throws RemoteException;

    void setAdRequest(u00 request) throws RemoteException;

    void setPublisherOptions(k60 options) throws RemoteException;

    void setAdManagerOptions(AdManagerOptions options) throws RemoteException;

    /**
     * AdLoaderBuilderStub answers this as transaction code 8. It reads the callback binder first
     * and the request options parcelable second, so callers must write them in that order.
     */
    void loadAdFromBuilder(o20 adLoaderCallback, AdRequestOptions options) throws RemoteException;
}
