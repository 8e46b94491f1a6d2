/*
 * Retrofit declaration of the single backend call: GET v1/download with the link and a bearer
 * token.
 */
package com.bravilix.android.Apis.interfaces;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface MainApiInterface
{
    @GET("v1/download")
    Call<JsonElement> download(@Query("url") String url,@Header("Authorization") String Authorization);

}
