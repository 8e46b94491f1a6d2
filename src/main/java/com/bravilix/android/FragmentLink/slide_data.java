package com.bravilix.android.FragmentLink;

/**
 * One file of a slide post: a video (with its URL) or a photo, and the image that shows it.
 */
public class slide_data {
    private boolean is_video;
    private String video_url;
    private String display_resources;

    public slide_data(boolean is_video, String video_url, String display_resources) {
        this.is_video = is_video;
        this.video_url = video_url;
        this.display_resources = display_resources;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getDisplay_resources() {
        return display_resources;
    }
}
