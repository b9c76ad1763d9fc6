/*
 * Gson-mapped result of an API call: a code and message, plus member id, nickname, sync and SNS
 * fields. Getters and setters are provided for each.
 */
package com.synetec.tbn.api.model;

import com.google.gson.annotations.SerializedName;

public class ResultResponse {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("mb_id")
    public String mbId;

    @SerializedName("mb_nick")
    public String mbNick;

    /**
     * The Java name sync differs from the JSON key mb_sync. Renaming the field keeps the mapping
     * as long as this annotation value stays unchanged.
     */
    @SerializedName("mb_sync")
    public String sync;

    @SerializedName("mb_sns")
    public String mbSns;

    public String getCode() {
        return code;
    }

    /**
     * Setters let callers overwrite deserialized values after parsing.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }

    public String getMbNick() {
        return mbNick;
    }

    public void setMbNick(String mbNick) {
        this.mbNick = mbNick;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public String getMbSns() {
        return mbSns;
    }

    public void setMbSns(String mbSns) {
        this.mbSns = mbSns;
    }

}
