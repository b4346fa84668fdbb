/*
 * Single data entry point for the app: every override passes its argument unchanged to the remote
 * ApiHelper and returns the Single it builds. The database and preferences helpers are injected
 * and held, but no method here reads them. As a Dagger singleton, one instance serves the whole
 * graph, so tests can take it from the application and reach the same API helper the app uses.
 */
package com.britetro.tigerott.data;

import com.britetro.tigerott.data.local.db.DbHelper;
import com.britetro.tigerott.data.local.prefs.PreferencesHelper;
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
import com.britetro.tigerott.data.remote.ApiHelper;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class AppDataManager implements DataManager {

    /**
     * Does all the network work; each method below delegates to it.
     */
    private final ApiHelper mApiHelper;
    private final DbHelper mDbHelper;
    private final PreferencesHelper mPreferencesHelper;

    /**
     * Dagger supplies all three helpers from the singleton graph; the constructor only stores them
     * and does no I/O of its own.
     */
    @Inject
    public AppDataManager(ApiHelper apiHelper, DbHelper dbHelper, PreferencesHelper preferencesHelper) {
        mApiHelper = apiHelper;
        mDbHelper = dbHelper;
        mPreferencesHelper = preferencesHelper;
    }

    /**
     * The JSON body carries the action and credentials; the tests send action login and read
     * status and expDate from the parsed reply.
     */
    @Override
    public Single<ServerInfo> getServerInfo(JSONObject json) {
        return mApiHelper.getServerInfo(json);
    }

    /**
     * Movie reuses LiveChannel's fields, so each item has stream_id, name and category_id.
     */
    @Override
    public Single<List<Movie>> getMovies(JSONObject json) {
        return mApiHelper.getMovies(json);
    }

    @Override
    public Single<List<MovieCategory>> getMovieCategories(JSONObject json) {
        return mApiHelper.getMovieCategories(json);
    }

    @Override
    public Single<List<MovieDetails>> getMovieDetails(JSONObject json) {
        return mApiHelper.getMovieDetails(json);
    }

    @Override
    public Single<List<LiveCategory>> getLiveCategories(JSONObject json) {
        return mApiHelper.getLiveCategories(json);
    }

    @Override
    public Single<List<LiveChannel>> getLiveStreams(JSONObject json) {
        return mApiHelper.getLiveStreams(json);
    }

    @Override
    public Single<List<Series>> getSeries(JSONObject json) {
        return mApiHelper.getSeries(json);
    }

    @Override
    public Single<List<SeriesCategory>> getSeriesCategories(JSONObject json) {
        return mApiHelper.getSeriesCategories(json);
    }

    /**
     * Returns one response object, not a list; its episodes come grouped in a map.
     */
    @Override
    public Single<SeriesDetailResponse> getSeriesInfo(JSONObject json) {
        return mApiHelper.getSeriesInfo(json);
    }

    @Override
    public Single<List<TrendItem>> getTrends(JSONObject json) {
        return mApiHelper.getTrends(json);
    }

    /**
     * Unlike the other calls, this takes a flat string map, not a JSON body; the tests expect it
     * to go as a plain GET to the live host.
     */
    @Override
    public Single<EpgResponse> getShortEpg(Map<String, String> params) {
        return mApiHelper.getShortEpg(params);
    }
}
