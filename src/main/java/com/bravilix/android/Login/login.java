/*
 * Shows a login page in a WebView and closes itself once page script reports a successful login.
 * onCreate builds the WebView and its VideoEnabledWebChromeClient, then prepare_web_view sets up
 * the settings, cookies, the java_sc bridge and a page client before loading the start URL. After
 * a page finishes loading, the page client injects the check_login_main script once per
 * navigation, skipping URLs that contain youtube.com. When that script calls the bridge's
 * login_sec, the activity returns result code 1 and finishes. Progress events from the chrome
 * client drive the progress bar, and most other listener callbacks are empty.
 */
package com.bravilix.android.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bravilix.android.MainClasses.VideoEnabledWebChromeClient;
import com.bravilix.android.MainClasses.java_sc;
import com.bravilix.android.MainClasses.java_sc_listener;
import com.bravilix.android.MainClasses.web_listener;
import com.bravilix.android.R;
import com.bravilix.android.javascript_codes;

/**
 * Implements both listener interfaces so it can receive bridge calls from page script and events
 * from the chrome client; login_sec and onProgressChanged are the callbacks here with a body.
 */
public class login extends AppCompatActivity implements java_sc_listener, web_listener {
    private WebView wv;
    /**
     * Request code handed to the chrome client, which uses it when it asks the system for audio
     * recording permission.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 101;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ProgressBar progressBar;
    private VideoEnabledWebChromeClient chrome_client;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = getSharedPreferences("get_data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The WebView is created in code and added to the "main" frame, and it has to exist before
        // web_vedios runs because the chrome client keeps a reference to it.
        wv = new WebView(this);
        progressBar = findViewById(R.id.progressBar);

        ((FrameLayout) findViewById(R.id.main)).addView(wv);
        // The "full" frame becomes the container that fullscreen video views are placed into, and
        // this activity receives the chrome client's events.
        chrome_client = web_vedios(findViewById(R.id.full), this);
        prepare_web_view(wv, "https://www.instagram.com", chrome_client);

    }

    private VideoEnabledWebChromeClient web_vedios(FrameLayout layout, web_listener web_listener) {
        return new VideoEnabledWebChromeClient(this, layout, wv, MY_PERMISSIONS_REQUEST_RECORD_AUDIO, web_listener);
    }


    /**
     * Built lazily on the first finished page, with an empty first argument and the download
     * string resource, and then reused for every later page.
     */
    private javascript_codes javascript_codes;

    /**
     * The chrome client and page client are attached before loadUrl so that the first load already
     * reports progress and triggers the login check.
     */
    private void prepare_web_view(WebView wv, String url_d, VideoEnabledWebChromeClient webChromeClient) {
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

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Exposes the bridge to page script under the name java_sc, so a script call to
        // java_sc.login_sec() reaches login_sec below.
        wv.addJavascriptInterface(new java_sc(this), "java_sc");
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed for this WebView in addition to first-party cookies.
        cookieManager.setAcceptThirdPartyCookies(wv, true);

        String UA;


        // An empty URL selects the first user agent string. onCreate passes a non-empty URL, so
        // that call uses the second string.
        if (url_d.isEmpty())
            UA = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/80.0.3987.162 Mobile Safari/537.36";
        else
            UA = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.5563.115 Mobile Safari/537.36";

        webSettings.setUserAgentString(UA);

        wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        wv.setLongClickable(true);

        wv.setWebChromeClient(webChromeClient);

        wv.setWebViewClient(new WebViewClient() {
            // Per-navigation guard: it is reset in onPageStarted and set by the first
            // onPageFinished, so the check script runs once per load even if finish fires several
            // times.
            boolean is_login_checked = false;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error.getDescription().equals("net::ERR_INTERNET_DISCONNECTED")) {
                    Log.e("frag_maon_r", "" + error.getDescription());
                }
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

            }

            @Override
            public void onPageFinished(WebView view, final String url) {

                if (login.this != null) {

                    // The progress bar is hidden here as well as at 100 percent in
                    // onProgressChanged, whichever comes first.
                    login.this.findViewById(R.id.progressBar).setVisibility(View.GONE);


                }
                // Pages whose URL contains youtube.com never get the login check and leave the
                // flag unchanged.
                if (!url.contains("youtube.com"))
                    if (is_login_checked == false) {
                        is_login_checked = true;
                        // The injection is posted so it runs after this callback has returned.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                if (login.this != null) {

                                    if (javascript_codes == null) {
                                        javascript_codes = new javascript_codes("", login.this.getResources().getString(R.string.download));
                                    }
                                    // Loads the check_login_main string into the current page; the
                                    // script reports back through the java_sc bridge.
                                    view.loadUrl(javascript_codes.check_login_main);

                                }

                            }
                        });
                    }

                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (login.this != null) {

                    login.this.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

                }
                is_login_checked = false;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (login.this != null) {

                        }

                    }
                });

                super.onPageStarted(view, url, favicon);
            }
        });

        wv.loadUrl(url_d);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the chrome client ignores request codes other than its file
        // chooser code, so the page's upload callback gets its value.
        chrome_client.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login_sec() {
        // Result code 1 with an empty intent tells the calling activity that login succeeded, and
        // finish then closes this screen. This method is reached from the bridge's login_sec.
        Intent returnIntent = new Intent();
        setResult(1, returnIntent);
        finish();
    }

    @Override
    public void erorr(int messgae_e) {

    }

    @Override
    public void download_vi_img(String data) {

    }

    @Override
    public void download_vi(String data) {

    }

    @Override
    public void praper(String urlNewString) {


    }

    @Override
    public void mutli_media() {

    }

    @Override
    public void restaart_javasript() {

    }

    @Override
    public void onshow() {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onCreateWindow(final WebView view) {


    }

    @Override
    public void onCloseWindow(int i) {

    }

    @Override
    public void onReceivedIcon(Bitmap bitmap, int source) {


    }

    @Override
    public void onReceivedTitle(String title, int source) {

    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {

    }

    @Override
    public void askForPermission() {

    }


    /**
     * Example: progress 40 moves the bar to 40, while progress 100 hides it and sets it full.
     */
    @Override
    public void onProgressChanged(int progress, String url) {
        if (progressBar != null) {
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(progress);
        }
    }


}
