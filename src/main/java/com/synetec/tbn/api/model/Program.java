/*
 * Gson-mapped entry for one broadcast program. It holds start and end times in two forms, plus
 * title, host, region, text and SMS links, type and info, all as plain strings.
 */
package com.synetec.tbn.api.model;

import com.google.gson.annotations.SerializedName;

public class Program {

    /**
     * Both start/end and start_t/end_t are kept as raw strings; this class neither parses nor
     * checks them.
     */
    @SerializedName("start")
    public String start; //시작시간

    @SerializedName("end")
    public String end; //종료시간

    @SerializedName("start_t")
    public String start_t; //시작시간

    @SerializedName("end_t")
    public String end_t; //종료시간

    @SerializedName("title")
    public String title; //방송 제목

    @SerializedName("mc")
    public String mc; //MC

    @SerializedName("region")
    public String region; //채널_영문

    @SerializedName("txturl")
    public String txturl;

    @SerializedName("sms")
    public String sms;

    @SerializedName("ptype")
    public String ptype; //프로그램 타입

    /**
     * The info key is mapped like the rest; its meaning is left to the screens that read it.
     */
    @SerializedName("info")
    public String info;

    /**
     * Getters return fields as-is, so a key missing from the JSON yields null here rather than an
     * empty string.
     */
    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getStart_t() {
        return start_t;
    }

    public String getEnd_t() {
        return end_t;
    }

    public String getTitle() {
        return title;
    }

    public String getMc() {
        return mc;
    }

    public String getRegion() {
        return region;
    }

    public String getTxturl() {
        return txturl;
    }

    public String getSms() {
        return sms;
    }

    public String getPtype() {
        return ptype;
    }

    public String getInfo() {
        return info;
    }
}
