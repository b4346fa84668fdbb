/*
 * Remote API contract: each call returns an RxJava Single that emits one parsed reply or an error.
 * Every method except getShortEpg takes a JSONObject request body holding the action, the
 * credentials and any extra fields. getShortEpg takes plain string parameters instead.
 */
package com.britetro.tigerott.data.remote;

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

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface ApiHelper {

    /**
     * The tests expect an error here, not an empty result, when the host's reply is not encoded
     * with the active key.
     */
    Single<ServerInfo> getServerInfo(JSONObject json);

    Single<List<Movie>> getMovies(JSONObject json);

    Single<List<MovieCategory>> getMovieCategories(JSONObject json);

    Single<List<MovieDetails>> getMovieDetails(JSONObject json);

    Single<List<LiveCategory>> getLiveCategories(JSONObject json);

    Single<List<LiveChannel>> getLiveStreams(JSONObject json);

    Single<List<Series>> getSeries(JSONObject json);

    Single<List<SeriesCategory>> getSeriesCategories(JSONObject json);

    /**
     * One object, not a list, unlike the other content calls.
     */
    Single<SeriesDetailResponse> getSeriesInfo(JSONObject json);

    Single<List<TrendItem>> getTrends(JSONObject json);

    Single<EpgResponse> getShortEpg(Map<String, String> params);
}
