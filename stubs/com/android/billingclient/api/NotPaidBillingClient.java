// Part of the Google Play Billing stand-in (no such class in the library): the client a_2.Builder builds.
// Every answer reaches its listener on the main thread, as the library's do. It connects at once, lists
// nothing as purchased, describes each product asked for, answers a purchase flow through the
// PurchasesUpdatedListener as not paid (USER_CANCELED, no purchases) and an acknowledgement as not owned.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NotPaidBillingClient extends a_2 {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int SERVICE_DISCONNECTED = -1;
    static final int ITEM_NOT_OWNED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final u1.d_2 purchasesUpdatedListener;
    private boolean connected;

    NotPaidBillingClient(u1.d_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @Override
    public void g(u1.c_2 listener) {
        connected = true;
        handler.post(() -> listener.a(new d_2(OK, "")));
    }

    @Override
    public void b() {
        connected = false;
    }

    @Override
    public void f(e_2 params, u1.e_2 listener) {
        List<SkuDetails> details = new ArrayList<>();
        if (connected) {
            for (String sku : params.skus) details.add(new SkuDetails(sku, params.skuType));
        }
        d_2 result = connected ? new d_2(OK, "") : new d_2(SERVICE_DISCONNECTED, "Billing service disconnected");
        handler.post(() -> listener.a(result, details));
    }

    @Override
    public Purchase.a_2 e(String skuType) {
        return new Purchase.a_2(connected ? OK : SERVICE_DISCONNECTED, Collections.<Purchase>emptyList());
    }

    @Override
    public d_2 c(Activity activity, c_2 params) {
        if (!connected) return new d_2(SERVICE_DISCONNECTED, "Billing service disconnected");
        if (purchasesUpdatedListener != null)
            handler.post(() -> purchasesUpdatedListener.a(new d_2(USER_CANCELED, "Not paid"), null));
        return new d_2(OK, "");
    }

    @Override
    public void a(u1.a_2 params, u1.b_2 listener) {
        handler.post(() -> listener.a(new d_2(ITEM_NOT_OWNED, "Item not owned")));
    }
}
