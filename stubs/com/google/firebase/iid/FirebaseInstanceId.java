// Stand-in for Firebase's FirebaseInstanceId, as MainActivityFragment calls it (i, n = the obfuscated getInstance
// and getToken). The token identifies this install: made once at random and kept in the app's SharedPreferences
// (file "firebase_instance_id"), so it stays the same across starts. As the library gets its application from
// its own start-up hook, the stand-in takes the running application; without one (no app yet) there is no token.
// A new token goes, as the library hands it on, to the app's messaging service (the one declared for
// com.google.firebase.MESSAGING_EVENT): the service is started with action NEW_TOKEN and calls onNewToken.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String PREFERENCES = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    // getInstance()
    public static synchronized FirebaseInstanceId i() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    // getToken(): the token of this install, or null while there is no application
    public synchronized String n() {
        Application application = ActivityThread.currentApplication();
        if (application == null) return null;
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, 0);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).commit();
            for (ResolveInfo service : application.getPackageManager().queryIntentServices(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.getPackageName()), 0)) {
                application.startService(new Intent(FirebaseMessagingService.NEW_TOKEN)
                        .setClassName(application, service.serviceInfo.name).putExtra("token", token));
            }
        }
        return token;
    }
}
