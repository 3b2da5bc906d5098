// Stand-in for the Facebook Audience Network load-ad configs and their builders, as AdsManager builds them
// (ad.buildLoadAdConfig().withAdListener(listener).build()). One class serves AdView, InterstitialAd and RewardedVideoAd.
package com.facebook.ads;

public final class LoadAdConfig<L extends AdListener> {
    final L listener;

    private LoadAdConfig(L listener) {
        this.listener = listener;
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
