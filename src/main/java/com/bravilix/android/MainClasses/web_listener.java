/*
 * Events VideoEnabledWebChromeClient forwards to its host: fullscreen show and hide, title, icon,
 * progress with URL, page permission requests, and audio permission already granted. That client
 * never calls onCreateWindow, onCloseWindow or praper.
 */
package com.bravilix.android.MainClasses;

import android.graphics.Bitmap;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

public interface web_listener {

    void onshow();

    void onHideCustomView();

    void onCreateWindow(WebView webView);

    void onCloseWindow(int windowId);

    void onReceivedIcon(Bitmap bitmap, int requesT);

    void onReceivedTitle(String title, int requesT);

    void onProgressChanged(int newProgress, String url);

    void onPermissionRequest(PermissionRequest request);

    void askForPermission();

    void praper(String url);

}
