package com.britetro.tigerott.utils;

/**
 * Runtime config holder for TV app.
 * Values are updated by {@link HostUpdater} from Firebase Remote Config.
 */
public final class AppConfig {
    private AppConfig() {}

    /** Live host (base or full). */
    public static volatile String liveHost = "";
    /** Login host (base or full). */
    public static volatile String loginHost = "";
    /** Movie series host (base or full). */
    public static volatile String movieSeriesHost = "";

    public static final String DEFAULT_UA = "Mozilla/5.0 (Linux; Android)";
    /** User agent string. */
    public static volatile String userAgent = DEFAULT_UA;

    /**
     * Key prefix for per-app host/UA keys, derived from the application id with runs of
     * non-alphanumerics turned into underscores; empty when nothing is left.
     */
    public static String prefix() {
        String raw = "com.rakho_soft.doomsmartervip";
        String norm = raw.replaceAll("[^A-Za-z0-9]+", "_")
                .replaceAll("^_+", "").replaceAll("_+$", "");
        return norm.isEmpty() ? "" : norm + "_";
    }
}
