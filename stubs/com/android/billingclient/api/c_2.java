// Stand-in for the Google Play Billing BillingFlowParams (obfuscated com.android.billingclient.api.c_2) and its builder, as BillingHelper builds them.
package com.android.billingclient.api;

public final class c_2 {
    final SkuDetails skuDetails;

    private c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    // newBuilder()
    public static Builder e() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        Builder() {
        }

        // setSkuDetails(SkuDetails)
        public Builder b(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        // build()
        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
