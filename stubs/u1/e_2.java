// Stand-in for the Google Play Billing SkuDetailsResponseListener (obfuscated u1.e_2), implemented in BillingHelper.
package u1;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface e_2 {
    // onSkuDetailsResponse(BillingResult, List<SkuDetails>)
    void a(com.android.billingclient.api.d_2 billingResult, List<SkuDetails> skuDetailsList);
}
