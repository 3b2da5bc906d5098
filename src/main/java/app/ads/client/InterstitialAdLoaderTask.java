/*
 * AdLoaderTask for interstitial loaders that keeps the context, ad unit id, request options and
 * v90 options. It offers three ways to produce a loader. The first returns a placeholder
 * AdLoaderResult after logging "interstitial" usage. The second creates a remote loader through
 * PresetControls, and the third creates a local one through the provider's AdLoaderApi.
 */
package app.ads.client;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.v90;

final class InterstitialAdLoaderTask extends AdLoaderTask {
    final AdLoaderProvider builder;
    final Context context;
    final String adUnitId;
    final AdRequestOptions request;
    final v90 options;

    @Override
    public final Object createPlaceholder() {
        AdLoaderProvider.logAdUsage(this.context, "interstitial");
        return new AdLoaderResult();
    }

    @Override
    public final Object createRemote(final PresetControls client) throws RemoteException {
        // The context is wrapped with ObjectWrapper before being passed, together with the fixed
        // integer 221310000.
        return client.createInterstitialAdLoader(t3.ObjectWrapper.wrap(this.context), this.request, this.adUnitId, this.options, 221310000);
    }

    InterstitialAdLoaderTask(AdLoaderProvider builder, Context context, AdRequestOptions adRequestOptions, String adUnitId, v90 adOptionsParcel) {

        this.builder = builder;
        this.context = context;
        this.request = adRequestOptions;
        this.adUnitId = adUnitId;
        this.options = adOptionsParcel;
    }

    @Override
    public final Object createLocal() throws RemoteException {
        // The local path passes the options object and 2 as the final argument, whereas
        // SearchAdLoaderTask passes null and 3.
        final AdLoaderApi localLoader = AdLoaderProvider.getCreator(this.builder);
        return localLoader.createAdLoader(this.context, this.request, this.adUnitId, this.options, 2);
    }
}
