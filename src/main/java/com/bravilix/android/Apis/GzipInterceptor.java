package com.bravilix.android.Apis;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.GzipSource;
import okio.Okio;

/**
 * Wraps a gzip-encoded response so its body is read through a decompressing source; any other
 * response passes through unchanged.
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return unzip(originalResponse);
    }

    private Response unzip(final Response response) throws IOException {
        // Without a body there is nothing to decode.
        if (response.body() == null) {
            return response;
        }

        //check if we have gzip response
        String contentEncoding = response.headers().get("Content-Encoding");

        //this used to replace header with decoded one
        Headers strippedHeader;

        //this used to replace body with decoded one
        ResponseBody strippedBody;

        // Only an exact, case-sensitive "gzip" value triggers decoding, so a combined value such
        // as "gzip, br" passes through unchanged.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            //cache content-length
            Long contentLength = response.body().contentLength();

            //prepare gzip source which will unzip data
            GzipSource responseBody = new GzipSource(response.body().source());

            //copy the original headers
            strippedHeader = response.headers().newBuilder()
                    .build();

            //create new body to replace origin response body
            strippedBody = new RealResponseBody(response.body().contentType().toString(), contentLength, Okio.buffer(responseBody));

            //build and return new reponse
            return response.newBuilder()
                    .headers(strippedHeader)
                    .body(strippedBody)
                    .build();
        }
        return response;
    }
}
