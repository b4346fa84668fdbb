/*
 * Runs each DataManager call against local Panel servers and checks the parsed models. Two panels
 * start once per class: one uses the build's XOR key and serves as the base URL, and one uses a
 * different key to test per-area hosts. Before each test the static hosts, user agent and key are
 * reset, the base URL is pointed at the first panel and both action logs are cleared, so no test
 * sees another's settings. reset, config and request are also used by the other test classes.
 */
package com.britetro.tigerott;

import static org.junit.Assert.assertEquals;

import com.britetro.tigerott.data.DataManager;
import com.britetro.tigerott.data.model.EpgResponse;
import com.britetro.tigerott.data.model.SeriesDetailResponse;
import com.britetro.tigerott.data.remote.AppApiHelper;
import com.britetro.tigerott.utils.AppConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class PanelApiTest {

    /**
     * Panel at the base URL; it uses the build's XOR key, so default requests decode.
     */
    private static Panel panel;
    /**
     * Second panel with its own key; a request reaches it only when a test points an area host at
     * it.
     */
    private static Panel other;
    private DataManager data;

    @BeforeClass
    public static void startPanels() throws Exception {
        panel = new Panel(BuildConfig.XOR_KEY);
        other = new Panel("other-key");
    }

    @AfterClass
    public static void stopPanels() {
        // Stops both servers after the last test in the class.
        panel.close();
        other.close();
    }

    @Before
    public void setUp() {
        reset();
        // Moves requests from the build fallback that reset set to the local panel.
        AppApiHelper.setBaseUrl(panel.url());
        // Each panel keeps its action log across tests, so the logs are cleared before any
        // assertion on what a panel received.
        panel.actions.clear();
        other.actions.clear();
        // The DataManager comes from the app's own graph, so calls pass through the injected API
        // helper and its clients.
        data = ((TigerOttApp) RuntimeEnvironment.getApplication()).mDataManager;
    }

    /** Puts the static hosts, user agent and key back after the app's own start. */
    static void reset() {
        AppApiHelper.setBaseUrl(BuildConfig.FALLBACK_BASE_URL);
        // Empty strings clear the area hosts, so calls go to the base URL until a test sets one.
        AppConfig.loginHost = AppConfig.liveHost = AppConfig.movieSeriesHost = "";
        AppConfig.userAgent = AppConfig.DEFAULT_UA;
        AppApiHelper.setXorKey(BuildConfig.XOR_KEY);
        // Must run after the user agent is set: DohHttp.client captures AppConfig.userAgent when
        // it builds a client, so clients built earlier would keep the old value.
        AppApiHelper.rebuildHttpClients();
    }

    /** Points the stand-in config server at a new file holding the JSON. */
    static Path config(String json) throws Exception {
        // Writes a new temp file on each call and points the system property at it; the returned
        // path lets a test rewrite or delete it.
        Path file = Files.writeString(Files.createTempFile("remote-config", ".json"), json);
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.toString());
        return file;
    }

    /**
     * Builds a request body with action and test credentials; extra fields come as name, value
     * pairs, and an odd count reads past the array and throws ArrayIndexOutOfBoundsException.
     */
    static JSONObject request(String action, String... fields) throws Exception {
        JSONObject json = new JSONObject().put("action", action).put("username", "demo").put("password", "secret");
        for (int i = 0; i < fields.length; i += 2) json.put(fields[i], fields[i + 1]);
        return json;
    }

    @Test
    public void logIn() throws Exception {
        // expDate is compared as the raw string the panel sends.
        assertEquals("1924905600", data.getServerInfo(request("login")).blockingGet().expDate);
    }

    @Test
    public void liveTv() throws Exception {
        assertEquals("Sports", data.getLiveCategories(request("get_live_categories")).blockingGet().get(1).categoryName);
        // category_id goes as an extra body field, here "2", beside the action and credentials.
        assertEquals("Sport One", data.getLiveStreams(request("get_live_streams", "category_id", "2")).blockingGet().get(0).name);
    }

    @Test
    public void movies() throws Exception {
        assertEquals(2, data.getMovieCategories(request("get_vod_categories")).blockingGet().size());
        assertEquals("22", data.getMovies(request("get_vod_streams", "category_id", "4")).blockingGet().get(0).streamId);
        assertEquals("A sitcom.", data.getMovieDetails(request("get_vod_info", "stream_id", "22")).blockingGet().get(0).plot);
    }

    @Test
    public void series() throws Exception {
        assertEquals("Crime", data.getSeriesCategories(request("get_series_categories")).blockingGet().get(0).categoryName);
        assertEquals("Orbit", data.getSeries(request("get_series", "category_id", "6")).blockingGet().get(0).name);
        SeriesDetailResponse info = data.getSeriesInfo(request("get_series_info", "series_id", "31")).blockingGet();
        // Episodes are looked up by the string key "2", then by position within that key's list.
        assertEquals("Return", info.episodes.get("2").get(0).title);
    }

    @Test
    public void trends() throws Exception {
        assertEquals("series", data.getTrends(request("get_trends")).blockingGet().get(1).type);
    }

    @Test
    public void shortEpgIsAPlainGetOnTheLiveHost() {
        AppConfig.liveHost = other.url();
        // The EPG call takes plain parameters; with liveHost on the other panel, the request must
        // go there, and limit 2 must yield two listings.
        EpgResponse epg = data.getShortEpg(Map.of("action", "get_short_epg", "stream_id", "11", "limit", "2")).blockingGet();
        assertEquals(2, epg.epgListings.size());
        assertEquals("12:00", epg.epgListings.get(1).end);
        // The other panel logged exactly this one action, so the EPG went to the live host.
        assertEquals(List.of("get_short_epg"), other.actions);
    }

    @Test
    public void eachAreaPostsToItsOwnHostOnceTheKeyIsThatHosts() throws Exception {
        AppConfig.loginHost = other.url();
        // Login goes to the login host; while the key is still the build's, reading the other
        // panel's reply fails, and the Single emits one error.
        assertEquals(1, data.getServerInfo(request("login")).test().awaitCount(1).errorCount());
        AppApiHelper.setXorKey("other-key");
        // Once the active key matches the other panel, the same login succeeds.
        assertEquals("Active", data.getServerInfo(request("login")).blockingGet().status);
        AppConfig.liveHost = AppConfig.movieSeriesHost = other.url();
        data.getLiveCategories(request("get_live_categories")).blockingGet();
        data.getTrends(request("get_trends")).blockingGet();
        // With both area hosts also on the other panel, live and trend calls go there too, and the
        // default panel receives nothing.
        assertEquals(List.of("login", "get_live_categories", "get_trends"), other.actions);
        assertEquals(List.of(), panel.actions);
    }

    @Test
    public void streamUrlsMoveOntoTheAreaHostElseTheLoginHostElseTheBaseUrl() {
        // Each with* method keeps the stream's path and replaces its scheme, host and port; with
        // no area or login host set, it takes them from the base URL.
        String stream = "http://old.example/live/demo/secret/11.ts";
        String onPanel = panel.url().replace("iptv/V6APK/API-V6APK.php", "live/demo/secret/11.ts");
        assertEquals(onPanel, AppApiHelper.withLiveHost(stream));
        AppConfig.loginHost = "http://login.example:8080/api.php";
        assertEquals("http://login.example:8080/live/demo/secret/11.ts", AppApiHelper.withMovieHost(stream));
        AppConfig.liveHost = "http://live.example:2082/api.php";
        // With liveHost now set, it wins over the login host.
        assertEquals("http://live.example:2082/live/demo/secret/11.ts", AppApiHelper.withLiveHost(stream));
        // withPanelHost uses the base URL even while both other hosts are set.
        assertEquals(onPanel, AppApiHelper.withPanelHost(stream));
        assertEquals("", AppApiHelper.withLiveHost(""));
        // Empty input stays empty, and a string that is not a URL comes back unchanged.
        assertEquals("not a url", AppApiHelper.withLiveHost("not a url"));
    }
}
