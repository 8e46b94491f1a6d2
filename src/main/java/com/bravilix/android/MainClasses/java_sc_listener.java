/*
 * Declares seven callbacks returning nothing for an implementer to supply; two take a String and
 * one takes an int.
 */
package com.bravilix.android.MainClasses;

public interface java_sc_listener {
        void restaart_javasript();
        void download_vi_img(String data);
        void download_vi(String data);
        void erorr(int messgae_e);
        void finish();
        void mutli_media();
        void login_sec();
}
