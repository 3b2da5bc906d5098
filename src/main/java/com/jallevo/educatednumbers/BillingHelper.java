/*
 * Wraps the in-app billing client for one context and reports results to an AdsCallback.
 * startSetup must run first: it creates billingClient with a purchase listener and starts the
 * connection. When the setup result's b() is 0, it calls showAdsRemoved(true), queries with the
 * FeatureKeys.allKeys() list into skuDetails, and passes e("inapp").a() to handlePurchases.
 * launchPurchaseFlow searches skuDetails, so it can proceed only after that query has filled the
 * list.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class BillingHelper {

    /**
     * Used for toasts and resources, and cast to Activity in launchPurchaseFlow.
     */
    private final Context context;

    private AdsCallback callback;
    private com.android.billingclient.api.a_2 billingClient;
    /**
     * Null until the query in startSetup returns b() of 0 with a non-empty list; a failed query
     * keeps the previous value.
     */
    private List<SkuDetails> skuDetails;

    public BillingHelper(Context context, AdsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Collects e() of every purchase, in list order, and hands the array to applyPurchases; a null
     * or empty list sends null rather than an empty array. Entries with b() equal to 1 and f()
     * false also go to billingClient.a with parameters built from c(), and that listener only
     * logs.
     */
    private void handlePurchases(List<Purchase> purchases){
        final String[] fs;

        if(purchases!=null && purchases.size()>0){
            fs = new String[purchases.size()];
            for(int i=0; i<purchases.size();i++) {
                fs[i] = purchases.get(i).e();
                if (purchases.get(i).b() == 1 && !purchases.get(i).f())
                {
                    u1.a_2 acknowledgePurchaseParams = u1.a_2.b()
                            .b(purchases.get(i).c())
                            .a();
                    u1.b_2 acknowledgePurchaseResponseListener = new u1.b_2()
                    {
                        @Override
                        public void a(com.android.billingclient.api.d_2 billingResult)
                        {
                            Log.d("IAB buyItem", "item has been acknowledged");
                        }
                    };
                    billingClient.a(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }

        } else {
            fs = null;
        }
        callback.applyPurchases(fs);
    }

    /**
     * If several entries have b() equal to productId, the last one wins. With no match, or with
     * skuDetails still null, the method only logs and shows a toast.
     */
    public void launchPurchaseFlow(String productId){
        SkuDetails skuToPurchase = null;
        if(this.skuDetails != null){
            for(SkuDetails skuDetails : this.skuDetails){
                if(skuDetails.b().equals(productId))
                    skuToPurchase = skuDetails;
            }
        }
        if(skuToPurchase != null) {
            com.android.billingclient.api.c_2 billingFlowParams = com.android.billingclient.api.c_2.e()
                    .b(skuToPurchase)
                    .a();

            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            billingClient.c((Activity) context, billingFlowParams);
        }else{
            Log.d("IAB buyItem", "User selected sku not found in the list");
            Toast.makeText(context,context.getResources().getString(StringIds.resourceLowerE),Toast.LENGTH_LONG).show();
        }
    }

    public void startSetup(){

            billingClient = com.android.billingclient.api.a_2.d(context)
                    .b()
                    .c(new u1.d_2() {
                        @Override
                        public void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> list) {
                            // handlePurchases runs only for a result of 0 with a non-empty list.
                            // Every other case, an empty list included, shows the same toast.
                            if (billingResult.b() == 0 && list != null && !list.isEmpty()) {
                                handlePurchases(list);
                            }
                            else Toast.makeText(context,context.getResources().getString(StringIds.resourceLowerE),Toast.LENGTH_LONG).show();
                        }
                    })
                    .a();

            billingClient.g(new u1.c_2() {
                @Override
                public void a(com.android.billingclient.api.d_2 billingResult) {
                    if (billingResult.b() == 0) {
                        // The billing client is ready. You can query purchases here.
                        Log.d("IAB startSetup", "SUCCESS setting up In-app Billing: " + billingResult.a());
                        callback.showAdsRemoved(true);

                        com.android.billingclient.api.e_2 synsDetailsParamsInApp =
                                com.android.billingclient.api.e_2.c()
                                        .b(AppSettings.FeatureKeys.allKeys())
                                        .c("inapp")
                                        .a();

                        billingClient.f(
                                synsDetailsParamsInApp,
                                new u1.e_2 () {
                                    @Override
                                    public void a(com.android.billingclient.api.d_2 _billingResult, List<SkuDetails> list) {
                                        if (_billingResult.b() == 0 && !list.isEmpty()) {
                                            skuDetails = list;
                                        }
                                    }
                                });

                        Purchase.a_2 purchases = billingClient.e("inapp");

                        handlePurchases(purchases.a());
                    } else {
                        Log.d("IAB startSetup", "Problem setting up In-app Billing: " + billingResult.a());
                        // On failure it reports showAdsRemoved(false) and issues no query, so
                        // skuDetails keeps its earlier value.
                        callback.showAdsRemoved(false);
                    }
                }

                @Override
                public void b() {
                }
            });
    }

    /**
     * Calls b() on the client created in startSetup, so startSetup must have run first.
     */
    public void endConnection(){
        billingClient.b();

    }

}
