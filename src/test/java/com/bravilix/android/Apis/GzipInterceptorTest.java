package com.bravilix.android.Apis;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.BackendServer;

/**
 * APIClient's GzipInterceptor hands a gzip-encoded answer to the caller decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class GzipInterceptorTest {
    @Rule
    public TemporaryFolder records = new TemporaryFolder();

    @Test
    public void aGzipEncodedAnswerReachesTheCallerDecoded() throws Exception {
        String record = "{\"status\":\"ok\",\"type\":\"Photo\",\"media\":\"https://cdn.example/z.jpg\"}";
        Files.write(records.getRoot().toPath().resolve("Gz1.json"), record.getBytes(StandardCharsets.UTF_8));
        HttpServer server = BackendServer.start(0, records.getRoot().toPath(), "gzip-test-key");
        try {
            OkHttpClient client = (OkHttpClient) APIClient.getClient().callFactory();
            // Asking for gzip itself turns OkHttp's own decoding off: only the interceptor decodes.
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/v1/download?url=https://www.instagram.com/p/Gz1/")
                    .header("Accept-Encoding", "gzip")
                    .header("Authorization", "Bearer eyJhbGciOiJIUzI1NiJ9.e30.566zHvvHf4ApG5KvGyMuYu36AwYSoPkB_-EcH7Q7W_I")
                    .build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals("gzip", response.header("Content-Encoding"));
                assertEquals(record, new String(response.body().byteStream().readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            server.stop(0);
        }
    }
}
