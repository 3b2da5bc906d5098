// Stand-in for Firebase Analytics' FirebaseAnalytics, as MainActivityFragment calls it (a, b = the obfuscated
// setAnalyticsCollectionEnabled and setUserProperty). It records nothing and sends nothing.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    // setAnalyticsCollectionEnabled(boolean)
    public void a(boolean enabled) {
        collectionEnabled = enabled;
    }

    // setUserProperty(String, String): recorded nowhere
    public void b(String name, String value) {
    }

    // recorded nowhere
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
