/*
 * Sends the app's API requests and parses their JSON replies with Gson into model objects, each
 * wrapped in an RxJava Single that does the network call only when subscribed. Most calls go
 * through post, which sends the request JSON, transformed by DecryptInterceptor, as the form field
 * "json" to the endpoint picked by urlFor for the LOGIN, LIVE or MOVIE_SERIES area. The short EPG
 * call is the exception: it is a plain GET with query parameters on a client without the
 * interceptor. The static BASE_URL, the AppConfig host fields and the last-built instance are
 * shared state, so runtime changes to hosts, the key or the clients reach every later call.
 */
package com.britetro.tigerott.data.remote;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.britetro.tigerott.BuildConfig;
import com.britetro.tigerott.data.model.EpgResponse;
import com.britetro.tigerott.data.model.LiveCategory;
import com.britetro.tigerott.data.model.LiveChannel;
import com.britetro.tigerott.data.model.Movie;
import com.britetro.tigerott.data.model.MovieCategory;
import com.britetro.tigerott.data.model.MovieDetails;
import com.britetro.tigerott.data.model.Series;
import com.britetro.tigerott.data.model.SeriesCategory;
import com.britetro.tigerott.data.model.SeriesDetailResponse;
import com.britetro.tigerott.data.model.ServerInfo;
import com.britetro.tigerott.data.model.TrendItem;
import com.britetro.tigerott.utils.AppConfig;
import com.britetro.tigerott.utils.doh.DohHttp;

import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@Singleton
public class AppApiHelper implements ApiHelper {

    /**
     * Selects which AppConfig host override urlFor consults; an empty override falls back to
     * BASE_URL.
     */
    public enum Api { LOGIN, LIVE, MOVIE_SERIES }

    /** Fallback host. Mutated via setBaseUrl. */
    public static volatile String BASE_URL = BuildConfig.FALLBACK_BASE_URL;

    /** The most-recently constructed helper, so rebuildHttpClients can reach it. */
    private static volatile AppApiHelper INSTANCE;

    private final Gson gson;
    /**
     * Built from plainClient plus a DecryptInterceptor, so it shares the DoH setup but also passes
     * responses through that interceptor.
     */
    private volatile OkHttpClient client;                // DoH client with response decryption
    private volatile OkHttpClient plainClient;           // plaintext GET (short-EPG); rebuilt on refresh

    /**
     * The clients must exist before INSTANCE is published, because rebuildHttpClients calls
     * buildClients on INSTANCE and any call made after that uses them.
     */
    @Inject
    public AppApiHelper(Gson gson) {
        this.gson = gson;
        buildClients();
        INSTANCE = this;
    }

    private void buildClients() {
        plainClient = DohHttp.client();
        // newBuilder keeps plainClient's configuration, so both clients stay consistent each time
        // they are rebuilt.
        client = plainClient.newBuilder().addInterceptor(new DecryptInterceptor()).build();
    }

    /** Rebuild the HTTP clients of the current helper, if any. */
    public static void rebuildHttpClients() {
        // Does nothing until Dagger has built a helper; since both client fields are volatile,
        // calls that start afterwards see the new clients.
        if (INSTANCE != null) INSTANCE.buildClients();
    }

    /** Override the default API host and the XOR key at runtime. */
    public static void setBaseUrl(String url) { BASE_URL = url; }
    /**
     * Changes the key inside DecryptInterceptor, which affects both the body post sends and the
     * responses on client.
     */
    public static void setXorKey(String key) { DecryptInterceptor.setKeyOverride(key); }

    /** The endpoint for an area: its host override if set, else the default host. */
    private static String urlFor(Api api) {
        switch (api) {
            case LOGIN:        return !AppConfig.loginHost.isEmpty()        ? AppConfig.loginHost        : BASE_URL;
            case LIVE:         return !AppConfig.liveHost.isEmpty()         ? AppConfig.liveHost         : BASE_URL;
            case MOVIE_SERIES: return !AppConfig.movieSeriesHost.isEmpty() ? AppConfig.movieSeriesHost : BASE_URL;
            default:           return BASE_URL;
        }
    }

    /** Rewrite a stream URL onto the default API host. */
    public static String withPanelHost(String streamUrl) {
        return rewriteHost(streamUrl, BASE_URL);
    }

    /**
     * Uses the live host, then the login host, then BASE_URL, as areaStreamHost orders them, and
     * logs the mapping.
     */
    public static String withLiveHost(String streamUrl) {
        String out = rewriteHost(streamUrl, areaStreamHost(AppConfig.liveHost));
        Log.i("AdminURL", "LIVE stream " + streamUrl + " -> " + out);
        return out;
    }

    /**
     * Same as withLiveHost but uses the movie/series host as the first choice.
     */
    public static String withMovieHost(String streamUrl) {
        String out = rewriteHost(streamUrl, areaStreamHost(AppConfig.movieSeriesHost));
        Log.i("AdminURL", "VOD stream " + streamUrl + " -> " + out);
        return out;
    }

    // Host for playback: the area's own host if set, else the login host, else the default host.
    private static String areaStreamHost(String areaHost) {
        // A null host is handled here because the area host is read directly from AppConfig.
        if (areaHost != null && !areaHost.isEmpty()) {
            return areaHost;
        }
        String loginHost = AppConfig.loginHost;
        if (loginHost != null && !loginHost.isEmpty()) {
            return loginHost;
        }
        return BASE_URL;
    }

    /**
     * Rewrite a stream URL onto the API URL's host and port, keeping scheme/path/credentials.
     * Returns the stream unchanged if it is empty or either URL can't be parsed.
     */
    private static String rewriteHost(String streamUrl, String apiUrl) {
        // Null or empty input is returned as is, so callers can pass an empty stream URL without a
        // check.
        if (streamUrl == null || streamUrl.isEmpty()) return streamUrl;
        HttpUrl api = HttpUrl.parse(apiUrl), stream = HttpUrl.parse(streamUrl);
        if (api == null || stream == null) return streamUrl;
        if (!api.host().equals(stream.host()) || api.port() != stream.port()) {
            HttpUrl rewritten = stream.newBuilder().host(api.host()).port(api.port()).build();
            Log.i("AdminURL", "stream " + stream.host() + ":" + stream.port() + " -> " + api.host() + ":" + api.port());
            streamUrl = rewritten.toString();
        }
        return streamUrl;
    }

    /** Encrypt the body once and POST it to the given api's endpoint — shared by every call. */
    private String post(JSONObject json, Api api) throws IOException {
        // The endpoint is chosen on every call, so host changes in AppConfig or BASE_URL apply to
        // the next request without rebuilding anything.
        String endpoint = urlFor(api);
        // The whole request JSON text is passed through DecryptInterceptor.decrypt, and its result
        // is what the server receives.
        String encrypted = DecryptInterceptor.decrypt(json.toString());
        FormBody body = new FormBody.Builder().add("json", encrypted).build();
        Request req = new Request.Builder().url(endpoint).post(body).build();
        // try-with-resources closes the response after the body is read. A missing body gives
        // null, and Gson then turns that into a null result.
        try (Response resp = client.newCall(req).execute()) {
            ResponseBody b = resp.body();
            return b != null ? b.string() : null;
        } catch (IOException | RuntimeException e) {
            // Logs the endpoint before rethrowing, so the Single still fails with the original
            // exception.
            Log.e("AdminURL", "POST " + endpoint + " failed: " + e, e);
            throw e;
        }
    }

    /**
     * fromCallable defers the blocking POST until subscription, so the caller's scheduler decides
     * which thread does the network work.
     */
    private <T> Single<T> postObject(JSONObject json, Class<T> cls, Api api) {
        return Single.fromCallable(() -> gson.fromJson(post(json, api), cls));
    }

    private <T> Single<List<T>> postList(JSONObject json, Class<T> itemCls, Api api) {
        return Single.fromCallable(() -> {
            // Builds the runtime type List<itemCls>, because a plain List.class would lose the
            // element type and Gson would not produce model objects.
            Type t = TypeToken.getParameterized(List.class, itemCls).getType();
            return gson.fromJson(post(json, api), t);
        });
    }

    @Override
    public Single<ServerInfo> getServerInfo(JSONObject json) {
        return postObject(json, ServerInfo.class, Api.LOGIN);
    }

    @Override
    public Single<List<Movie>> getMovies(JSONObject json) {
        return postList(json, Movie.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<List<MovieCategory>> getMovieCategories(JSONObject json) {
        return postList(json, MovieCategory.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<List<MovieDetails>> getMovieDetails(JSONObject json) {
        return postList(json, MovieDetails.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<List<LiveCategory>> getLiveCategories(JSONObject json) {
        return postList(json, LiveCategory.class, Api.LIVE);
    }

    @Override
    public Single<List<LiveChannel>> getLiveStreams(JSONObject json) {
        return postList(json, LiveChannel.class, Api.LIVE);
    }

    @Override
    public Single<List<Series>> getSeries(JSONObject json) {
        return postList(json, Series.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<List<SeriesCategory>> getSeriesCategories(JSONObject json) {
        return postList(json, SeriesCategory.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<SeriesDetailResponse> getSeriesInfo(JSONObject json) {
        return postObject(json, SeriesDetailResponse.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<List<TrendItem>> getTrends(JSONObject json) {
        return postList(json, TrendItem.class, Api.MOVIE_SERIES);
    }

    @Override
    public Single<EpgResponse> getShortEpg(Map<String, String> params) {
        // Plaintext GET — the server returns raw JSON, no encryption.
        return Single.fromCallable(() -> {
            // Query parameters are added to the LIVE endpoint. If that URL can't be parsed, the
            // bare builder has no scheme or host, so build() throws and the Single fails.
            HttpUrl base = HttpUrl.parse(urlFor(Api.LIVE));
            HttpUrl.Builder b = base != null ? base.newBuilder() : new HttpUrl.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue());
            }
            Request req = new Request.Builder().url(b.build()).get().build();
            // Uses plainClient, so the response skips DecryptInterceptor and is parsed as raw
            // JSON.
            try (Response resp = plainClient.newCall(req).execute()) {
                ResponseBody body = resp.body();
                String raw = body != null ? body.string() : null;
                return gson.fromJson(raw, EpgResponse.class);
            }
        });
    }
}
