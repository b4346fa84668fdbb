/*
 * Gson shape of one live stream entry, with every id kept as a string; Movie extends it for VOD
 * lists.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveChannel {
    @Expose
    @SerializedName("stream_id")
    public String streamId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("category_id")
    public String categoryId;
}
