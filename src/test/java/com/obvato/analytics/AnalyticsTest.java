package com.obvato.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;
    private HttpServer collector;
    /** Bodies the collector kept; it answers 500 (and keeps nothing) while failing is set. */
    private final List<JSONObject> bodies = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean failing;
    private volatile int hits;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        drain(); // the app's own start queued Analytics.init on the SDK's thread
        collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/analytics/collect", exchange -> {
            hits++;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            try {
                if (!failing) bodies.add(new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            exchange.sendResponseHeaders(failing ? 500 : 200, -1);
            exchange.close();
        });
        collector.start();
        TaskDispatcher.url = "http://127.0.0.1:" + collector.getAddress().getPort() + "/analytics/collect";
        // the SDK's static state outlives a test: start each one afresh
        Analytics.setEnabled(true);
        AppConfig.appId = "";
        AppConfig.channelId = "Default";
        ReportCore.sending = false;
        EventWriter.getInstance().drain();
        Analytics.init(app, "demo", "store");
        idle();
        // the app's start may have put back a batch its tries failed to send: send it now
        flush();
        AppConfig.lastSendTime = System.currentTimeMillis();
        bodies.clear();
        hits = 0;
    }

    @After
    public void tearDown() {
        collector.stop(0);
    }

    private static void drain() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        new android.os.Handler(SdkCore.workThread.getLooper()).post(done::countDown);
        done.await(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Runs what is queued on the SDK's thread; fails within seconds, rather than waiting without end, if it is blocked. */
    private static void idle() {
        Throwable[] failure = new Throwable[1];
        Thread idler = new Thread(() -> {
            try {
                shadowOf(SdkCore.workThread.getLooper()).idle();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        idler.setDaemon(true);
        idler.start();
        try {
            idler.join(10000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertFalse("the SDK's thread is blocked", idler.isAlive());
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    private List<JSONObject> sent(String type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject body : new ArrayList<>(bodies)) {
            JSONArray events = body.getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).getString("type").equals(type)) found.add(events.getJSONObject(i));
            }
        }
        return found;
    }

    private void flush() {
        EventFlusher.flush();
        idle();
    }

    @Test
    public void startSavesAppIdChannelAndDeviceId() {
        assertEquals("demo", PreferenceUtil.getString(app, AppConfig.PREFS_NAME, AppConfig.PREF_APP_ID, null));
        assertEquals("store", SdkCore.getToken(app));
        String deviceId = SdkCore.getDeviceId(app);
        assertNotNull(deviceId);
        assertEquals(deviceId, SdkCore.getDeviceId(app));
        // SdkCore starts again from the saved analytics app id and channel
        AppConfig.appId = "";
        AppConfig.channelId = "Default";
        SdkCore.initWithChannel(app, "demo", "store");
        idle();
        assertEquals("demo", AppConfig.appId);
        assertEquals("store", AppConfig.channelId);
    }

    @Test
    public void eventIsStoredThenFlushed() throws Exception {
        Map<String, String> values = new HashMap<>();
        values.put("mobile", "13800000000");
        Analytics.onEvent(app, "add_member", "apply", values);
        Analytics.logEvent(app, "add_member", "confirm", values);
        new ReportAgent().reportEvent(app, "open_door", null, null);
        idle();
        assertEquals(0, hits);
        flush();
        List<JSONObject> events = sent("event");
        assertEquals(3, events.size());
        assertEquals("add_member", events.get(0).getString("name"));
        assertEquals("apply", events.get(0).getString("label"));
        assertEquals("13800000000", events.get(0).getJSONObject("values").getString("mobile"));
        assertEquals("confirm", events.get(1).getString("label"));
        assertEquals("open_door", events.get(2).getString("name"));
        JSONObject body = bodies.get(0);
        assertEquals("demo", body.getString("appId"));
        assertEquals("store", body.getString("channel"));
        assertEquals(SdkCore.getDeviceId(app), body.getString("deviceId"));
        flush();
        assertEquals(1, hits);
    }

    @Test
    public void pageViewsAndSessionsAreTracked() throws Exception {
        Analytics.onPageStart(app, "Home");
        Analytics.onPageEnd(app, "Home");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ReportAgent agent = new ReportAgent();
        agent.initActivity(activity, "demo", "store");
        agent.trackActivityPause(activity);
        Analytics.onPageEnd(app, "NeverStarted");
        flush();
        List<JSONObject> pages = sent("page");
        assertEquals(2, pages.size());
        assertEquals("Home", pages.get(0).getString("name"));
        assertTrue(pages.get(0).getJSONObject("values").getLong("duration") >= 0);
        assertEquals(Activity.class.getName(), pages.get(1).getString("name"));
        // both pages fall in the session started with the SDK
        assertEquals(0, sent("session").size());
        assertEquals(PrefsStore.getSessionKey(), pages.get(1).getString("session"));
    }

    @Test
    public void sessionEndsAfterTimeout() throws Exception {
        String first = PrefsStore.getSessionKey();
        PrefsStore.saveEndTime(System.currentTimeMillis() - AppConfig.SESSION_TIMEOUT + 1000);
        Analytics.onPageStart(app, "Home");
        assertEquals(first, PrefsStore.getSessionKey());
        PrefsStore.saveEndTime(System.currentTimeMillis() - AppConfig.SESSION_TIMEOUT - 1);
        Analytics.onPageStart(app, "Home");
        assertNotEquals(first, PrefsStore.getSessionKey());
        flush();
        assertEquals(PrefsStore.getSessionKey(), sent("session").get(0).getString("name"));
    }

    @Test
    public void errorIsReported() throws Exception {
        new ReportAgent().reportError(app, new IllegalStateException("boom"));
        flush();
        JSONObject error = sent("error").get(0);
        assertEquals(IllegalStateException.class.getName(), error.getString("name"));
        assertEquals("boom", error.getString("label"));
        assertTrue(error.getJSONObject("values").getString("stack").contains("boom"));
    }

    @Test
    public void payloadIsEncryptedUnderAppIdAndAppInfoIsRead() throws Exception {
        String encrypted = AesCipher.encrypt("{\"k\":1}");
        assertEquals("{\"k\":1}", AesCipher.decrypt(encrypted));
        byte[] key = MessageDigest.getInstance("SHA-256").digest("demo".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        assertEquals("{\"k\":1}", new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8));

        AppPackageInfo info = AppPackageInfo.getInstance();
        assertEquals(app.getPackageName(), info.getPackageName(app));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode, info.getVersionCode(app));
        assertTrue(LocationUtil.getLocations(app).isEmpty());
        assertEquals("", LocationUtil.getLocationString(app));
    }

    @Test
    public void disabledSdkRecordsNothing() throws Exception {
        Analytics.setEnabled(false);
        Analytics.onEvent(app, "e", "l", null);
        Analytics.onPageStart(app, "Home");
        Analytics.onPageEnd(app, "Home");
        new ReportAgent().reportError(app, new RuntimeException());
        Analytics.setEnabled(true);
        flush();
        assertEquals(0, hits);
    }

    @Test
    public void emptyAppIdKeepsTheSavedOne() {
        Analytics.init(app, "", "store");
        idle();
        assertEquals("demo", new ReportAgent().getAppId(app));
        assertEquals("demo", PreferenceUtil.getString(app, AppConfig.PREFS_NAME, AppConfig.PREF_APP_ID, null));
    }

    @Test
    public void failedFlushIsRetriedThenKept() throws Exception {
        failing = true;
        Analytics.onEvent(app, "kept", null, null);
        flush();
        assertEquals(1 + TaskDispatcher.MAX_RETRIES, hits);
        failing = false;
        flush();
        assertEquals("kept", sent("event").get(0).getString("name"));
    }

    @Test
    public void eventAfterSendIntervalFlushesByItself() throws Exception {
        AppConfig.lastSendTime = System.currentTimeMillis() - AppConfig.SEND_INTERVAL;
        Analytics.onEvent(app, "late", null, null);
        idle();
        assertEquals("late", sent("event").get(0).getString("name"));
    }

    @Test
    public void storeKeepsTheNewestEvents() throws Exception {
        for (int i = 0; i <= AppConfig.MAX_CACHE_SIZE; i++) Analytics.onEvent(app, "e" + i, null, null);
        flush();
        List<JSONObject> events = sent("event");
        assertEquals(AppConfig.MAX_CACHE_SIZE, events.size());
        assertEquals("e1", events.get(0).getString("name"));
    }
}
