/*
 * Gson shape of one category entry; MovieCategory and SeriesCategory extend it to reuse
 * category_id and category_name.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveCategory {
    @Expose
    @SerializedName("category_id")
    public String categoryId;

    @Expose
    @SerializedName("category_name")
    public String categoryName;
}
