/*
 * Describes one popup by type, URL and link, plus an optional start time, end time and timer. Only
 * type, URL and link come through the constructor, and the times are set afterwards with setters.
 */
package com.synetec.tbn.vo;

public class PopupVO {
    private String popupType;
    private String start_time;
    private String end_time;
    private String popupUrl;
    private String popupLink;
    private Integer popupTimer;

    public PopupVO(String popupType, String popupUrl, String popupLink) {
        this.popupType = popupType;
        this.popupUrl = popupUrl;
        this.popupLink = popupLink;
        // Every new instance starts with a timer of 2, while start_time and end_time stay null
        // until set.
        this.popupTimer = 2;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getPopupLink() {
        return popupLink;
    }

    public void setPopupLink(String popupLink) {
        this.popupLink = popupLink;
    }

    public Integer getPopupTimer() {
        return popupTimer;
    }

    /**
     * Accepts null, and then getPopupTimer returns null and unboxing it to int throws
     * NullPointerException.
     */
    public void setPopupTimer(Integer popupTimer) {
        this.popupTimer = popupTimer;
    }
}
