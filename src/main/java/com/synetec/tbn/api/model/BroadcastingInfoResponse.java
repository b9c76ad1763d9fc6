/*
 * Gson-mapped response that pairs one channel object with its list of program entries.
 */
package com.synetec.tbn.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BroadcastingInfoResponse {

    @SerializedName("channel")
    public Channel channel;

    @SerializedName("program")
    public List<Program> program;

}
