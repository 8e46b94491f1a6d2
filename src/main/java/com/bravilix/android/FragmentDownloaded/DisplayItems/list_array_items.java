/*
 * Holds one downloaded post as six strings: the post link, profile image, storage path or content
 * URI, username, caption text and a video flag. display_items gets a list of these from the
 * database helper, and MyPagerAdapter passes each field on to fragments_img.newInstance. The video
 * flag is text, not a boolean. The fragment treats exactly "false" as an image and any other value
 * as a video.
 */
package com.bravilix.android.FragmentDownloaded.DisplayItems;

public class list_array_items {

    private String link, profile_img, storge_path, username, content_text, is_video;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public String getStorge_path() {
        return storge_path;
    }

    public void setStorge_path(String storge_path) {
        this.storge_path = storge_path;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    /**
     * The arguments follow the same order as fragments_img.newInstance, so each field maps onto
     * the fragment argument in the same position.
     */
    public list_array_items(String link, String profile_img, String storge_path, String username, String content_text, String is_video) {
        this.link = link;
        this.profile_img = profile_img;
        this.storge_path = storge_path;
        this.username = username;
        this.content_text = content_text;
        this.is_video = is_video;
    }
}
