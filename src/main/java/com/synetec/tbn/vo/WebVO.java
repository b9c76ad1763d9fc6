/*
 * Pairs a URL to load with a page tag. It implements Serializable and holds only Strings, so an
 * instance can go through Java serialization as a whole.
 */
package com.synetec.tbn.vo;

import java.io.Serializable;

public class WebVO implements Serializable {
    private String loadUrl;
    private String pageTag;

    public WebVO(String loadUrl, String pageTag){
        this.loadUrl = loadUrl;
        this.pageTag = pageTag;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }
}
