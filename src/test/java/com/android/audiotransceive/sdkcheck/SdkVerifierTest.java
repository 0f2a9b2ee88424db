package com.android.audiotransceive.sdkcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.audiotransceive.prefs.PrefsStore;
import com.brabevel.common.LocalServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkVerifierTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefsStore prefs = new PrefsStore(context);
    private final List<Boolean> results = new ArrayList<>();

    @After
    public void clearServer() {
        System.clearProperty("audiotransceive.verify.url");
    }

    private void store(long timestamp, int limitDays) {
        prefs.putLong2("CARDUO_AUDIO_SHARED_KEY", timestamp);
        prefs.putInt2("CARDUO_AUDIO_SHARED_KEY2", limitDays);
    }

    @Test
    public void verifyAsksTheServerAndWithNothingAnsweringRefuses() throws Exception {
        AudioSdkVerifier.verify(context, results::add);
        LocalServer.await(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(false), results);
        assertFalse(CarduoSdkVerifier.isSdkUsable(context));
    }

    @Test
    public void storedTimestampCountsOnlyWithinTheLimitAndBeforeNow() {
        long now = System.currentTimeMillis();
        assertFalse(SdkVerifier.isSdkUsable2(context));
        store(now - DAY, 7);
        assertTrue(SdkVerifier.isSdkUsable2(context));
        store(now - 8 * DAY, 7);
        assertFalse(SdkVerifier.isSdkUsable2(context));
        store(now + 60000, 7);
        assertFalse(SdkVerifier.isSdkUsable2(context));
        store(now - DAY, 0);
        assertFalse(SdkVerifier.isSdkUsable2(context));
    }

    @Test
    public void aValidCacheAnswersAtOnceAndTheServersRefusalClearsIt() throws Exception {
        final String[] sent = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/VerifySDK", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                sent[0] = body.toString("UTF-8");
            }
            byte[] answer = "{\"State\":3,\"Value\":\"\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            System.setProperty("audiotransceive.verify.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            store(System.currentTimeMillis() - DAY, 7);
            SdkVerifier.verify(context, results::add);
            assertEquals(Collections.singletonList(true), results);
            LocalServer.await(() -> !SdkVerifier.isSdkUsable2(context));
            assertEquals(-1, prefs.getLong2("CARDUO_AUDIO_SHARED_KEY"));
            assertEquals(new HashSet<>(Arrays.asList("Name=com.obvato.idealhome", "Code=")), new HashSet<>(Arrays.asList(sent[0].split("&"))));
            assertEquals(Collections.singletonList(true), results);
        } finally {
            server.stop(0);
        }
    }
}
