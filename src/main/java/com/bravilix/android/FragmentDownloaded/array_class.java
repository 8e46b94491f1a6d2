package com.bravilix.android.FragmentDownloaded;

/**
 * One finished post of the Saved grid. is_video is the text stored in the database ("true" or
 * "false").
 */
public class array_class {
    private String username;
    private String path;
    private String link;
    private String is_video;

    public array_class(String username, String path, String link, String is_video) {
        this.username = username;
        this.path = path;
        this.link = link;
        this.is_video = is_video;
    }

    public String getPath() {
        return path;
    }

    public String getLink() {
        return link;
    }

    public String isIs_video() {
        return is_video;
    }
}
