/*
 * Holds a video URL and link, both fixed at construction because the class has no setters.
 * getTitle returns null since nothing in this class assigns title.
 */
package com.synetec.tbn.vo;

public class Video {

    private String title;
    private String videoUrl;
    private String videoLink;

    public Video(String videoUrl, String videoLink) {
        this.videoUrl = videoUrl;
        this.videoLink = videoLink;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
