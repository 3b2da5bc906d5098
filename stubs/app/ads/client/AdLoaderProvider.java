// Stand-in for the Google Mobile Ads client-API broker, as the decompiled app.ads.client loader tasks call it:
// it holds the local loader creator and logs which ad formats are used. Compile-only code.
package app.ads.client;

import android.content.Context;
import android.util.Log;

final class AdLoaderProvider {
    private final AdLoaderApi creator;

    AdLoaderProvider(AdLoaderApi creator) {
        this.creator = creator;
    }

    static AdLoaderApi getCreator(AdLoaderProvider provider) {
        return provider.creator;
    }

    static void logAdUsage(Context context, String adFormat) {
        Log.d("Ads", "ad format used: " + adFormat);
    }
}
