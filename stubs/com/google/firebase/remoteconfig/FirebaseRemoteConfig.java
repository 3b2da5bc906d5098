// Stand-in for Firebase Remote Config's FirebaseRemoteConfig, as AdsManager.fetchNetworksConfig reads it;
// com.google.firebase.remoteconfig.a_2 is the same class under its obfuscated names and does the fetching.
// Holds the values of the last fetch (none before one), each as its text.
package com.google.firebase.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    final Map<String, String> values = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public synchronized Map<String, String> getAll() {
        return Collections.unmodifiableMap(new HashMap<>(values));
    }

    // the value's text, or "" when there is no such key
    public synchronized String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
