// Stand-in for the Google Play Billing BillingClientStateListener (obfuscated u1.c_2), implemented in BillingHelper.
package u1;

public interface c_2 {
    // onBillingSetupFinished(BillingResult)
    void a(com.android.billingclient.api.d_2 billingResult);

    // onBillingServiceDisconnected()
    void b();
}
