/*
 * Tests how HostUpdater reads the Remote Config file and applies it to the base URL, each area
 * host, the user agent and the XOR key. Each test starts from the static defaults that
 * PanelApiTest.reset restores and writes a JSON config through PanelApiTest.config. It then calls
 * fetchAndApply with an Activity, calls refresh with none, or waits for the real-time listener.
 * Results reach a shared list through the fetchAndApply callback, so one true or false entry shows
 * that the call finished and whether it applied.
 */
package com.britetro.tigerott;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.britetro.tigerott.data.remote.AppApiHelper;
import com.britetro.tigerott.data.remote.DecryptInterceptor;
import com.britetro.tigerott.utils.AppConfig;
import com.britetro.tigerott.utils.HostUpdater;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class HostUpdaterTest {

    /**
     * The API path the tests expect to be appended to each host that comes without a path of its
     * own.
     */
    private static final String API = "/iptv/V6APK/API-V6APK.php";
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Puts back the hosts, user agent and key that the app's own start or an earlier test may
        // have set.
        PanelApiTest.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fetchAndApplyNormalisesEachHostAndTakesTheUserAgentAndKey() throws Exception {
        String p = AppConfig.prefix();
        PanelApiTest.config(new JSONObject().put(BuildConfig.RC_HOST_KEY, "[\"panel.example:2082\", \"spare.example\"]")
                .put(p + "liveHost", "live.example").put("liveHost", "unprefixed.example")
                .put(p + "loginHost", " ").put("loginHost", "https://login.example/api/login.php")
                .put("movieSeriesHost", "http://vod.example:8000//")
                .put(p + "userAgent", "TigerTest/2").put(BuildConfig.RC_XOR_KEY, "k3y").toString());
        HostUpdater.fetchAndApply(activity, results::add);

        // The callback runs exactly once and reports true when the config was applied.
        assertEquals(List.of(true), results);
        assertEquals("http://panel.example:2082" + API, AppApiHelper.BASE_URL);
        assertEquals("http://live.example" + API, AppConfig.liveHost);
        assertEquals("https://login.example/api/login.php", AppConfig.loginHost);
        assertEquals("http://vod.example:8000" + API, AppConfig.movieSeriesHost);
        assertEquals("TigerTest/2", AppConfig.userAgent);
        // XOR of three NUL characters with the key yields the key itself, so this reads back the
        // key the config set.
        assertEquals("k3y", DecryptInterceptor.decrypt("\0\0\0"));
    }

    /**
     * refresh must apply a config without any Activity; a fetch that finds no file must then
     * report false and change nothing.
     */
    @Test
    public void refreshAppliesWithoutAnActivityAndAMissingConfigAppliesNothing() throws Exception {
        Path file = PanelApiTest.config(new JSONObject().put(BuildConfig.RC_HOST_KEY, "a.example").toString());
        HostUpdater.refresh();
        assertEquals("http://a.example" + API, AppApiHelper.BASE_URL);

        // An empty object holds no host key, so this refresh has nothing to apply.
        Files.writeString(file, "{}");
        HostUpdater.refresh();
        Files.delete(file);
        PanelApiTest.reset();
        // With the file deleted and the defaults reset, the fetch fails, so the callback gets
        // false and the base URL stays at the build fallback.
        HostUpdater.fetchAndApply(activity, results::add);
        assertEquals(List.of(false), results);
        assertEquals(BuildConfig.FALLBACK_BASE_URL, AppApiHelper.BASE_URL);
    }

    /**
     * Two panels with different keys: the config first names one panel, then is rewritten to name
     * the second with a new user agent and key, and the real-time listener must move the next call
     * there.
     */
    @Test
    public void aChangeOnTheConfigServerReachesTheNextCall() throws Exception {
        try (Panel first = new Panel(BuildConfig.XOR_KEY); Panel second = new Panel("n3w")) {
            Path file = PanelApiTest.config(new JSONObject().put(BuildConfig.RC_HOST_KEY, first.url()).toString());
            HostUpdater.refresh();
            Thread.sleep(500); // the config server's watcher takes in the file as it is
            Files.writeString(file, new JSONObject().put(BuildConfig.RC_HOST_KEY, second.url())
                    .put("userAgent", "TigerTest/3").put(BuildConfig.RC_XOR_KEY, "n3w").toString());
            // Polls up to 50 times at 100 ms, about five seconds, for the listener to switch the
            // base URL.
            for (int i = 0; i < 50 && !AppApiHelper.BASE_URL.equals(second.url()); i++) Thread.sleep(100);
            Thread.sleep(300); // each started app's listener has applied the change

            TigerOttApp app = (TigerOttApp) RuntimeEnvironment.getApplication();
            // The login goes through the injected data manager, so it only succeeds if the rebuilt
            // clients carry the new key.
            assertEquals("Active", app.mDataManager.getServerInfo(PanelApiTest.request("login")).blockingGet().status);
            assertEquals("TigerTest/3", second.userAgent);
            // The first panel must have received no request at all.
            assertEquals(List.of(), first.actions);
        }
    }
}
