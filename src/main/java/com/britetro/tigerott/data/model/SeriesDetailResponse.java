/*
 * Gson shape of a series info reply: episodes sit in a map keyed by strings such as "2" in the
 * tests, and each key holds a list of entries with an id and a title.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SeriesDetailResponse {
    @Expose
    @SerializedName("episodes")
    public Map<String, List<Episode>> episodes;

    public static class Episode {
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("title")
        public String title;
    }
}
