package com.bravilix.android.FragmentLink;

/**
 * One queued file of Download_manager_locally: its URL, its type (".mp4" or ".jpg"), the row of
 * the link list it belongs to and the number of files of that row (0 for a single file).
 */
public class list_download_manager {
    private String url;
    private String type;
    private int index;
    private int count;

    public list_download_manager(String url, String type, int index, int count) {
        this.url = url;
        this.type = type;
        this.index = index;
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
