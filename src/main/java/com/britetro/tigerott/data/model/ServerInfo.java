/*
 * Gson shape of the login reply: username, account status and exp_date, kept as the raw string the
 * server sends.
 */
package com.britetro.tigerott.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServerInfo {
    @Expose
    @SerializedName("username")
    public String username;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("exp_date")
    public String expDate;
}
