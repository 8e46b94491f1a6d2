package com.bravilix.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bravilix.android.FragmentLink.interface_frag_link;
import com.bravilix.android.FragmentLink.slide_data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class api2 {
    private WebView web_t;
    /**
     * Constructor to use when a page load can run, because the bridge and the page callbacks
     * report results and fallbacks through interface_frag_link.
     */
    public api2(Context context, interface_frag_link interface_frag_link){
        this.context=context;
        this.interface_frag_link=interface_frag_link;
    }
    /**
     * Leaves interface_frag_link null. login() checks for that, but the other bridge methods and
     * page callbacks call the listener without a check.
     */
    public api2(Context context){
        this.context=context;
    }
    /**
     * Link of the current request, overwritten by each loader. Most onPageFinished handlers
     * compare it with the finished URL to detect a redirect. items, graphql and slides_done-style
     * normalisation turn it into the link passed to the listener, and get_html's parse-failure
     * path retries it.
     */
    private String url_for_profile;
    /**
     * One-shot guard for onPageFinished. Loaders set it false before loading and the first
     * finished page sets it true, so the script is injected at most once per load even if
     * onPageFinished fires again.
     */
    private boolean is_finish=false;
    /**
     * Receiver of every parsed result and fallback; stays null when the one-argument constructor
     * was used.
     */
    private interface_frag_link interface_frag_link;
    interface get_html_from{
        public void get_html(String html);
        public void get_html_all_profile_data(String object);
        public void get_result(String link,String username,String content_text,String profile_img,String display_resources,boolean is_carousel,boolean is_video,String video_url,String slides);
        public void get_html_story_data_by_user_id_and_story_id(String raw_html,String media_id,String username,int from_where);
        public void get_html_story_items_one(String raw_html,String media_id,String id_reel,String username,int from_where);
        public void prapare_slides(String link,String username,String content_text,String profile_img,String display_resources,boolean is_carousel,boolean is_video,String media_url,String thumb_url);
        public void login();
        public void try_with_rapid_api_story(String link);
    }
    /**
     * Single bridge object shared by all loaders and registered under the name java_sc. Page
     * JavaScript calls its methods on the WebView's bridge thread, not the UI thread, so listener
     * calls made here run off the UI thread unless they are posted, as get_html's fallback does.
     */
    get_html_from js_bridge=new get_html_from(){
        // Carousel batch state. The first prapare_slides call of a batch fills these, every call
        // appends a slide, and slides_done reports the batch and resets all of them to null.
        private ArrayList<slide_data> slide_datas=null;
        private String link=null;
        private  String username=null;
        private String content_text=null;
        private String profile_img=null;
        private String display_resources=null;
        // Called by the story scripts when no pre element exists and from_where is not 0; passes
        // the story link to the listener's embedded-story route.
        @JavascriptInterface
        public void try_with_rapid_api_story(String link){
            interface_frag_link.try_with_emdeded_story(link);
        }
        // Reached from try_with_webview_api's script when the query page has no pre element. It
        // resets progress with progress_tring(0,1), then asks the listener to retry the original
        // link through try_with_webview.
        @JavascriptInterface
        public void try_with_rapid_api(String link){
            interface_frag_link.progress_tring(0,1);
            interface_frag_link.try_with_webview(link);
        }
        // Pass-through to the listener's webview route; unlike try_with_rapid_api it sends no
        // progress reset first.
        @JavascriptInterface
        public void try_with_webview(String link){
            interface_frag_link.try_with_webview(link);
        }
        // Fallback the scripts call when the page is not the expected one or holds nothing to
        // read. The null check lets it run with the one-argument constructor.
        @JavascriptInterface
        public void login(){
           if(interface_frag_link!=null){
               interface_frag_link.login();
           }

        }
        // Entry point for JSON read from a pre element, used by try_with_webview_api directly and
        // by get_data_story through get_html_story. A top-level "data" key selects the GraphQL
        // shape (data.shortcode_media); anything else is read as the items shape. Both parsers
        // catch their own errors and call login(), so a failure to parse the text itself is what
        // lands in the catch here. Such a failure retries url_for_profile through
        // try_with_webview.
        @JavascriptInterface
        public void get_html(String html) {

            try{
                JSONObject json_v=new JSONObject(html);
                if(json_v.has("data")){
                    graphql(json_v);
                }else{
                    items(json_v);
                }

            }catch (Exception e){
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interface_frag_link.try_with_webview(url_for_profile);
                    }
                });

            }

        }

        @Override
        @JavascriptInterface
        public void get_html_all_profile_data(String object) {
            JSONObject all_data_pofile=null;
            JSONObject edge_owner_to_timeline_media=null;
            try {
                all_data_pofile=new JSONObject(object).getJSONObject("graphql").getJSONObject("user");
                edge_owner_to_timeline_media=all_data_pofile.getJSONObject("edge_owner_to_timeline_media");
            } catch (Exception e) {

            }

        }
        // Parses the items shape, reading only the first entry of items; an empty array throws and
        // ends in login(). Name and picture come from user. The display image is the first
        // candidate of image_versions2, and for a carousel it is replaced by the first candidate
        // of the first child. Each carousel child becomes a slide_data of (is video, first
        // video_versions url or "", first image candidate). Any missing required key throws and
        // ends in login().
        private void items(JSONObject json_v){
            try {
                JSONObject iten_o=json_v.getJSONArray("items").getJSONObject(0);
                String username = iten_o.getJSONObject("user").getString("username");
                // The JSON arrives through innerHTML, which writes every & as &amp;, so
                // replace("amp;","") restores plain ampersands: "pic.jpg?a=1&amp;b=2" becomes
                // "pic.jpg?a=1&b=2". The ";amp" pass removes the reversed form the same way, and
                // the same cleanup is repeated on the URLs handed on below.
                String profile_img = iten_o.getJSONObject("user").getString("profile_pic_url").replace("amp;", "").replace(";amp","");
                String content_text;
                String dis_imgs="";
                boolean is_caruosel=false;
                boolean is_video=false;
                String video_urls="";
                ArrayList<slide_data> imgs=null;
                // image_versions2 is optional here. A carousel takes its display image from its
                // first child instead, and a single post without the key keeps an empty display
                // string.
                if(iten_o.has("image_versions2")){
                    dis_imgs=iten_o.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                }


                // Carousel and video are told apart by whether carousel_media and video_versions
                // are present. A carousel never reads the top-level video URL, so video_urls stays
                // empty for it even if is_video is true.
                is_caruosel=iten_o.has("carousel_media");
                is_video=iten_o.has("video_versions");
                // caption may be absent or JSON null. getJSONObject throws in both cases, and the
                // text falls back to empty instead of aborting the whole parse.
                try{
                    content_text = iten_o.getJSONObject("caption").getString("text");
                }catch (Exception e){
                    content_text="";
                }


                if(!is_caruosel){
                    if(is_video){
                        video_urls=iten_o.getJSONArray("video_versions").getJSONObject(0).getString("url");
                    }
                }else{
                    imgs=new ArrayList<>();
                    JSONArray carosels=iten_o.getJSONArray("carousel_media");
                    dis_imgs=carosels.getJSONObject(0).getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                    // One slide per carousel child, in array order. A child without
                    // image_versions2 throws and sends the whole post to login().
                    for(int i=0;i<carosels.length();i++){
                        // start get slide
                        boolean is_video_t=false;
                        JSONObject video_obj=carosels.getJSONObject(i);
                        String video_t="";
                        is_video_t=video_obj.has("video_versions");
                        if(is_video_t){
                            video_t=video_obj.getJSONArray("video_versions").getJSONObject(0).getString("url");
                        }else{
                            video_t="";
                        }
                        String display_reso_t=video_obj.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                        imgs.add(new slide_data(is_video_t,video_t.replace("amp;", "").replace(";amp",""),display_reso_t.replace("amp;", "").replace(";amp","")));
                        //end get slide
                    }

                }

                String link_runn=url_for_profile.replace("amp;","").replace(";amp","").split("\\?")[0];
                if(!link_runn.endsWith("/")){
                    link_runn=link_runn.concat("/");
                }

                // imgs is null for a single image or video, and holds one slide_data per child for
                // a carousel. The last argument is false on every get_result call in this class.
                interface_frag_link.get_result(link_runn,username,content_text,profile_img.replace("amp;","").replace(";amp",""),dis_imgs.replace("amp;","").replace(";amp","")
                        ,is_caruosel,is_video,video_urls.replace("amp;",""),imgs,false);
            }catch (Exception e){
                // A missing required field, or a null url_for_profile, ends in the listener's
                // login() instead of a partial result.
                interface_frag_link.login();
            }
        }
        // Parses the GraphQL shape under data.shortcode_media: owner gives name and picture,
        // display_url the display image, is_video the media type, and the first caption edge the
        // text. The post is a carousel when edge_sidecar_to_children exists; each child node then
        // becomes a slide_data of (is_video, video_url or "", display_url) in edge order.
        private void graphql(JSONObject json_v){
            try {
                JSONObject graphql = json_v.getJSONObject("data").getJSONObject("shortcode_media");
                String username = graphql.getJSONObject("owner").getString("username");
                String content_text = "";
                // A post without a caption has no edge, so index 0 throws and the empty text set
                // above is kept.
                try {
                    content_text = graphql.getJSONObject("edge_media_to_caption").getJSONArray("edges")
                            .getJSONObject(0).getJSONObject("node").getString("text");
                } catch (Exception e) {
                }

                String profile_img = graphql.getJSONObject("owner").getString("profile_pic_url");

                boolean is_caruosel = graphql.has("edge_sidecar_to_children");
                String dis_imgs = graphql.getString("display_url");
                boolean is_video = graphql.getBoolean("is_video");
                String video_urls = "";

ArrayList<slide_data> imgs=null;
                // For a single video the URL comes from video_url. For a carousel the top-level
                // video_url is not read, because each child carries its own.
                if(is_caruosel==false){
                    if(is_video){
                        video_urls=graphql.getString("video_url");
                    }
                }else{
                    imgs=new ArrayList<>();
                    JSONArray carosels=graphql.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    for(int i=0;i<carosels.length();i++){
                        JSONObject ob_data=carosels.getJSONObject(i).getJSONObject("node");
                        String dis_t=ob_data.getString("display_url");
                        boolean is_video_t=ob_data.getBoolean("is_video");
                        String video_url_t="";
                        if(is_video_t){
                            video_url_t=ob_data.getString("video_url");
                        }else{
                            video_url_t="";
                        }
                        imgs.add(new slide_data(is_video_t,video_url_t.replace("amp;", "").replace(";amp",""),dis_t.replace("amp;", "").replace(";amp","")));

                    }
                }

                String link_runn=url_for_profile.replace("amp;","").replace(";amp","").split("\\?")[0];
                if(!link_runn.endsWith("/")){
                    link_runn=link_runn.concat("/");
                }
                interface_frag_link.get_result(link_runn,username,content_text,profile_img.replace("amp;","").replace(";amp",""),dis_imgs.replace("amp;","").replace(";amp","")
                        ,is_caruosel,is_video,video_urls.replace("amp;",""),imgs,false);


            } catch (Exception e) {
                interface_frag_link.login();

            }
        }

        // Used by download_posts_normmaly's scripts for a single item. The is_carousel and slides
        // values from JavaScript are dropped: this method always passes false and a null slide
        // list, so multi-item posts go through prapare_slides and slides_done instead.
        @Override
        @JavascriptInterface
        public void get_result(String link, String username, String content_text, String profile_img, String display_resources, boolean is_carousel, boolean is_video, String video_url, String slides) {
            interface_frag_link.get_result(link,username,content_text,profile_img,display_resources,false,is_video,video_url,null,false);
        }
        @Override
        @JavascriptInterface
        public void get_html_story_data_by_user_id_and_story_id(String raw_html, String media_id,String username,int from_where) {
            try{
                JSONObject json_v=new JSONObject(raw_html);
                String userid=json_v.getJSONObject("data").getJSONObject("user").getString("id");
                interface_frag_link.get_story_userId_mediaId(userid,media_id,username,from_where);
            }catch (Exception e){
                if(from_where==1){
                    String link="https://www.instagram.com/stories/" +username+"/"+media_id;
                    interface_frag_link.try_with_webview(link);
                }else{
                    interface_frag_link.login();
                }
            }
        }
        // Reads reels.<id_reel>.items and reports every item whose id, before the first
        // underscore, starts with media_id. Because this is a prefix test, "314" also matches
        // "3141592653", and an empty media_id matches every item. Each match makes its own
        // get_result call with a stories link, the first image candidate as display, and for
        // videos the first video_versions URL. When no item matches, nothing is reported.
        // Exceptions use the same from_where fallback as the user-id step.
        @Override
        @JavascriptInterface
        public void get_html_story_items_one(String raw_html, String media_id, String id_reel, String username,int from_where){
            try {
                JSONObject json_v=new JSONObject(raw_html);
                JSONObject story_main=json_v.getJSONObject("reels").getJSONObject(id_reel);
                JSONArray items=story_main.getJSONArray("items");
                for(int i=0;i<items.length();i++){
                    JSONObject item_ob=items.getJSONObject(i);

                    // Example: an item id "3141592653_987654" is cut to "3141592653", which is
                    // used both for the match and for the link.
                    if(item_ob.getString("id").split("_")[0].startsWith(media_id)){
                        String link="https://www.instagram.com/stories/" +username+"/"+item_ob.getString("id").split("_")[0];
                        if(item_ob.has("video_versions")){
                            interface_frag_link.get_result(link,"","","",
                                        item_ob.getJSONObject("image_versions2").getJSONArray("candidates")
                                                .getJSONObject(0).getString("url"),false,true,item_ob.getJSONArray("video_versions").getJSONObject(0).getString("url"),null,false);

                        }else{
                            interface_frag_link.get_result(link,"","","",
                                        item_ob.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url")
                                        ,false,false,"",null,false);

                        }

                    }
                }
            }catch (Exception e){
                if(from_where==1){
                    String link="https://www.instagram.com/stories/" +username+"/"+media_id;
                    interface_frag_link.try_with_webview(link);
                }else{
                    interface_frag_link.login();
                }
            }
        }
        // Called once per slide by the post script. The first call of a batch (slide_datas null)
        // also captures link, username, caption, profile picture and display image; later calls
        // only append, so those fields of later slides are ignored. The post script passes the
        // same link as media_url and display_resources, so a video slide's display entry is the
        // video URL itself.
        @Override
        @JavascriptInterface
        public void prapare_slides(String link,String username,String content_text,String profile_img,String display_resources,boolean is_carousel,boolean is_video,String media_url,String thumb_url) {
            if(slide_datas==null){
                slide_datas=new ArrayList<>();
                this.link=link;
                this.username=username;
                this.content_text=content_text;
                this.profile_img=profile_img;
                this.display_resources=display_resources;
            }

            slide_datas.add(new slide_data(is_video,media_url,display_resources));
        }

        // Closes a batch and must follow at least one prapare_slides call, since link is null
        // otherwise. The page's window.location.href is normalised as in items. The listener gets
        // is_carousel true, is_video false and the collected slides.
        @JavascriptInterface
        public void slides_done() {
            String link_runn=link.replace("amp;","").replace(";amp","").split("\\?")[0];
            if(!link_runn.endsWith("/")){
                link_runn=link_runn.concat("/");
            }
            interface_frag_link.get_result(link_runn,username,content_text,profile_img,display_resources,true,false,"",slide_datas,false);
            // Resetting slide_datas to null makes the next prapare_slides call start a new batch;
            // without it, slides of two posts would be merged into one list.
            slide_datas=null;
            link=null;
            username=null;
            content_text=null;
            profile_img=null;
            display_resources=null;


        }
        // The reels page of get_data_story_item_by_user_id: every item of reel_id (an empty id
        // matches them all).
        @JavascriptInterface
        public void get_html_story_items(String raw_html,String username){
            // from_where 0 means a failure here goes to login(), never to the webview retry.
            get_html_story_items_one(raw_html,"",reel_id,username,0);
        }
        // The page of get_data_story is read as the post query page is.
        @JavascriptInterface
        public void get_html_story(String raw_html){
            get_html(raw_html);
        }
    };
    public void get_data_post(String link_run){
    }
    /**
     * Loads the reels feed for one user id and reports every story item in it. reel_id must be
     * stored before loading, because get_html_story_items reads it to pick reels.<reel_id> from
     * the JSON. Example: userId "12345" loads ...reels_media/?reel_ids=12345 and reads
     * reels["12345"].
     */
    public void get_data_story_item_by_user_id(String userId,WebView web,String username){
        url_for_profile="https://i.instagram.com/api/v1/feed/reels_media/?reel_ids="+userId;
        this.reel_id=userId;
        // JavaScript must be enabled for both the injected script and the bridge. The rest is the
        // same settings block each loader applies to the WebView it is given.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setGeolocationEnabled(true);
        web.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        is_finish=false;
        // setUserAgentString affects later loads, so it is set before loadUrl below. The next
        // loader that runs on the same WebView replaces it.
        web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);");
        is_finish=false;
        // Replaces any chrome client set by an earlier load; console messages keep the default
        // handling.
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // A new WebViewClient replaces the one from any earlier load, so only this load's
        // onPageFinished reacts to the page.
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if(!is_finish){
                    is_finish=true;
                    if(!url_for_profile.replace("www.","").equals(url.replace("www.",""))){
                        web.loadUrl("javascript:window.java_sc.login();");

                    }else{
                        // The script passes the first pre element's innerHTML and the username,
                        // quoted by js_string, to get_html_story_items. It calls login() when the
                        // page has no pre element.
                        web.loadUrl("javascript:var a = document.getElementsByTagName('pre');"+
                                "if(a.length>0){"+
                                "window.java_sc.get_html_story_items(a[0].innerHTML,"+js_string(username)+");"+
                                "}else{"+
                                "window.java_sc.login();"+
                                "}");
                    }

                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                super.onPageStarted(view, url, favicon);
            }

        });
        // Added before loadUrl because an added object is only visible to pages loaded afterwards;
        // this way window.java_sc exists when the injected script runs.
        web.addJavascriptInterface(js_bridge,"java_sc");
        web.loadUrl(url_for_profile);
    }
    /**
     * Loads url_run unchanged. If the page finishes at that same URL, the text of its first pre
     * element goes to get_html_story and is parsed like get_html (items or GraphQL shape). A
     * redirect or a page without pre ends in login().
     */
    public void get_data_story(String url_run,WebView web){
        url_for_profile=url_run;
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setGeolocationEnabled(true);
        web.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        is_finish=false;
        web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);");
        is_finish=false;
        web.setWebChromeClient(new WebChromeClient(){

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                return super.onConsoleMessage(consoleMessage);
            }
        });
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if(!is_finish){
                    is_finish=true;
                    if(!url_for_profile.replace("www.","").equals(url.replace("www.",""))){
                        web.loadUrl("javascript:window.java_sc.login();");
                    }else{
                        web.loadUrl("javascript:var a = document.getElementsByTagName('pre');"+
                                "if(a.length>0){"+
                                "window.java_sc.get_html_story(a[0].innerHTML);"+
                                "}else{"+
                                "window.java_sc.login();"+
                                "}");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web.addJavascriptInterface(js_bridge,"java_sc");
        web.loadUrl(url_for_profile);
    }



    /**
     * First step of a story lookup from a story link. Username and story id are cut from the path
     * after "stories/", then the profile-info endpoint for that username is loaded. Example:
     * ".../stories/user_a/3141592653/?igsh=x" gives "user_a" and "3141592653". A link without
     * "stories/" or without an id segment throws ArrayIndexOutOfBoundsException before anything
     * loads. from_where 0 makes failures end in login(); other values make them end in
     * try_with_emdeded_story with link_run.
     */
    public void get_data_story_data_by_username(String link_run,WebView web,final int from_where){
        String username=link_run.split("stories/")[1].split("/")[0];
        // For ".../stories/user_a/123?x=1" the second segment is "123?x=1", so the cut at '?'
        // removes a query that directly follows the id.
        String id_story=link_run.split("stories/")[1].split("/")[1].split("\\?")[0].replace("/","");
        this.url_for_profile="https://i.instagram.com/api/v1/users/web_profile_info/?username="+username;

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setGeolocationEnabled(true);
        web.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        is_finish=false;
        web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);");
        is_finish=false;
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if(!is_finish){
                    is_finish=true;
                    // On a redirect, 0 goes to login() through the bridge. Other values call
                    // try_with_emdeded_story directly from this callback, which runs on the UI
                    // thread.
                    if(!url_for_profile.replace("www.","").equals(url.replace("www.",""))){
                        if(from_where==0){
                            web.loadUrl("javascript:window.java_sc.login();");
                        }else{
                            interface_frag_link.try_with_emdeded_story(link_run);
                        }

                    }else{
                        // Both scripts make the same lookup and differ only in the no-pre
                        // fallback: login() for 0, try_with_rapid_api_story with the original link
                        // otherwise. Strings pass through js_string so no character in them can
                        // end the script's literal; from_where is inserted as a plain int.
                        if(from_where==0){
                            web.loadUrl("javascript:console.log('aaaaa');var a = document.getElementsByTagName('pre');"+
                                    "if(a.length>0){"+
                                    "window.java_sc.get_html_story_data_by_user_id_and_story_id(a[0].innerHTML,"+js_string(id_story)+","+js_string(username)+","+from_where+");"+
                                    "}else{"+
                                    "window.java_sc.login();"+
                                    "}");
                        }else{
                            web.loadUrl("javascript:console.log('aaaaa');var a = document.getElementsByTagName('pre');"+
                                    "if(a.length>0){"+
                                    "window.java_sc.get_html_story_data_by_user_id_and_story_id(a[0].innerHTML,"+js_string(id_story)+","+js_string(username)+","+from_where+");"+
                                    "}else{"+
                                    "window.java_sc.try_with_rapid_api_story("+js_string(link_run)+");"+
                                    "}");
                        }

                    }
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web.addJavascriptInterface(js_bridge,"java_sc");
        web.loadUrl(url_for_profile);
    }
    /**
     * Loads the reels feed for id_reel and reports the items whose id starts with media_id,
     * through get_html_story_items_one. reel_id is not set here; the id is carried in the script
     * call instead. from_where 0 falls back to login(); other values fall back to
     * try_with_emdeded_story.
     */
    public void get_data_story_item_by_media(String id_reel,String media_id,String username,WebView web,final int from_where){
        url_for_profile="https://i.instagram.com/api/v1/feed/reels_media/?reel_ids="+id_reel;
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setGeolocationEnabled(true);
        web.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        is_finish=false;
        web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);");
        is_finish=false;
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if(!is_finish){
                    is_finish=true;
                    if(!url_for_profile.replace("www.","").equals(url.replace("www.",""))){
                        if(from_where==0){
                            web.loadUrl("javascript:window.java_sc.login();");
                        }else{
                            // The rebuilt story link ends with '/', unlike the links the bridge
                            // builds in its JSON fallbacks.
                            interface_frag_link.try_with_emdeded_story("https://www.instagram.com/stories/"+username+"/"+media_id+"/");
                        }
                    }else{
                        if(from_where==0){
                            web.loadUrl("javascript:var a = document.getElementsByTagName('pre');"+
                                    "if(a.length>0){"+
                                    "window.java_sc.get_html_story_items_one(a[0].innerHTML,"+js_string(media_id)+","+js_string(id_reel)+","+js_string(username)+","+from_where+");"+
                                    "}else{"+
                                    "window.java_sc.login();"+
                                    "}");
                        }else{
                            web.loadUrl("javascript:var a = document.getElementsByTagName('pre');"+
                                    "if(a.length>0){"+
                                    "window.java_sc.get_html_story_items_one(a[0].innerHTML,"+js_string(media_id)+","+js_string(id_reel)+","+js_string(username)+","+from_where+");"+
                                    "}else{"+
                                    "window.java_sc.try_with_rapid_api_story("+js_string("https://www.instagram.com/stories/"+username+"/"+media_id+"/")+");"+
                                    "}");
                        }

                    }
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        web.addJavascriptInterface(js_bridge,"java_sc");
        web.loadUrl(url_for_profile);
    }
    /**
     * When enabled, swaps the first "(...)" group of the current user agent for "(X11; Linux
     * x86_64)" and turns wide viewport and overview mode on. When disabled, sets a null agent,
     * which restores WebView's default, and turns both off. Either way the page is then reloaded.
     * Example: "Mozilla/5.0 (Linux; Android 13; wv) AppleWebKit/537.36" becomes "Mozilla/5.0 (X11;
     * Linux x86_64) AppleWebKit/537.36". If the agent has no '(', substring throws, the trace is
     * printed and the agent is set back unchanged.
     */
    public void setDesktopMode(WebView webViewFinal, boolean enabled) {
        String newUserAgent = webViewFinal.getSettings().getUserAgentString();
        if (enabled) {
            try {
                String ua = webViewFinal.getSettings().getUserAgentString();
                // indexOf(")")+1 keeps the closing bracket in the cut, so the whole group, both
                // brackets included, is replaced.
                String androidOSString = webViewFinal.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                newUserAgent = webViewFinal.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            newUserAgent = null;
        }
        webViewFinal.getSettings().setUserAgentString(newUserAgent);
        webViewFinal.getSettings().setUseWideViewPort(enabled);
        webViewFinal.getSettings().setLoadWithOverviewMode(enabled);
        webViewFinal.reload();
    }

    /**
     * Opens the post or story page itself, query string dropped, and scrapes the rendered DOM with
     * injected JavaScript instead of reading JSON. An exception while setting up is swallowed, and
     * nothing is reported then.
     */
    public void download_posts_normmaly(String link_run,WebView web) {

        try {
            url_for_profile = link_run.split("\\?")[0];
            web.getSettings().setJavaScriptEnabled(true);
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            web.getSettings().setSupportMultipleWindows(true);
            web.getSettings().setAllowFileAccess(true);
            web.getSettings().setAllowContentAccess(true);
            web.getSettings().setSupportZoom(true);
            web.getSettings().setBuiltInZoomControls(true);
            web.getSettings().setDisplayZoomControls(false);
            web.getSettings().setSaveFormData(true);
            web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            web.getSettings().setUseWideViewPort(true);
            web.getSettings().setLoadWithOverviewMode(true);
            web.getSettings().setGeolocationEnabled(true);
            web.getSettings().setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
            web.getSettings().setDomStorageEnabled(true);
            web.getSettings().setMediaPlaybackRequiresUserGesture(false);
            is_finish = false;
            // Unlike the JSON loaders, this page uses an Android WebView-style agent with the
            // device release inserted; Build.VERSION.RELEASE "13" yields "... Android 13; ...".
            web.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android "+ Build.VERSION.RELEASE +"; SM-A102U Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/99.0.4844.48 Mobile Safari/537.36 Instagram 155.0.0.37.107 Android (28/9; 320dpi; 720x1468; samsung; SM-A102U; a10e; exynos7885; en_US; 239490550)");
            is_finish = false;



            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                    // Sends the injected scripts' console.log output to logcat at error level,
                    // which is where messages such as "get_data" and "finish fetch" show up.
                    Log.e("sadassdads", "onConsoleMessage = " + consoleMessage.message());
                    return super.onConsoleMessage(consoleMessage);
                }
            });
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    if (!is_finish) {
                        is_finish = true;
                        // Same redirect check as the other loaders, made against the query-less
                        // link, since that is the URL loaded below.
                        if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                            web.loadUrl("javascript:window.java_sc.login();");
                        } else {
                            // Story links get a polling scraper; any other page is treated as a
                            // post.
                            if(url.contains("instagram.com/stories/")){
                                // Polls once a second. Until an element with the first class
                                // appears, it counts misses: count_r goes from 0 to 6 over six
                                // ticks, so the seventh miss stops polling and calls login(),
                                // about seven seconds after load. Once the element has appeared,
                                // is_story stays 1. Each later tick clicks that element and
                                // reports a video's src, or its first child's src, with the img
                                // beside it as thumbnail. Without a video it reports the first
                                // matching image element or the img inside it. scraped lets only
                                // the first find reach get_result.
                                String js_rum_t="javascript:var count_r = 0;\n" +
                                        "var is_story = 0;\n" +
                                        "var scraped = 0;\n" +
                                        "var stmyInterval = null;\n" +
                                        "\n" +
                                        "stmyInterval = setInterval(\n" +
                                        "function () {\n" +
                                        "        if (document.getElementsByClassName('x1i10hfl ').length > 0 || is_story == 1) {\n" +
                                        "            is_story = 1;\n" +
                                        "\n" +
                                        "            if (document.getElementsByClassName('x1i10hfl').length>0) {\n" +
                                        "                document.getElementsByClassName('x1i10hfl')[0].click();\n" +
                                        "            }\n" +
                                        "            var v = document.querySelectorAll(\"video\");\n" +
                                        "            if (v.length > 0) {\n" +
                                        "                if (!v[0].hasAttribute('src')) {\n" +
                                        "                    if (scraped == 0) {\n" +
                                        "                        console.log(v[0].firstChild.getAttribute(\"src\"));\n" +
                                        "                        console.log(v[0].parentElement.querySelectorAll(\"img\")[0].getAttribute('src'));\n" +
                                        "                        scraped = 1;\n" +
                                        "                        window.java_sc.get_result(window.location.href, \"\", \"\", \"\", v[0].parentElement.querySelectorAll(\"img\")[0].getAttribute('src'), false, true, v[0].firstChild.getAttribute(\"src\"), \"\");\n" +
                                        "                    }\n" +
                                        "                    clearInterval(stmyInterval);\n" +
                                        "                } else {\n" +
                                        "                    if (scraped == 0) {\n" +
                                        "                        console.log(v[0].getAttribute(\"src\"));\n" +
                                        "                        console.log(v[0].parentElement.querySelectorAll(\"img\")[0].getAttribute('src'));\n" +
                                        "                        scraped = 1;\n" +
                                        "                        window.java_sc.get_result(window.location.href, \"\", \"\", \"\", v[0].parentElement.querySelectorAll(\"img\")[0].getAttribute('src'), false, true, v[0].getAttribute(\"src\"), \"\");\n" +
                                        "                    }\n" +
                                        "                    clearInterval(stmyInterval);\n" +
                                        "                }\n" +
                                        "            } else {\n" +
                                        "                var v = document.querySelectorAll(\"._aagt,._aa63._ac51,._aa63\");\n" +
                                        "                if (v.length > 0) {\n" +
                                        "                    if (v[0].tagName == 'IMG') {\n" +
                                        "                        if (scraped == 0) {\n" +
                                        "                            console.log(v[0].getAttribute('src'));\n" +
                                        "                            scraped = 1;\n" +
                                        "                            window.java_sc.get_result(window.location.href, \"\", \"\", \"\", v[0].getAttribute('src'), false, false, \"\", \"\");\n" +
                                        "                        }\n" +
                                        "                        clearInterval(stmyInterval);\n" +
                                        "                    } else {\n" +
                                        "                        if (scraped == 0) {\n" +
                                        "                            console.log(v[0].querySelectorAll(\"img\")[0].getAttribute('src'));\n" +
                                        "                            scraped = 1;\n" +
                                        "                            clearInterval(stmyInterval);\n" +
                                        "                            window.java_sc.get_result(window.location.href, \"\", \"\", \"\", v[0].querySelectorAll(\"img\")[0].getAttribute('src'), false, false, \"\", \"\");\n" +
                                        "                        }\n" +
                                        "                    }\n" +
                                        "                }\n" +
                                        "            }\n" +
                                        "\n" +
                                        "        } else {\n" +
                                        "                if (count_r <= 5) {\n" +
                                        "                    count_r += 1;\n" +
                                        "\n" +
                                        "                } else {\n" +
                                        "                    clearInterval(stmyInterval);\n" +
                                        "                    window.java_sc.login();\n" +
                                        "                }\n" +
                                        "            \n" +
                                        "\n" +
                                        "        }\n" +
                                        "    }, 1000);";
                                web.loadUrl(js_rum_t);
                            }else{
                                // Waits one second, then calls get_data(0), which waits another
                                // second per attempt. An attempt reads username and profile
                                // picture from the header, expands the caption, and adds each
                                // media-class image and each video to list_data, skipping links
                                // already present. An empty list or an exception retries with
                                // count_start+1: attempts 0 to 5 run, and the sixth failure calls
                                // login(), about seven seconds after load.
                                String js_rum="javascript:setTimeout(function () {\n" +
                                        "    list_data = [];\n" +
                                        "    var is_slide = false;\n" +
                                        "    console.log(\"start=\");\n" +
                                        "    function check_n_b() {\n" +
                                        "        if (document.getElementsByClassName('_9zm2').length > 0) {\n" +
                                        "            document.getElementsByClassName('_9zm2')[0].click();\n" +
                                        "            get_data();\n" +
                                        "        }\n" +
                                        "    }\n" +
                                        "    function get_data(count_start) {\n" +
                                        "\n" +
                                        "        setTimeout(function () {\n" +
                                        "            console.log(\"get_data\");\n" +
                                        "            try {\n" +
                                        "                var username = document.getElementsByTagName('header')[0].getElementsByClassName('_aaqy')[0].getElementsByTagName('a')[0].textContent;\n" +
                                        "                console.log(\"username=\" + username);\n" +
                                        "                var profile_img = document.getElementsByTagName('header')[0].getElementsByTagName('img')[0].src;\n" +
                                        "                console.log(\"profile_img=\" + profile_img);\n" +
                                        "                console.log(\"get_data\");\n" +
                                        "                if (document.getElementsByClassName(' _ab8x  _ab94 _ab99 _ab9f _ab9m _ab9o').length > 0) {\n" +
                                        "                    if (document.getElementsByClassName(' _ab8x  _ab94 _ab99 _ab9f _ab9m _ab9o')[0].getElementsByClassName('_aacl _aaco _aacu _aacy _aad6 _aade').length > 0) {\n" +
                                        "                        document.getElementsByClassName('_aacl _aaco _aacu _aacy _aad6 _aade')[0].click();\n" +
                                        "                    }\n" +
                                        "                }\n" +
                                        "                imgs = document.getElementsByClassName('x5yr21d xu96u03 x10l6tqk x13vifvy x87ps6o xh8yej3');\n" +
                                        "                for (var a = 0; a < imgs.length; a++) {\n" +
                                        "                    if (list_data.filter(e => e.link === imgs[a].src).length == 0) {\n" +
                                        "                        list_data.push({ \"link\": imgs[a].src, \"type\": \"img\" });\n" +
                                        "                    }\n" +
                                        "                }\n" +
                                        "                videos = document.getElementsByTagName('video');\n" +
                                        "                for (var a = 0; a < videos.length; a++) {\n" +
                                        "                    if (list_data.filter(e => e.link === videos[a].src).length == 0) {\n" +
                                        "                        list_data.push({ \"link\": videos[a].src, \"type\": \"video\" });\n" +
                                        "                    }\n" +
                                        "                }\n" +
                                        "                if (list_data.length==0){\n" +
                                        "                    count_start = count_start + 1;\n" +
                                        "                    console.log(count_start);\n" +
                                        "                    if (count_start <= 5) {\n" +
                                        "                        get_data(count_start);\n" +
                                        "                    } else {\n" +
                                        "                        window.java_sc.login();\n" +
                                        "                    }\n" +
                                        "                }else{\n" +
                                        "                console.log(\"finish fetch\");\n" +
                                        "                console.log(list_data);\n" +
                                        "                if (document.getElementsByClassName(' _9zm2').length > 0) {\n" +
                                        "                    is_slide = true;\n" +
                                        "                    check_n_b();\n" +
                                        "                } else {\n" +
                                        "                    try {\n" +
                                        "                        var textContent = \"\";\n" +
                                        "                        if (document.getElementsByClassName(' _ab8x  _ab94 _ab99 _ab9f _ab9m _ab9o').length > 0) {\n" +
                                        "                            textContent = document.getElementsByClassName(' _ab8x  _ab94 _ab99 _ab9f _ab9m _ab9o')[0].textContent\n" +
                                        "                        }\n" +
                                        "                        console.log(textContent);\n" +
                                        "                        console.log(\"is_slide = \"+is_slide);\n" +
                                        "                        if (is_slide) {\n" +
                                        "                            for (var a = 0; a < list_data.length; a++) {\n" +
                                        "                                if (list_data[a]['type'] == \"img\") {\n" +
                                        "                                    window.java_sc.prapare_slides(window.location.href, username, textContent, profile_img, list_data[a]['link'], false, false, list_data[a]['link'], \"\");\n" +
                                        "                                } else {\n" +
                                        "                                    window.java_sc.prapare_slides(window.location.href, username, textContent, profile_img, list_data[a]['link'], false, true, list_data[a]['link'], \"\");\n" +
                                        "                                }\n" +
                                        "                            }\n" +
                                        "\n" +
                                        "                            window.java_sc.slides_done();\n" +
                                        "                        } else {\n" +
                                        "                            if (list_data[0]['type'] == \"img\") {\n" +
                                        "                                window.java_sc.get_result(window.location.href, username, textContent, profile_img, list_data[0]['link'], false, false, list_data[0]['link'], list_data);\n" +
                                        "                            } else {\n" +
                                        "                                window.java_sc.get_result(window.location.href, username, textContent, profile_img, list_data[0]['link'], false, true, list_data[0]['link'], list_data);\n" +
                                        "                            }\n" +
                                        "                        }\n" +
                                        "                    } catch (err) {\n" +
                                        "                        console.log('errorr = '+err);\n" +
                                        "                    }\n" +
                                        "                }\n" +
                                        "            }\n" +
                                        "            } catch (err) {\n" +
                                        "                count_start = count_start + 1;\n" +
                                        "                console.log(count_start);\n" +
                                        "                if (count_start <= 5) {\n" +
                                        "                    get_data(count_start);\n" +
                                        "                } else {\n" +
                                        "                    window.java_sc.login();\n" +
                                        "                }\n" +
                                        "            }\n" +
                                        "        }, 1000);\n" +
                                        "\n" +
                                        "    }\n" +
                                        "  \n" +
                                        "    get_data(0);\n" +
                                        "\n" +
                                        "}, 1000);";
                                // With data found and a next button present, the script marks a
                                // carousel, clicks next and collects again, so slides accumulate
                                // across clicks. Once no next button is left, a carousel is sent
                                // item by item to prapare_slides and then slides_done, and a
                                // single item goes to get_result as image or video by its type.
                                web.loadUrl(js_rum);

                            }

                        }

                    }
                }

                // These overrides keep WebViewClient's default behaviour.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {


                    return super.shouldInterceptRequest(view, request);
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                    super.onLoadResource(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            web.addJavascriptInterface(js_bridge, "java_sc");
            web.loadUrl(url_for_profile);
        }catch (Exception e){

        }

    }
    public void try_with_webview_api(String link,WebView web){
        url_for_profile = link;
        String link_short = link.split("\\?")[0];
        if (link_short.endsWith("/")) {
            link_short = link_short.substring(0, link_short.length() - 1);
        }
        // graphql query for the post's shortcode (last path segment)
        String get_link="https://www.instagram.com/graphql/query/?query_hash=b3055c01b4b222b8a47dc12b090e4e64&variables=%7B%22shortcode%22%3A%22"+link_short.split("/")[link_short.split("/").length-1]+"%22%2C%22child_comment_count%22%3A3%2C%22fetch_comment_count%22%3A40%2C%22parent_comment_count%22%3A24%2C%22has_threaded_comments%22%3Atrue%7D";
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web.getSettings().setSupportMultipleWindows(true);
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setAllowContentAccess(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSaveFormData(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setGeolocationEnabled(true);
        web.getSettings().setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        is_finish=false;
        web.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);");
        is_finish=false;
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        web.setWebViewClient(new WebViewClient(){


            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                if(!is_finish){
                    is_finish=true;
                    // A redirect away from the query URL resets progress and hands the original
                    // link to try_with_webview directly. A page without pre reaches the same route
                    // through try_with_rapid_api on the bridge.
                    if(!get_link.replace("www.","").equals(url.replace("www.",""))){
                        interface_frag_link.progress_tring(0,1);
                        interface_frag_link.try_with_webview(link);
                    }else{
                        web.loadUrl("javascript:var a = document.getElementsByTagName('pre');"+
                                "if(a.length>0){"+
                                "window.java_sc.get_html(a[0].innerHTML);"+
                                "}else{"+
                                "window.java_sc.try_with_rapid_api("+js_string(link)+");"+
                                "}");
                    }

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        web.addJavascriptInterface(js_bridge,"java_sc");
        web.loadUrl(get_link);



    }

    private static String js_string(String value){
        String text=String.valueOf(value);
        StringBuilder out=new StringBuilder("'");
        for(int i=0;i<text.length();i++){
            char c=text.charAt(i);
            if((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9')){
                out.append(c);
            }else{
                out.append(String.format("\\u%04x",(int)c));
            }
        }
        return out.append("'").toString();
    }

    private void api_error(String error,String link){
        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.GET,"http://errors.example/instagram_liker/api_erorr.php?erorr="+error+"&link="+link,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

        };
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(context);
        }
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
    /**
     * Set by get_data_story_item_by_user_id and read by get_html_story_items; it keeps whatever
     * the last such load stored.
     */
    String reel_id;
    /**
     * Used as an Activity by get_html's fallback, which posts to its UI thread.
     */
    private Context context;
    private RequestQueue requestQueue;
    List<Boolean> is_get=new ArrayList<>();
}
