/*
 * Object exposed to page script in which each @JavascriptInterface method forwards to the
 * listener: get_url and login_jpg both go to download_vi_img, login goes to download_vi, and
 * multi_photo goes to mutli_media. refrech_like_list does nothing. Only login_sec checks for a
 * null listener.
 */
package com.bravilix.android.MainClasses;

import android.webkit.JavascriptInterface;

public class java_sc {
    private java_sc_listener listener;

    public java_sc(java_sc_listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void get_url(final String data) {
        listener.download_vi_img(data);
    }

    @JavascriptInterface
    public void login(final String data) {
        listener.download_vi(data);
    }

    @JavascriptInterface
    public void login_jpg(final String data) {
        listener.download_vi_img(data);
    }

    @JavascriptInterface
    public void erorr(final int messgae_e) {
        listener.erorr(messgae_e);
    }

    @JavascriptInterface
    public void finish() {
        // For an Activity listener such as login, this call is satisfied by Activity.finish, which
        // closes the screen.
        listener.finish();
    }

    @JavascriptInterface
    public void restaart_javasript() {
        listener.restaart_javasript();
    }

    @JavascriptInterface
    public void refrech_like_list() {

    }

    @JavascriptInterface
    public void multi_photo() {
        listener.mutli_media();
    }
    @JavascriptInterface
    public void login_sec() {
        if(listener!=null){
        listener.login_sec();}
    }
}
