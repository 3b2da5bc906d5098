// Stand-in for Firebase Remote Config's FirebaseRemoteConfig under its obfuscated name (a_2), as
// AppHelpers.fetchRemoteConfig calls it. There is no server: a fetch reads a local JSON file, whose path a run
// sets with the system property "remoteconfig.file" (e.g. -Dremoteconfig.file=/path/remote_config.json), one
// object of key -> value; a value that is not a string (an array, an object, a boolean) is kept as its JSON text,
// e.g. {"appsParams": {"newsEnabled": true, "affiliatesEnabled": true}}. Without the property a fetch succeeds with
// no values, so the app uses its own defaults; a set property whose file can't be read or parsed makes the fetch
// fail, as a failed fetch would.
package com.google.firebase.remoteconfig;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class a_2 extends FirebaseRemoteConfig {
    public static final String CONFIG_FILE_PROPERTY = "remoteconfig.file";
    private static a_2 instance;

    private o6.j_2 settings;

    private a_2() {
    }

    // getInstance()
    public static synchronized a_2 j() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    // setConfigSettingsAsync(FirebaseRemoteConfigSettings)
    public synchronized void s(o6.j_2 settings) {
        this.settings = settings;
    }

    // fetchAndActivate(): reads the local config file (see above) and makes its values the active ones
    public k4.i_2<Boolean> h() {
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        Map<String, String> fetched = new HashMap<>();
        if (path != null && !path.isEmpty()) {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, String.valueOf(json.get(key)));
                }
            } catch (IOException | JSONException e) {
                Log.w("FirebaseRemoteConfig", "fetch failed: " + path + ": " + e);
                return new k4.i_2<>(false, false);
            }
        }
        synchronized (this) {
            values.clear();
            values.putAll(fetched);
        }
        return new k4.i_2<>(true, true);
    }

    // getAll()
    public Map<String, String> i() {
        return getAll();
    }

    // getString(String)
    public String l(String key) {
        return getString(key);
    }
}
