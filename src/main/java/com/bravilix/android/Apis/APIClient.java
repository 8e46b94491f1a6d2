/*
 * Builds the Retrofit instance that the app's API interfaces are created from, using an OkHttp
 * client that decodes gzip bodies and logs full request and response bodies. Each call to
 * getClient builds a fresh client and overwrites the static retrofit field.
 */
package com.bravilix.android.Apis;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static String base = "https://backend.example";
    private static Retrofit retrofit = null;

    static Retrofit getClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The two-minute call timeout caps the whole exchange, while the connect and read limits
        // apply to each step.
        OkHttpClient client=new OkHttpClient.Builder().callTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new GzipInterceptor())
                .addInterceptor(interceptor)
                .build();
        // The system property bravilix.backend points the app at another backend, such as the
        // stand-in of stubs/backend.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("bravilix.backend", base))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }
}
