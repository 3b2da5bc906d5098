// Stand-in for the Google Play Billing BillingClient 3.x (obfuscated com.android.billingclient.api.a_2) and its
// builder, as BillingHelper calls them. The client built here is NotPaidBillingClient: it connects, knows the
// products asked for, lists nothing as purchased and answers every purchase flow as not paid. No start, setting or
// call of the app can make it answer otherwise. A test that needs a paid state brings, among the tests, its own
// subclass of a_2 (and of Purchase) and puts it in place of d(Context), e.g. with a Robolectric shadow of a_2
// (instrumentedPackages "com.android.billingclient.api").
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {

    // newBuilder(Context)
    public static Builder d(Context context) {
        return new Builder(context);
    }

    // acknowledgePurchase(AcknowledgePurchaseParams, AcknowledgePurchaseResponseListener)
    public abstract void a(u1.a_2 params, u1.b_2 listener);

    // endConnection()
    public abstract void b();

    // launchBillingFlow(Activity, BillingFlowParams)
    public abstract d_2 c(Activity activity, c_2 params);

    // queryPurchases(String skuType)
    public abstract Purchase.a_2 e(String skuType);

    // querySkuDetailsAsync(SkuDetailsParams, SkuDetailsResponseListener)
    public abstract void f(e_2 params, u1.e_2 listener);

    // startConnection(BillingClientStateListener)
    public abstract void g(u1.c_2 listener);

    public static final class Builder {
        private final Context context;
        private u1.d_2 purchasesUpdatedListener;

        Builder(Context context) {
            this.context = context;
        }

        // enablePendingPurchases(): the stand-in has no pending purchases to enable
        public Builder b() {
            return this;
        }

        // setListener(PurchasesUpdatedListener)
        public Builder c(u1.d_2 listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        // build()
        public a_2 a() {
            return new NotPaidBillingClient(purchasesUpdatedListener);
        }
    }
}
