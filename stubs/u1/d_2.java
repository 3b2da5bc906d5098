// Stand-in for the Google Play Billing PurchasesUpdatedListener (obfuscated u1.d_2), implemented in BillingHelper.
package u1;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface d_2 {
    // onPurchasesUpdated(BillingResult, List<Purchase>)
    void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases);
}
