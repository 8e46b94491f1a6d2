package com.bravilix.android.FragmentLink;

/**
 * One row of the link screen's list. Type 0 is the link field, 1 the ad row and 2 a download,
 * whose progress (0 to 100) Download_manager_locally updates.
 */
public class list_download {
    private String link;
    private String display_resources;
    private boolean is_slide;
    private boolean is_video;
    private int type;
    private int progress = 0;
    private int last_progress = 0;
    private String storage_path = "";

    public list_download(String link, String display_resources, boolean is_slide, boolean is_video, int type) {
        this.link = link;
        this.display_resources = display_resources;
        this.is_slide = is_slide;
        this.is_video = is_video;
        this.type = type;
    }

    public list_download(String link, String display_resources, boolean is_slide, boolean is_video) {
        this(link, display_resources, is_slide, is_video, 2);
    }

    public String getDisplay_resources() {
        return display_resources;
    }

    public boolean isIs_slide() {
        return is_slide;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public int getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getLast_progress() {
        return last_progress;
    }

    public void setLast_progress(int last_progress) {
        this.last_progress = last_progress;
    }

    public void setStorage_path(String storage_path) {
        this.storage_path = storage_path;
    }
}
