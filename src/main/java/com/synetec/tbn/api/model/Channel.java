/*
 * Gson-mapped channel details read from JSON keys such as region, region_k, http, rtsp, phone, hz,
 * txturl and sms. The values are exposed through getters only, with no setters.
 */
package com.synetec.tbn.api.model;

import com.google.gson.annotations.SerializedName;

public class Channel{
    /**
     * Package-private fields are filled by Gson through reflection, so the JSON keys in the
     * annotations must match the server payload.
     */
    @SerializedName("region")
    String region;

    @SerializedName("region_k")
    String region_k;

    @SerializedName("http")
    String http;

    @SerializedName("rtsp")
    String rtsp;

    @SerializedName("phone")
    String phone;

    @SerializedName("hz")
    String hz;           // 송신 주파수 값

    @SerializedName("txturl")
    public String txturl;

    @SerializedName("sms")
    public String sms;

    public String getRegion() {
        return region;
    }

    public String getRegion_k() {
        return region_k;
    }

    public String getHttp() {
        return http;
    }

    public String getRtsp() {
        return rtsp;
    }

    public String getPhone() {
        return phone;
    }

    public String getHz() {
        return hz;
    }

    public String getTxturl() {
        return txturl;
    }

    public String getSms() {
        return sms;
    }
}
