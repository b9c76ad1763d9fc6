/*
 * Holds one banner entry as seven strings: region, event text and time, and a banner URL and link.
 * The constructor sets all fields together, and setters can replace them one by one. Nothing is
 * validated or derived.
 */
package com.synetec.tbn.vo;

public class BannerVO {
    private String region;
    private String region_k;
    private String event;
    private String event_msg;
    /**
     * event_time is kept as a raw string and is not parsed here, so its format is whatever the
     * caller supplies.
     */
    private String event_time;
    private String bannerUrl;
    private String bannerLink;

    /**
     * Arguments are stored in declaration order without checks, so null or empty values pass
     * straight through to the getters.
     */
    public BannerVO(String region, String region_k, String event, String event_msg, String event_time, String bannerUrl, String bannerLink) {
        this.region = region;
        this.region_k = region_k;
        this.event = event;
        this.event_msg = event_msg;
        this.event_time = event_time;
        this.bannerUrl = bannerUrl;
        this.bannerLink = bannerLink;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_k() {
        return region_k;
    }

    public void setRegion_k(String region_k) {
        this.region_k = region_k;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEvent_msg() {
        return event_msg;
    }

    public void setEvent_msg(String event_msg) {
        this.event_msg = event_msg;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }
}
