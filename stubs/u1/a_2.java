// Stand-in for the Google Play Billing AcknowledgePurchaseParams (obfuscated u1.a_2) and its builder, as BillingHelper builds them.
package u1;

public final class a_2 {
    final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder()
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        Builder() {
        }

        // setPurchaseToken(String)
        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build()
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
