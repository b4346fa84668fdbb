// Stand-in for Firebase Remote Config (not the real library). Its server is a JSON file of string
// values named by the system property "remoteconfig.file": a fetch reads it (failing when it is
// missing or not JSON), activate makes the fetched values active, getString reads the active ones.
// Real-time listeners are told when that file's content changes (a daemon thread polls it).
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {

    public static final String FILE_PROPERTY = "remoteconfig.file";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile JSONObject fetched;
    private volatile JSONObject active = new JSONObject();
    private Thread watcher;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>();
    }

    public Task<Boolean> fetchAndActivate() {
        fetched = parse(read(System.getProperty(FILE_PROPERTY, "")));
        return activate();
    }

    public Task<Boolean> activate() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
        return new Task<>();
    }

    public String getString(String key) {
        return active.optString(key);
    }

    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        if (watcher == null) {
            watcher = new Thread(this::watch, "remote-config-watcher");
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    /** Polls the config file; a new content of the same file is fetched and announced. */
    private void watch() {
        for (String path = "", seen = null; ; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            String p = System.getProperty(FILE_PROPERTY, ""), now = read(p);
            if (now != null && seen != null && p.equals(path) && !now.equals(seen) && (fetched = parse(now)) != null) {
                for (ConfigUpdateListener l : listeners) l.onUpdate(new ConfigUpdate());
            }
            path = p;
            seen = now;
        }
    }

    private static String read(String path) {
        try {
            return Files.readString(Paths.get(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static JSONObject parse(String text) {
        try {
            if (text != null) return new JSONObject(text);
        } catch (JSONException e) {
            Log.w("FirebaseRemoteConfig", "bad config: " + e);
        }
        return null;
    }
}
