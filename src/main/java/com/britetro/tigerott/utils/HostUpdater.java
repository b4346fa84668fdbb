package com.britetro.tigerott.utils;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.britetro.tigerott.BuildConfig;
import com.britetro.tigerott.data.remote.AppApiHelper;

/**
 * Central place to update runtime endpoints (API base URL, loginHost, liveHost,
 * movieSeriesHost, UA) plus the XOR key at runtime.
 *
 * Remote Config deploy via {@code panel_host_doomsmartervip_native}
 *   - Reads the base panel host from that Remote Config key.
 *   - Rebuilds the API URL (scheme/path normalization) and calls
 *     {@link AppApiHelper#setBaseUrl(String)} to refresh the value at runtime.
 */
public final class HostUpdater {
    private HostUpdater() {}

    /** Callback fired after a Remote Config fetch+activate completes. */
    public interface Callback { void onResult(boolean applied); }

    /** FCM topic this app subscribes to for config-update messages. */
    public static String configTopic() {
        return "host_update_com.rakho_soft.doomsmartervip";
    }

    /** Subscribe this device to its config-update topic. */
    public static void subscribeToConfigTopic() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(configTopic());
        } catch (Throwable t) {
            Log.w("AdminURL", "FCM subscribe failed", t);
        }
    }

    /**
     * Fetch new values from Firebase Remote Config and update runtime fields.
     */
    public static void fetchAndApply(Activity activity, Callback cb) {
        try {
            FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    // no minimum interval, so every fetch goes to the server
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            rc.setConfigSettingsAsync(settings);

            rc.fetchAndActivate().addOnCompleteListener(activity, task -> {
                boolean applied = apply(rc);
                if (cb != null) cb.onResult(applied);
            });
        } catch (Throwable t) {
            Log.w("AdminURL", "Update Host fetch failed", t);
            if (cb != null) cb.onResult(false);
        }
    }

    /**
     * Fetch+activate and apply values WITHOUT chaining off a UI Activity.
     */
    public static void refresh() {
        try {
            FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    // Mirror fetchAndApply: no minimum fetch interval.
                    .setMinimumFetchIntervalInSeconds(0)
                    .build();
            rc.setConfigSettingsAsync(settings);
            rc.fetchAndActivate().addOnCompleteListener(task -> apply(rc));
        } catch (Throwable t) {
            Log.w("AdminURL", "config refresh failed", t);
        }
    }

    /**
     * Attach a real-time Remote Config listener. On any server-side change it activates the
     * new config and rebuilds the HTTP clients immediately.
     */
    public static void startRealtime() {
        try {
            final FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
            rc.addOnConfigUpdateListener(new ConfigUpdateListener() {
                @Override
                public void onUpdate(ConfigUpdate configUpdate) {
                    // Activate the streamed values, then apply + force-rebuild the clients.
                    rc.activate().addOnCompleteListener(task -> {
                        apply(rc);
                        AppApiHelper.rebuildHttpClients();
                    });
                }

                @Override
                public void onError(FirebaseRemoteConfigException error) {
                    Log.w("AdminURL", "real-time RC listener error", error);
                }
            });
            Log.i("AdminURL", "real-time RC listener attached");
        } catch (Throwable t) {
            Log.w("AdminURL", "real-time RC listener attach failed", t);
        }
    }

    /**
     * Read a per-app-prefixed host/UA key with fallback.
     *
     * Looks up {@code prefix+key} first; if that is absent or blank, falls back to the
     * unprefixed {@code key}. When {@code prefix} is empty only the unprefixed key is read.
     */
    private static String readKey(FirebaseRemoteConfig rc, String key, String prefix) {
        String v = null;
        if (prefix != null && !prefix.isEmpty()) {
            v = rc.getString(prefix + key);
        }
        if (v == null || v.trim().isEmpty()) v = rc.getString(key);
        return v == null ? "" : v;
    }

    /** Extract hosts from Remote Config and update current state (shared logic). */
    public static boolean apply(FirebaseRemoteConfig rc) {
        boolean any = false;
        try {
            // API base host (first entry; + scheme + path normalized)
            String apiHost = firstHost(rc.getString(BuildConfig.RC_HOST_KEY));
            if (!apiHost.isEmpty()) {
                AppApiHelper.setBaseUrl(buildApiUrl(apiHost));
                any = true;
            }
            // Per-app prefixed host/UA keys (fallback to unprefixed).
            String p = AppConfig.prefix();
            String lh = firstHost(readKey(rc, "loginHost", p));
            if (!lh.isEmpty()) { AppConfig.loginHost = buildApiUrl(lh); any = true; }
            String lv = firstHost(readKey(rc, "liveHost", p));
            if (!lv.isEmpty()) { AppConfig.liveHost = buildApiUrl(lv); any = true; }
            String ms = firstHost(readKey(rc, "movieSeriesHost", p));
            if (!ms.isEmpty()) { AppConfig.movieSeriesHost = buildApiUrl(ms); any = true; }
            String ua = readKey(rc, "userAgent", p).trim();
            if (!ua.isEmpty()) AppConfig.userAgent = ua;

            // XOR key, only replaced when present and non-blank
            String xorKey = rc.getString(BuildConfig.RC_XOR_KEY).trim();
            if (!xorKey.isEmpty()) AppApiHelper.setXorKey(xorKey);

            // Basic metadata logging for diagnostics
            String version = rc.getString("version").trim();
            String lastUpdated = rc.getString("lastUpdated").trim();
            String updatedBy = rc.getString("updatedBy").trim();
            Log.i("AdminURL", "RC applied: base=" + AppApiHelper.BASE_URL
                    + " login=" + AppConfig.loginHost
                    + " live=" + AppConfig.liveHost
                    + " movieSeries=" + AppConfig.movieSeriesHost
                    + " ua=" + AppConfig.userAgent
                    + " version=" + version
                    + " lastUpdated=" + lastUpdated
                    + " updatedBy=" + updatedBy);
        } catch (Throwable t) {
            Log.w("AdminURL", "RC apply failed", t);
        }
        return any;
    }

    /**
     * Normalize a raw host value into a single first host string.
     * Handles JSON arrays, single-host strings, and array-like strings with quotes/brackets.
     */
    private static String firstHost(String raw) {
        if (raw == null) return "";
        String s = raw.trim();
        // If looks like a JSON array: strip brackets and quotes, then split by comma
        if (s.startsWith("[")) {
            String cleaned = s.replaceAll("[\\[\\]\"']", "");
            String[] parts = cleaned.split(",");
            if (parts.length > 0) {
                s = parts[0].trim();
            } else {
                s = "";
            }
        }
        return s;
    }

    /**
     * Build the full API URL from a Remote Config host entry.
     * A full URL (http:// or https://) is kept as is when it already names a .php endpoint;
     * otherwise trailing slashes are stripped and the default PHP endpoint path is appended.
     * A bare host gets the http scheme and the default endpoint path.
     */
    private static String buildApiUrl(String host) {
        if (host.startsWith("http://") || host.startsWith("https://")) {
            // Full URL: keep a given .php endpoint, else append the default path
            return host.contains(".php") ? host : host.replaceAll("/+$", "") + BuildConfig.API_PATH;
        }
        // Host only: normalize scheme + default endpoint path
        return "http://" + host + BuildConfig.API_PATH;
    }
}
