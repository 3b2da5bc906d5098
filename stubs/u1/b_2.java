// Stand-in for the Google Play Billing AcknowledgePurchaseResponseListener (obfuscated u1.b_2), implemented in BillingHelper.
package u1;

public interface b_2 {
    // onAcknowledgePurchaseResponse(BillingResult)
    void a(com.android.billingclient.api.d_2 billingResult);
}
