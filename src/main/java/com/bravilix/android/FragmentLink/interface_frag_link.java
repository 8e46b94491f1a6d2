/*
 * Callbacks the link fragment implements so fetch code and the download manager can drive it:
 * choosing between fetch strategies for a link, asking for login, reporting step progress and
 * failure, refreshing one row, and delivering parsed post data for download.
 */
package com.bravilix.android.FragmentLink;

import java.util.ArrayList;

public interface interface_frag_link
{

    void login();

    void try_with_emdeded_story(String link);
    void try_with_emdeded_story(String link, boolean is_private);

    void try_with_webview(String url);
    void try_with_webview_api(String url);

    void get_story_userId_mediaId(String media_id, String tagInstagramFragment,String fullName,int from_where);
    void myapi(String s);

    void notifi_adapteer(int index);

    void progress_tring(int i, int is_filed);

    void DownloadClick(String specific_url);
    void get_result(String link, String username, String content_text, String profile_pic, String display_resources, boolean is_slide, boolean is_video, String video_src, ArrayList<slide_data> slide_data,boolean new_open);


}
