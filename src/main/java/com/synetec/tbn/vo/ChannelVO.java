/*
 * Carries one channel's settings as eight strings: region names, per-platform URLs, phone, hz, a
 * text URL and sms. The fields are public and also have getters and setters, so a value can be
 * read or changed either way, and both see the same field.
 */
package com.synetec.tbn.vo;

public class ChannelVO {
    public String region_e;
    public String region_k;
    public String ios_url;
    public String android_url;
    public String phone;
    public String hz;
    public String txturl;
    public String sms;


    /**
     * Leaves every field null until assigned, so callers must fill the fields before use.
     */
    public ChannelVO() {
    }

    /**
     * Parameter order must match the field order region_e, region_k, ios_url, android_url, phone,
     * hz, txturl, sms. All are Strings, so a swapped pair would still compile.
     */
    public ChannelVO(String region_e, String region_k, String ios_url, String android_url, String phone, String hz, String txturl, String sms) {
        this.region_e = region_e;
        this.region_k = region_k;
        this.ios_url = ios_url;
        this.android_url = android_url;
        this.phone = phone;
        this.hz = hz;
        this.txturl = txturl;
        this.sms = sms;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getTxturl() {
        return txturl;
    }

    public void setTxturl(String txturl) {
        this.txturl = txturl;
    }

    public String getHz() {
        return hz;
    }

    public void setHz(String hz) {
        this.hz = hz;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion_e() {
        return region_e;
    }

    public void setRegion_e(String region_e) {
        this.region_e = region_e;
    }

    public String getRegion_k() {
        return region_k;
    }

    public void setRegion_k(String region_k) {
        this.region_k = region_k;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
