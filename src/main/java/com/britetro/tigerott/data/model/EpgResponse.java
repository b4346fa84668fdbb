/*
 * Gson shape of a short EPG reply: a list of listings under epg_listings, each with a title and
 * start and end times kept as raw strings.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpgResponse {
    @Expose
    @SerializedName("epg_listings")
    public List<Listing> epgListings;

    public static class Listing {
        @Expose
        @SerializedName("title")
        public String title;

        @Expose
        @SerializedName("start")
        public String start;

        @Expose
        @SerializedName("end")
        public String end;
    }
}
