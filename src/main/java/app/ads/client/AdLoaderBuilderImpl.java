/*
 * In-process builder whose getAdLoader and createLightweightLoader both return a new
 * LightweightAdLoader holding a reference back to this builder. Of the setters, only setAdListener
 * keeps its argument. Every other setter and loadAdFromBuilder have empty bodies, so the values
 * passed to them are dropped.
 */
package app.ads.client;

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

public final class AdLoaderBuilderImpl extends AdLoaderBuilderStub {

    /**
     * Holds the last listener passed to setAdListener. It is null until the first call, and each
     * later call replaces it.
     */
    private AdListener adListener;

    /**
     * Static accessor that lets other classes in the package read the stored listener when they
     * hold a reference to the builder.
     */
    static AdListener getAdListener(AdLoaderBuilderImpl loaderBuilder) {
        return loaderBuilder.adListener;
    }

    @Override
    public final void setAdLoaderOptions(AdLoaderOptions adLoaderOptions) throws RemoteException {
    }

    @Override
    public final void setNativeAdListener(a20 nativeAdListener) throws RemoteException {
    }

    /**
     * Each call builds a new loader, because nothing is cached. The second constructor argument is
     * always null here.
     */
    public final StatCache createLightweightLoader() {
        return new LightweightAdLoader(this, null);
    }

    @Override
    public final void setContentAdListeners(String s, k20 contentAdListener, h20 otherContentAdListener) throws RemoteException {
    }

    @Override
    public final void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider) throws RemoteException {
    }

    /**
     * Stores the listener as is, including null, which AdLoaderBuilderStub passes on when the
     * incoming binder is null.
     */
    @Override
    public final void setAdListener(AdListener listener) throws RemoteException {
        adListener = listener;
    }

    @Override
    public final void loadAdFromBuilder(o20 adLoaderCallback, AdRequestOptions adRequestOptions) throws RemoteException {
    }

    @Override
    public final void setAdManagerOptions(AdManagerOptions adManagerOptions) throws RemoteException {
    }

    @Override
    public final void setPublisherOptions(k60 publisherOptions) throws RemoteException {
    }

    /**
     * Behaves like createLightweightLoader: every remote request for a loader gets a fresh
     * LightweightAdLoader bound to this builder.
     */
    @Override
    public final StatCache getAdLoader() throws RemoteException {
        return new LightweightAdLoader(this, null);
    }

    @Override
    public final void setNativeAdsListener(e20 nativeAdsListener) throws RemoteException {
    }

    @Override
    public final void setOnVideoListener(r20 onVideoListener) throws RemoteException {
    }

    @Override
    public final void setAdRequest(u00 adRequestInfo) throws RemoteException {
    }

    @Override
    public final void setAppEventListener(u60 appEventListener) throws RemoteException {
    }
}
