package com.bravilix.android.MainClasses;

import android.webkit.JavascriptInterface;

public class java_sc {
    private dow dow;

    public java_sc(dow main_activity) {
        this.dow = main_activity;
    }

    @JavascriptInterface
    public void get_url(final String data10) {
        dow.download_vi_img(data10);
    }

    @JavascriptInterface
    public void login(final String data10) {
        dow.download_vi(data10);
    }

    @JavascriptInterface
    public void login_jpg(final String data10) {
        dow.download_vi_img(data10);
    }

    @JavascriptInterface
    public void erorr(final int messgae_e) {
        dow.erorr(messgae_e);
    }

    @JavascriptInterface
    public void finish() {
        dow.finish();
    }

    @JavascriptInterface
    public void restaart_javasript() {
        dow.restaart_javasript();
    }

    @JavascriptInterface
    public void refrech_like_list() {

    }

    @JavascriptInterface
    public void multi_photo() {
        dow.mutli_media();
    }
    @JavascriptInterface
    public void login_sec() {
        if(dow!=null){
        dow.login_sec();}
    }
}
