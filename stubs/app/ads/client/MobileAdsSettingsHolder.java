// Stand-in for the Google Mobile Ads settings-manager singleton, as the decompiled app.ads.client.AdRequestFactory
// reads it: holds the request configuration (nothing set). Compile-only code: nothing in the app reaches it.
package app.ads.client;

final class MobileAdsSettingsHolder {
    private static final MobileAdsSettingsHolder INSTANCE = new MobileAdsSettingsHolder();

    private final m2.RequestConfiguration requestConfiguration = new m2.RequestConfiguration();

    private MobileAdsSettingsHolder() {
    }

    static MobileAdsSettingsHolder getInstance() {
        return INSTANCE;
    }

    m2.RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
