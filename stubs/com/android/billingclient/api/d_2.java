// Stand-in for the Google Play Billing BillingResult (obfuscated com.android.billingclient.api.d_2), as BillingHelper reads it.
package com.android.billingclient.api;

public final class d_2 {
    private final int responseCode;
    private final String debugMessage;

    d_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    // getResponseCode()
    public int b() {
        return responseCode;
    }

    // getDebugMessage()
    public String a() {
        return debugMessage;
    }
}
