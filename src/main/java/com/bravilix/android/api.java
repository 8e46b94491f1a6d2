/*
 * Drives a WebView through instagram.com pages and JSON endpoints and hands what it finds to an
 * interface_frag_link listener. Each loader method does the same setup before loading: it sets
 * url_for_profile, resets is_finish, installs its own WebViewClient and registers js_callback as
 * window.java_sc. When the first page of the load finishes, the client injects JavaScript. That
 * script either reads the raw JSON from the first pre element or scrapes the rendered DOM, then
 * calls back into js_callback. The callback parses the values, normalizes links and calls
 * get_result, or falls back through myapi, login or try_with_emdeded_story. Each loader overwrites
 * the shared fields url_for_profile, is_finish and reel_id, and js_callback keeps a carousel
 * buffer, so a new load replaces whatever an earlier one left there.
 */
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

import com.android.volley.RequestQueue;
import com.bravilix.android.FragmentLink.interface_frag_link;
import com.bravilix.android.FragmentLink.slide_data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one listener and one context for its lifetime; the per-load fields below are overwritten
 * by each loader call.
 */
public class api {

    private RequestQueue requestQueue;
    private WebView web_t;
    /**
     * URL the current load asked for. onPageFinished compares the finished URL with it to detect a
     * redirect, get_html_story uses it as the post link, and the fallback scripts pass it to
     * myapi. Every loader sets it before loadUrl.
     */
    private String url_for_profile;
    /**
     * Set true by the first onPageFinished of a load, so the injection runs once even when a
     * redirect finishes more than one page; each loader resets it to false before loading.
     */
    private boolean is_finish = false;
    /**
     * Bridge object that every loader registers as window.java_sc. Its methods run on the
     * WebView's JavaScript bridge thread, not the UI thread, so any work that must touch the UI
     * has to be posted, as get_html's fallback does.
     */
    get_html_from js_callback = new get_html_from() {
        // Carousel buffer filled one item at a time by prapare_slides; null means no carousel is
        // being collected. The five strings below keep the post fields taken from the first item
        // of that carousel.
        private ArrayList<slide_data> slide_datas = null;
        private String link = null;
        private String username = null;
        private String content_text = null;
        private String profile_img = null;
        private String display_resources = null;

        // Direct result from the story-page script. It passes the values on with is_sidecar forced
        // to false and no slide list, and ignores display_type.
        @Override
        @JavascriptInterface
        public void get_result(String link, String username, String content_text, String profile_img, String display_resources, boolean is_sidecar, boolean is_video, String video_url, String display_type) {
            interface_frag_link.get_result(link, username, content_text, profile_img, display_resources, false, is_video, video_url, null, false);
        }
// is_private is fixed by the loader that built the script: true sends the user to login, false
// hands the URL to the listener's myapi route.
@JavascriptInterface
        @Override
        public void myapi(String url, boolean is_private) {
            if (is_private) {
                interface_frag_link.login();
            } else {
                interface_frag_link.myapi(url);
            }
        }

        // Called once per carousel item, in page order. The first call creates the buffer and
        // keeps that call's link, user, caption, profile image and display resource. Later calls
        // only add a slide, so their post fields are dropped. is_sidecar and display_type are not
        // used.
        @Override
        @JavascriptInterface
        public void prapare_slides(String link, String username, String content_text, String profile_img, String display_resources, boolean is_sidecar, boolean is_video, String video_url, String display_type) {
            if (slide_datas == null) {
                slide_datas = new ArrayList<>();
                this.link = link;
                this.username = username;
                this.content_text = content_text;
                this.profile_img = profile_img;
                this.display_resources = display_resources;
            }

            slide_datas.add(new slide_data(is_video, video_url, display_resources));
        }

        // Closes a carousel started by prapare_slides. At least one prapare_slides call must come
        // first; otherwise link is still null and replace throws.
        @JavascriptInterface
        public void slides_done() {
            link = link.replace("amp;", "").replace(";amp", "");
            link = link.split("\\?")[0];
            if (!link.endsWith("/")) {
                link = link + "/";
            }
            // Reports the carousel with is_sidecar true and the collected slides; the post-level
            // fields all come from the first slide.
            interface_frag_link.get_result(link, username, content_text, profile_img, display_resources, true, false, "", slide_datas, false);

            // Clearing the buffer lets the next prapare_slides start a fresh carousel instead of
            // appending to this one.
            slide_datas = null;
            link = null;
            username = null;
            content_text = null;
            profile_img = null;
            display_resources = null;
        }

        // Handles the web_profile_info JSON from get_data_story_data_by_username; data.user.id and
        // data.user.is_private decide the next step.
        @JavascriptInterface
        @Override
        public void get_html_story_data_by_user_id_and_story_id(String result, String id_story, String old_user_name, int from_where) {
            try {
                JSONObject html_result = new JSONObject(result);
                String user_id = html_result.getJSONObject("data").getJSONObject("user").getString("id");
                boolean is_private = html_result.getJSONObject("data").getJSONObject("user").getBoolean("is_private");

                // A public account goes on to the media lookup by user id. A private one goes to
                // the embedded story page, with a trailing slash and the extra flag true.
                if (!is_private) {
                    Log.e("asdasdasdas", "not private");
                    interface_frag_link.get_story_userId_mediaId(user_id, id_story, old_user_name, from_where);
                } else {
                    Log.e("asdasdasdas", "private");
                    interface_frag_link.try_with_emdeded_story("https://www.instagram.com/stories/" + old_user_name + "/" + id_story + "/", true);
                }
            } catch (Exception e) {
                // Any parse error lands here, such as text that is not JSON or a missing
                // data.user. from_where 1 retries through the embedded story URL, built without a
                // trailing slash on this path; any other value asks for login.
                if (from_where == 1) {
                    id_story = "https://www.instagram.com/stories/" + old_user_name + "/" + id_story;
                    interface_frag_link.try_with_emdeded_story(id_story);
                } else {
                    interface_frag_link.login();
                }
            }
        }

        @Override
        @JavascriptInterface
        public void get_html_all_profile_data(String result) {
            try {
                JSONObject html_result = new JSONObject(result);
                JSONObject all_info = html_result.getJSONObject("graphql").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media");

            } catch (Exception e) {

            }
        }

        // Entry point for post JSON read out of a pre element; url1 is the post link the result
        // should carry.
        @Override
        @JavascriptInterface
        public void get_html(String result, String url1) {
            try {
                Log.e("asdasdasdas", "get_html js");
                JSONObject result_json = new JSONObject(result);
                // Picks the parser by shape: a top-level data key means the graphql layout
                // (data.shortcode_media), and anything else is read as the items layout.
                if (result_json.has("data")) {
                    Log.e("asdasdasdas", "graphql js");
                    graphql(result_json, url1);
                } else {
                   Log.e("asdasdasdas", "items js");
                    items(result_json, url1);
                }
            } catch (Exception e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only text that is not JSON reaches this fallback to the listener's myapi
                        // route. The call is posted to the UI thread, which needs context to be an
                        // Activity, or the cast throws.
                        interface_frag_link.myapi(url1);
                    }
                });
            }
        }

        // Parses the items layout, reading only items[0]. user.username and user.profile_pic_url
        // are required. The caption and image_versions2 are optional and default to empty strings.
        private void items(JSONObject result, String url1) {
            try {

                JSONObject result_json = result.getJSONArray("items").getJSONObject(0);
                String username = result_json.getJSONObject("user").getString("username");
                String content_text = "";
                try {
                    content_text = result_json.getJSONObject("caption").getString("text");
                } catch (Exception e) {
                }
                String profile_img= result_json.getJSONObject("user").getString("profile_pic_url");
                profile_img=profile_img.replace("amp;", "").replace(";amp", "");
                String display_url="";
                if(result_json.has("image_versions2")){
                    display_url=result_json.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                }


                boolean is_sidecar = false;
                boolean is_video = false;

                String video_url = "";
                ArrayList<slide_data> tmp_slides = null;

                // The media kind is told by which keys are present: carousel_media marks a
                // carousel and video_versions marks a video.
                is_sidecar = result_json.has("carousel_media");
                is_video = result_json.has("video_versions");


                // A single video takes its first video_versions entry as the URL. For a carousel,
                // video_url stays empty and is_video reflects only the top-level key.
                if (!is_sidecar) {
                    if (is_video) {
                        video_url = result_json.getJSONArray("video_versions").getJSONObject(0).getString("url");
                    }

                } else {
                    tmp_slides = new ArrayList<>();
                    JSONArray gallery = result_json.getJSONArray("carousel_media");
                    // For a carousel, the display image is replaced by the first child's first
                    // candidate. Every child must carry image_versions2, or the whole parse falls
                    // into the catch.
                    display_url = gallery.getJSONObject(0).getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                    for (int i = 0; i < gallery.length(); i++) {
                        JSONObject item = gallery.getJSONObject(i);
                        String tmp_vd_url = "";
                        boolean c_is_video = item.has("video_versions");
                        if (c_is_video) {
                            tmp_vd_url = item.getJSONArray("video_versions").getJSONObject(0).getString("url");
                        }
                        String tm_display_url = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
                        tmp_slides.add(new slide_data(c_is_video, tmp_vd_url.replace("amp;", "").replace(";amp", ""), tm_display_url.replace("amp;", "").replace(";amp", "")));
                    }
                }


                String[] data = url1.replace("amp;", "").replace(";amp", "").split("\\?");
                String link = data[0];
                if (!link.endsWith("/")) {
                    link = link + "/";
                }

                interface_frag_link.get_result(link, username, content_text, profile_img.replace("amp;", "").replace(";amp", ""), display_url.replace("amp;", "").replace(";amp", ""), is_sidecar, is_video, video_url.replace("amp;", ""), tmp_slides,false);
            } catch (Exception e) {
               // A missing required key sends the original url1 to the listener's myapi route.
               // Unlike get_html's fallback, this call is made on the bridge thread.
               Log.e("asdasdasdas", "e = "+e.getMessage());
                interface_frag_link.myapi(url1);
            }
        }

        // Parses data.shortcode_media. owner.username, owner.profile_pic_url, display_url and
        // is_video are required; only the caption (the first edge of edge_media_to_caption) is
        // optional.
        private void graphql(JSONObject result, String url1) {
            try {
                JSONObject result_json = result.getJSONObject("data").getJSONObject("shortcode_media");
                String username = result_json.getJSONObject("owner").getString("username");
                String content_text = "";
                try {
                    content_text = result_json.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0).getJSONObject("node").getString("text");
                } catch (Exception e) {
                }
                String profile_img = result_json.getJSONObject("owner").getString("profile_pic_url");

                boolean is_sidecar = false;
                boolean is_video = false;
                String display_url = "";
                String video_url = "";
                ArrayList<slide_data> tmp_slides = null;

                // edge_sidecar_to_children marks a carousel. Its top-level display_url and
                // is_video still fill the single-media fields that are sent alongside the slides.
                is_sidecar = result_json.has("edge_sidecar_to_children");
                display_url = result_json.getString("display_url");
                is_video = result_json.getBoolean("is_video");

                if (!is_sidecar) {
                    if (is_video) {
                        video_url = result_json.getString("video_url");
                    }

                } else {
                    tmp_slides = new ArrayList<>();
                    // Each edge's node gives one slide: display_url always, and video_url only
                    // when that node's is_video is true.
                    JSONArray gallery = result_json.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    for (int i = 0; i < gallery.length(); i++) {
                        JSONObject node = gallery.getJSONObject(i).getJSONObject("node");
                        String tm_display_url = node.getString("display_url");
                        String tmp_vd_url = "";
                        boolean c_is_video = node.getBoolean("is_video");
                        if (c_is_video) {
                            tmp_vd_url = node.getString("video_url");
                        }
                        tmp_slides.add(new slide_data(c_is_video, tmp_vd_url.replace("amp;", "").replace(";amp", ""), tm_display_url.replace("amp;", "").replace(";amp", "")));
                    }
                }


                // Same link normalization as in items: the link comes from url1 with 'amp;'
                // stripped, the query dropped and a slash ensured.
                String[] data = url1.replace("amp;", "").replace(";amp", "").split("\\?");
                String link = data[0];
                if (!link.endsWith("/")) {
                    link = link + "/";
                }
                interface_frag_link.get_result(link, username, content_text, profile_img.replace("amp;", "").replace(";amp", ""), display_url.replace("amp;", "").replace(";amp", ""), is_sidecar, is_video, video_url.replace("amp;", ""), tmp_slides,false);
            } catch (Exception e) {
                Log.e("asdasdasdas", "e = "+e.getMessage());
                interface_frag_link.myapi(url1);
            }
        }

        // Walks reels[id_reel].items and reports every item whose id prefix starts with id_post. A
        // reel id missing from the JSON, or any missing key, throws into the fallback.
        @Override
        @JavascriptInterface
        public void get_html_story_items_one(String result, String id_post, String id_reel, String old_username, int from_where) {
            try {
                JSONObject html_result = new JSONObject(result);
                JSONArray story_items = html_result.getJSONObject("reels").getJSONObject(id_reel).getJSONArray("items");
                for (int i = 0; i < story_items.length(); i++) {
                    JSONObject c_item = story_items.getJSONObject(i);
                    // Only the part of the id before the first underscore is compared, so
                    // '3012_456' gives '3012'. With an empty id_post, startsWith matches every
                    // item, which get_html_story_items depends on.
                    String c_id_post = c_item.getString("id").split("_")[0];
                    if (c_id_post.startsWith(id_post)) {
                        // The story link is rebuilt from old_username and that id prefix, without
                        // a trailing slash. The user name, caption and profile image are sent
                        // empty.
                        String link = "https://www.instagram.com/stories/" + old_username + "/" + c_item.getString("id").split("_")[0];
                        // video_versions decides the kind. A video sends its first video URL
                        // together with the first image candidate as its still; an image sends
                        // only the candidate.
                        if (c_item.has("video_versions")) {
                            interface_frag_link.get_result(link, "", "", "", c_item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url"), false, true, c_item.getJSONArray("video_versions").getJSONObject(0).getString("url"), null,false);
                        } else {
                            interface_frag_link.get_result(link, "", "", "", c_item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url"), false, false, "", null,false);
                        }
                    }
                }

            } catch (Exception e) {
                // On failure, from_where 1 retries through myapi with the story URL; any other
                // value asks for login.
                if (from_where == 1) {
                    id_post = "https://www.instagram.com/stories/" + old_username + "/" + id_post;
                    interface_frag_link.myapi(id_post);
                } else {
                    interface_frag_link.login();
                }
            }
        }

        // The reels page of get_data_story_item_by_user_id: every item of reel_id (an empty id
        // matches them all).
        @JavascriptInterface
        public void get_html_story_items(String result, String old_username) {
            get_html_story_items_one(result, "", reel_id, old_username, 0);
        }

        // The page of get_data_story is read as the query page is: graphql or items JSON, else
        // the backend.
        @JavascriptInterface
        public void get_html_story(String result) {
            get_html(result, url_for_profile);
        }

        // Fallback the injected scripts call when the page redirected or has no pre element. It is
        // the only callback that checks for a missing listener.
        @Override
        @JavascriptInterface
        public void login() {
            if (interface_frag_link != null) {
                interface_frag_link.login();
            }
        }

        // Fallback of try_with_webview_api when its query page has no pre element. It reports
        // progress (0, 1) to the listener and then hands the link to myapi.
        @JavascriptInterface
        public void try_with_rapid_api(String link) {
            interface_frag_link.progress_tring(0, 1);
            interface_frag_link.myapi(link);
        }

        // Fallback of the story loaders when from_where is not 0: opens the story through the
        // listener's embedded-story route.
        @Override
        @JavascriptInterface
        public void try_with_rapid_api_story(String link) {
            interface_frag_link.try_with_emdeded_story(link);
        }

        // Forwards a link straight to the listener's myapi route, with no progress report and no
        // private check.
        @JavascriptInterface
        public void try_with_webview(String link) {
            interface_frag_link.myapi(link);
        }
    };

    /**
     * Reel id saved by get_data_story_item_by_user_id for get_html_story_items, whose script
     * passes only the JSON and the user name.
     */
    String reel_id;

    interface get_html_from {
        void get_html(String html, String url1);

        void get_html_all_profile_data(String result);

        void get_html_story_items_one(String html, String id_post, String id_reel, String old_username, int from_where);

        void get_html_story_data_by_user_id_and_story_id(String html, String id_story, String username, int from_where);

        void login();

        void try_with_rapid_api_story(String link);

        //call back from js
        void get_result(String link, String username, String content_text, String profile_img, String display_resources, boolean is_sidecar, boolean is_video, String video_url, String display_type);

        void myapi(String link, boolean is_private);

        void prapare_slides(String link, String username, String content_text, String profile_img, String display_resources, boolean is_sidecar, boolean is_video, String video_url, String display_type);
    }

    /**
     * Receives every result and fallback. The field shares its name with its type, and in the
     * method calls above the name resolves to this field.
     */
    private interface_frag_link interface_frag_link;
    private Context context;

    /**
     * Use this constructor whenever a loader will run, since most callbacks call the listener
     * without checking it.
     */
    public api(Context context, interface_frag_link interface_frag_link) {
        this.context = context;
        this.interface_frag_link = interface_frag_link;
    }

    /**
     * Sets no listener; login is the one callback that tolerates that.
     */
    public api(Context context) {
        this.context = context;
    }

    /**
     * Loads url directly. When the load finishes at that same URL, the pre text goes to
     * get_html_story, which parses it as a post and uses url as the link.
     */
    public void get_data_story(String url, WebView wv) {
        url_for_profile = url;
        // Turns on JavaScript, which the injected javascript: calls need, and DOM storage, plus
        // window, zoom, file and media options; every loader repeats this block.
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Every loader except download_posts_normmaly sets this iOS mobile user agent, and it
        // stays on the WebView after the load.
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);";
        // Reset before the client is installed, so the first finished page of this load is the one
        // handled.
        is_finish = false;
        wv.getSettings().setUserAgentString(newUA);
        is_finish = false;
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!is_finish) {
                    is_finish = true;
                    if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                        wv.loadUrl("javascript:window.java_sc.login();");
                    } else {
                        // A response shown as plain text sits in the first pre element, and its
                        // innerHTML is passed as the JSON string. innerHTML writes '&' as '&amp;',
                        // which is why the parsers strip 'amp;' from URLs. A page without a pre
                        // element goes to login.
                        wv.loadUrl("javascript:var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story(a[0].innerHTML);}else{window.java_sc.login();}");
                    }
                }
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        // Registered before loadUrl, because an object added with addJavascriptInterface only
        // appears in pages loaded after the call.
        wv.addJavascriptInterface(js_callback, "java_sc");
        wv.loadUrl(url_for_profile);
    }

    /**
     * Loads the reels_media endpoint for reel id and reports every story item in it through
     * get_html_story_items; old_user_name goes into the rebuilt story links.
     */
    public void get_data_story_item_by_user_id(String id, WebView wv, String old_user_name) {
        // Must be set before the load, because the bridge callback reads it back instead of
        // receiving the id from the script.
        reel_id = id;
        url_for_profile = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" + id;
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);";
        is_finish = false;
        wv.getSettings().setUserAgentString(newUA);
        is_finish = false;
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!is_finish) {
                    is_finish = true;
                    if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                        wv.loadUrl("javascript:window.java_sc.login();");
                    } else {
                        // old_user_name lands inside a single-quoted script literal, so it passes
                        // through js_escape first.
                        wv.loadUrl("javascript:var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story_items(a[0].innerHTML,'" + js_escape(old_user_name) + "');}else{window.java_sc.login();}");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        wv.addJavascriptInterface(js_callback, "java_sc");
        wv.loadUrl(url_for_profile);
    }


    /**
     * Looks up the user of a story link through web_profile_info and continues in
     * get_html_story_data_by_user_id_and_story_id with the story id.
     */
    public void get_data_story_data_by_username(String link, WebView wv, int from_where) {
        String new_user_name_tmp = link.split("stories/")[1].split("/")[0];
        String id_story_tmp = link.split("stories/")[1].split("/")[1].split("\\?")[0].replace("/", "");

        url_for_profile = "https://i.instagram.com/api/v1/users/web_profile_info/?username=" + new_user_name_tmp;
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);";
        is_finish = false;
        wv.getSettings().setUserAgentString(newUA);
        is_finish = false;
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!is_finish) {
                    is_finish = true;
                    if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                        // from_where picks the fallback for a redirect: 0 asks for login, and any
                        // other value tries the embedded story page with the original link.
                        if (from_where == 0) {
                            wv.loadUrl("javascript:window.java_sc.login();");
                        } else {
                            interface_frag_link.try_with_emdeded_story(link);
                        }
                    } else {
                        if (from_where == 0) {
                            // Both branches pass the same values to the bridge; they differ only
                            // in what happens when no pre element is found.
                            wv.loadUrl("javascript:console.log('aaaaa');var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story_data_by_user_id_and_story_id(a[0].innerHTML,'" + js_escape(id_story_tmp) + "','" + js_escape(new_user_name_tmp) + "'," + from_where + ");}else{window.java_sc.login();}");
                        } else {
                            wv.loadUrl("javascript:console.log('aaaaa');var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story_data_by_user_id_and_story_id(a[0].innerHTML,'" + js_escape(id_story_tmp) + "','" + js_escape(new_user_name_tmp) + "'," + from_where + ");}else{window.java_sc.try_with_rapid_api_story('" + js_escape(link) + "');}");
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        wv.addJavascriptInterface(js_callback, "java_sc");
        wv.loadUrl(url_for_profile);
    }

    /**
     * Loads the reel of id_reel and reports the items whose id starts with id_post; from_where
     * chooses between login and the embedded-story route on every failure path.
     */
    public void get_data_story_item_by_media(String id_reel, String id_post, String old_user_name, WebView wv, int from_where) {
        url_for_profile = "https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=" + id_reel;
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);";
        is_finish = false;
        wv.getSettings().setUserAgentString(newUA);
        is_finish = false;
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!is_finish) {
                    is_finish = true;
                    if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                        if (from_where == 0) {
                            wv.loadUrl("javascript:window.java_sc.login();");
                        } else {
                            // Redirect fallback when from_where is not 0; the story URL is built
                            // with a trailing slash here.
                            interface_frag_link.try_with_emdeded_story("https://www.instagram.com/stories/" + old_user_name + "/" + id_post + "/");
                        }
                    } else {
                        if (from_where == 0) {
                            wv.loadUrl("javascript:var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story_items_one(a[0].innerHTML,'" + js_escape(id_post) + "','" + js_escape(id_reel) + "','" + js_escape(old_user_name) + "'," + from_where + ");}else{window.java_sc.login();}");
                        } else {
                            // When no pre element is found, the embedded-story route is reached
                            // through try_with_rapid_api_story in the script rather than called
                            // directly.
                            wv.loadUrl("javascript:var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html_story_items_one(a[0].innerHTML,'" + js_escape(id_post) + "','" + js_escape(id_reel) + "','" + js_escape(old_user_name) + "'," + from_where + ");}else{window.java_sc.try_with_rapid_api_story('" + js_escape("https://www.instagram.com/stories/" + old_user_name + "/" + id_post + "/") + "');}");
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        wv.addJavascriptInterface(js_callback, "java_sc");
        wv.loadUrl(url_for_profile);
    }

    /**
     * Turns any string into text that can sit inside a single-quoted JavaScript literal in a
     * javascript: URL. A null value becomes the four letters 'null' through String.valueOf.
     */
    private static String js_escape(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A backslash and both quote characters get a backslash in front, so they cannot end
            // the literal early.
            if (c == '\\' || c == '\'' || c == '"') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Either swaps the first parenthesized part of the user agent for a desktop Linux one or
     * resets to the default agent, then reloads so the page is fetched again with the new
     * settings.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {

        String newUserAgent = webView.getSettings().getUserAgentString();

        if (enabled) {
            try {
                String ua = webView.getSettings().getUserAgentString();
                // Takes the text from the first '(' to the first ')'. So 'Mozilla/5.0 (Linux;
                // Android 13; X) AppleWebKit/537.36' yields '(Linux; Android 13; X)'. With no '(',
                // indexOf gives -1, substring throws, and the agent stays as it was.
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);

                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null user agent makes WebSettings fall back to the system default.
            newUserAgent = null;
        }


        webView.getSettings().setUserAgentString(newUserAgent);
        // Wide viewport and overview mode follow the same flag, so turning desktop mode off also
        // switches both off.
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.reload();
    }

    /**
     * Opens the post or story page itself with an Android user agent and scrapes the rendered DOM
     * instead of JSON. Every give-up path ends in the script calling myapi, where is_private
     * routes to login or to the listener.
     */
    public void download_posts_normmaly(String link, WebView wv, boolean is_private) {
        try {
            Log.e("asdasdasdas", "download_posts_normmaly= " + link);
            // The query is dropped before anything else, so url_for_profile and the redirect check
            // both use the bare page URL.
            String[] data = link.split("\\?");
            link = data[0];
            url_for_profile = link;

            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSaveFormData(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
            webSettings.setDomStorageEnabled(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            // Android WebView user agent with the device's Android release spliced in; only this
            // loader uses it.
            String newUA = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; SM-A102U Build/PPR1.180610.011; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/99.0.4844.48 Mobile Safari/537.36 Instagram 155.0.0.37.107 Android (28/9; 320dpi; 720x1468; samsung; SM-A102U; a10e; exynos7885; en_US; 239490550)";
            is_finish = false;
            wv.getSettings().setUserAgentString(newUA);
            is_finish = false;
            wv.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Console output of the injected scripts is logged here, which is where their
                    // progress and error messages end up.
                    Log.e("asdasdasdas", "onConsoleMessage = " + consoleMessage.message());
                    return super.onConsoleMessage(consoleMessage);
                }
            });

            wv.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);
                    if (!is_finish) {
                        is_finish = true;
                        // A redirect away from the page skips scraping and goes straight to myapi
                        // with is_private.
                        if (!url_for_profile.replace("www.", "").equals(url.replace("www.", ""))) {
                            Log.e("asdasdasdas", "onPageFinished = 1");
                            wv.loadUrl("javascript:window.java_sc.myapi('" + js_escape(url_for_profile) + "'," + is_private + ");");
                        } else {
                            Log.e("asdasdasdas", "onPageFinished = 2");
                            // Story pages get a polling script; any other URL is treated as a
                            // post.
                            if (url.contains("instagram.com/stories/")) {
                                // Polls once per second. Until the marker class appears, count_r
                                // climbs from 0 to 6 over six ticks, and the seventh tick gives up
                                // through myapi, about seven seconds in all. Once the class is
                                // seen, is_story keeps this branch, the first marker element is
                                // clicked, and the first video (its own src, or its first child's
                                // if it has none) or else the first matching image is sent to
                                // get_result. The scraped flag stops a second report.
                                wv.loadUrl("javascript:var count_r = 0;\n" +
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
                                        "                    window.java_sc.myapi('" + js_escape(url_for_profile) + "'," + is_private + ");\n" +
                                        "                }\n" +
                                        "            \n" +
                                        "\n" +
                                        "        }\n" +
                                        "    }, 1000);");
                            } else {
                                // Starts after one second, then get_data retries once per second.
                                // It collects the header's user name and profile picture, plus
                                // every matching image and each video, into list_data,
                                // deduplicated by link. An empty list retries until count_start
                                // passes 10, and a thrown error until it passes 5; both then give
                                // up through myapi. While a carousel's next button exists, it is
                                // clicked and collecting continues. After that, a carousel sends
                                // every item through prapare_slides and then slides_done, and a
                                // single post sends its first item through get_result.
                                wv.loadUrl("javascript:setTimeout(function () {\n" +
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
                                        "            try {console.log(document.readyState);\n" +
                                        "                if (document.readyState !='interactive'&& document.readyState !='complete'){count_start=0;}\n" +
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
                                        "                    if (document.readyState !='interactive' || document.readyState !='complete'){\n" +
                                        "                      count_start = count_start + 1;\n" +
                                        "                    }\n" +
                                        "                    console.log(\"1 : \"+count_start);\n" +
                                        "\n" +
                                        "                    if (count_start <= 10) {\n" +
                                        "                        get_data(count_start);\n" +
                                        "                    } else {\n" +
                                        "                        window.java_sc.myapi('" + js_escape(url_for_profile) + "'," + is_private + ");\n" +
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
                                        "                if (document.readyState !='interactive' || document.readyState !='complete'){\n" +
                                        "                      count_start = count_start + 1;\n" +
                                        "                    }\n" +
                                        "                console.log(\"2 : \"+count_start);\n" +
                                        "                if (count_start <= 5) {\n" +
                                        "                    get_data(count_start);\n" +
                                        "                } else {\n" +
                                        "                    window.java_sc.myapi('" + js_escape(url_for_profile) + "'," + is_private + ");\n" +
                                        "                }\n" +
                                        "            }\n" +
                                        "        }, 1000);\n" +
                                        "\n" +
                                        "    }\n" +
                                        "  \n" +
                                        "    get_data(0);\n" +
                                        "\n" +
                                        "}, 1000);");
                            }
                        }

                    }
                }


                // These overrides keep the default WebViewClient behaviour, so only onPageFinished
                // differs for this loader.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }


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
            wv.addJavascriptInterface(js_callback, "java_sc");
            wv.loadUrl(url_for_profile);
        } catch (Exception e) {
            // A failure during setup, such as a null link, is only logged, and the listener hears
            // nothing.
            Log.e("asdasdasdas", "Exception = " + e.getMessage());
        }

    }


    /**
     * Fetches a post through the graphql query endpoint by shortcode and parses it in get_html.
     * This is the one loader whose onPageFinished does no redirect check.
     */
    public void try_with_webview_api(String link, WebView wv) {
        Log.e("asdasdasdas", "try_with_webview_api");
        String[] data = link.split("\\?");
        String path = data[0];
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        data = path.split("/");
        String id = data[data.length - 1];
        // The shortcode goes into a variables object whose quotes are percent-encoded as %22; the
        // shortcode itself is inserted as it is.
        url_for_profile = "https://www.instagram.com/graphql/query/?query_hash=b3055c01b4b222b8a47dc12b090e4e64&variables={%22shortcode%22:%22" + id + "%22}";
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSaveFormData(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_3_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 Instagram 105.0.0.11.118 (iPhone11,8; iOS 12_3_1; en_US; en-US; scale=2.00; 828x1792; 165586599);";
        is_finish = false;
        wv.getSettings().setUserAgentString(newUA);
        is_finish = false;
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);

            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!is_finish) {
                    Log.e("asdasdasdas", "onPageFinished");
                    is_finish = true;
                    // The link without its query is passed as url1, so get_html and its fallbacks
                    // report that link. When no pre element is found, the same link goes to
                    // try_with_rapid_api.
                    wv.loadUrl("javascript:var a = document.getElementsByTagName('pre');if(a.length>0){window.java_sc.get_html(a[0].innerHTML,'" + js_escape(link.split("\\?")[0]) + "');}else{window.java_sc.try_with_rapid_api('" + js_escape(link.split("\\?")[0]) + "');}");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
        wv.addJavascriptInterface(js_callback, "java_sc");
        wv.loadUrl(url_for_profile);
    }
}
