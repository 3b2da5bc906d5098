// Stand-in for the Google Play Billing SkuDetails, as BillingHelper reads it.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    // getSku()
    public String b() {
        return sku;
    }
}
