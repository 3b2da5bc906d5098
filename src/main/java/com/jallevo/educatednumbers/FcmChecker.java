/*
 * Network check run before anything is sent to or fetched from the server (FCM registration,
 * draw updates, shared numbers): true while the device has a connected network.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class FcmChecker {
    private final Context context;

    public FcmChecker(Object context) {
        this.context = (Context) context;
    }

    public boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
