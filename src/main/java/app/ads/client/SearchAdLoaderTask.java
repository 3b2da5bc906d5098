/*
 * Search-ad counterpart of InterstitialAdLoaderTask without an options object. It produces a
 * placeholder AdLoaderResult after logging "search" usage, a remote loader from
 * PresetControls.createSearchAdLoader, or a local loader from the provider's AdLoaderApi.
 */
package app.ads.client;

import android.content.Context;
import android.os.RemoteException;

final class SearchAdLoaderTask extends AdLoaderTask {
    final Context context;
    final AdRequestOptions request;
    final String adUnitId;
    final AdLoaderProvider builder;

    SearchAdLoaderTask(AdLoaderProvider adLoaderProvider, Context context, AdRequestOptions adRequestOptions, String adUnitId) {
        this.builder = adLoaderProvider;
        this.context = context;
        this.request = adRequestOptions;
        this.adUnitId = adUnitId;
    }

    @Override
    public final Object createPlaceholder() {
        AdLoaderProvider.logAdUsage(this.context, "search");
        return new AdLoaderResult();
    }

    @Override
    public final Object createRemote(PresetControls presetControls) throws RemoteException {
        return presetControls.createSearchAdLoader(t3.ObjectWrapper.wrap(this.context), this.request, this.adUnitId, 221310000);
    }

    @Override
    public final Object createLocal() throws RemoteException {
        final AdLoaderApi api = AdLoaderProvider.getCreator(builder);
        // Passes null for the options and 3 as the last argument, whereas the interstitial task
        // passes its options and 2.
        return api.createAdLoader(this.context, this.request, this.adUnitId, null, 3);
    }
}
