package com.brabevel.common;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A small HTTP server on 127.0.0.1 for the library's tests: /echo answers "METHOD query body",
 * /fail answers 500, /file answers a fixed payload, /items?total=N answers the page asked for by the page and size
 * params (query or form body) of item1..itemN, comma-separated ("" past the end).
 */
public class LocalServer implements AutoCloseable {
    public static final String PAYLOAD = "downloaded file body";
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            reply(exchange, 200, exchange.getRequestMethod() + " " + query + " " + read(exchange.getRequestBody()));
        });
        server.createContext("/fail", exchange -> reply(exchange, 500, "broken"));
        server.createContext("/file", exchange -> reply(exchange, 200, PAYLOAD));
        server.createContext("/items", exchange -> {
            java.util.Map<String, Integer> p = new java.util.HashMap<>();
            for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + read(exchange.getRequestBody())).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) p.put(kv[0], Integer.valueOf(kv[1]));
            }
            java.util.StringJoiner items = new java.util.StringJoiner(",");
            for (int i = (p.get("page") - 1) * p.get("size") + 1; i <= Math.min(p.get("total"), p.get("page") * p.get("size")); i++) {
                items.add("item" + i);
            }
            reply(exchange, 200, items.toString());
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Idles the main looper until the condition holds (HTTP results arrive through it), for 10 s at most. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
