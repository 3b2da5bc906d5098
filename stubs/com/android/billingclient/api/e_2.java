// Stand-in for the Google Play Billing SkuDetailsParams (obfuscated com.android.billingclient.api.e_2) and its builder, as BillingHelper builds them.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the product ids and type from which NotPaidBillingClient builds one SkuDetails per id.
 */
public final class e_2 {
    final List<String> skus;
    final String skuType;

    private e_2(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    // newBuilder()
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> skus = new ArrayList<>();
        private String skuType;

        Builder() {
        }

        // setSkusList(List<String>)
        public Builder b(List<String> skus) {
            this.skus.clear();
            if (skus != null) this.skus.addAll(skus);
            return this;
        }

        // setType(String)
        public Builder c(String skuType) {
            this.skuType = skuType;
            return this;
        }

        // build()
        public e_2 a() {
            return new e_2(new ArrayList<>(skus), skuType);
        }
    }
}
