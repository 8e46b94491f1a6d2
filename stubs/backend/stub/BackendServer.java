/*
 * Stand-in for the app's backend https://backend.example (not to be had), on the JDK's HTTP
 * server. It serves GET /v1/download?url=<post link> as MainApi reads it: the request must carry
 * "Authorization: Bearer <JWT>" signed HS256 with the key of the environment variable
 * BRAVILIX_API_KEY (the key the stand-in native library gives the app), and the answer is the
 * post record <records folder>/<last path segment of the link>.json as it stands, for example
 * {"status":"ok","type":"Photo","media":"https://…/p.jpg","thumb":"https://…/p.jpg","title":"…"}.
 * No record answers 404, a bad token 401, both with {"status":"error"}. Answers are
 * gzip-encoded when the request accepts gzip.
 * Start: java stubs/backend/stub/BackendServer.java <port> <records folder>
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, Path records, String key) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/download", exchange -> {
            String link = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("url=")) {
                    link = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
            String name = link.replaceAll("[?#].*", "").replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            Path record = records.resolve(name + ".json");
            if (!signedWith(exchange.getRequestHeaders().getFirst("Authorization"), key)) {
                answer(exchange, 401, "{\"status\":\"error\",\"message\":\"bad token\"}".getBytes(StandardCharsets.UTF_8));
            } else if (!name.matches("[A-Za-z0-9_-]+") || !Files.isRegularFile(record)) {
                answer(exchange, 404, "{\"status\":\"error\",\"message\":\"no record\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 200, Files.readAllBytes(record));
            }
        });
        server.start();
        return server;
    }

    /** Whether the header holds "Bearer <JWT>" whose HS256 signature is made with key. */
    static boolean signedWith(String authorization, String key) {
        if (authorization == null || !authorization.startsWith("Bearer ") || key.isEmpty()) {
            return false;
        }
        String[] token = authorization.substring(7).split("\\.");
        if (token.length != 3) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal((token[0] + "." + token[1]).getBytes(StandardCharsets.US_ASCII));
            return MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(token[2]));
        } catch (Exception e) {
            return false;
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        String key = System.getenv("BRAVILIX_API_KEY");
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), key == null ? "" : key);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + ", records in " + args[1]);
    }
}
