/*
 * Gson shape of one series list entry: series id, name and the category it belongs to, all as
 * strings.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Series {
    @Expose
    @SerializedName("series_id")
    public String seriesId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("category_id")
    public String categoryId;
}
