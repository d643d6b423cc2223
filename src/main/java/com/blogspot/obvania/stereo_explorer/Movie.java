/*
 * Serializable holder of a video's id, titles, video URL and image URLs, read by
 * MovieDetailsFragment from the intent extra "Movie"; only title, subtitle and video URL have
 * getters.
 */
package com.blogspot.obvania.stereo_explorer;

import java.io.Serializable;

public class Movie implements Serializable {
    private long movieId;
    private String title;
    private String subtitle;
    private String videoUrl;
    private String backgroundImageUrl;
    private String cardImageUrl;


    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String toString() {
        // The subtitle is left out of this text form.
        return "Movie{" +
                "id=" + movieId +
                ", title='" + title + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", backgroundImageUrl='" + backgroundImageUrl + '\'' +
                ", cardImageUrl='" + cardImageUrl + '\'' +
                '}';
    }
}
