// Stand-in for the Google Play Billing Purchase and its PurchasesResult (Purchase.a_2), as BillingHelper reads them.
// The stand-in client never makes a Purchase (nothing is ever paid); the type is abstract so that only a
// test's own subclass can stand for one.
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {

    // getSku()
    public abstract String e();

    // getPurchaseState(): 1 = purchased
    public abstract int b();

    // isAcknowledged()
    public abstract boolean f();

    // getPurchaseToken()
    public abstract String c();

    // PurchasesResult
    public static final class a_2 {
        private final int responseCode;
        private final List<Purchase> purchases;

        a_2(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        // getPurchasesList()
        public List<Purchase> a() {
            return purchases;
        }
    }
}
