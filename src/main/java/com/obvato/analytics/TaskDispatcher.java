package com.obvato.analytics;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends the stored events to the collector as one JSON batch. A batch that fails is tried
 * MAX_RETRIES more times (through EventHandler2), then put back in the store (EventHandler).
 */
final class TaskDispatcher {
    /**
     * The collector; the system property "analytics.collector" sets it.
     */
    static String url = System.getProperty("analytics.collector", "http://127.0.0.1:8090/analytics/collect");
    static final int MAX_RETRIES = 2;
    static PendingEvent pending = null;
    private static TaskDispatcher instance;
    final Handler handler = new EventHandler2(SdkCore.workThread.getLooper());

    static synchronized TaskDispatcher getInstance() {
        if (instance == null) {
            instance = new TaskDispatcher();
        }
        return instance;
    }

    void flush() throws JSONException, IOException {
        if (ReportCore.sending) {
            return;
        }
        List<ReportCore.Record> batch;
        ReportCore.Guards.get(1).enter();
        try {
            batch = EventWriter.getInstance().drain();
        } finally {
            ReportCore.Guards.get(1).exit();
        }
        if (batch.isEmpty()) {
            return;
        }
        JSONArray events = new JSONArray();
        for (ReportCore.Record record : batch) {
            events.put(record.toJson());
        }
        JSONObject body = new JSONObject(AppConfig.settings)
                .put("appId", AppConfig.getAppIdFromPrefs(AppConfig.appContext))
                .put("channel", AppConfig.getChannelId(AppConfig.appContext))
                .put("deviceId", DeviceInfo.getDeviceId(AppConfig.appContext))
                .put("sdk", AppConfig.SDK_VERSION)
                .put("events", events);
        dispatch(null, "events", null, url, body.toString().getBytes("UTF-8"), batch, 0, false);
    }

    /**
     * Posts the payload to the URL given as extra; data is the batch it carries.
     */
    void dispatch(String eventId, String eventName, String label, String extra, byte[] payload, Object data, int retryCount, boolean sync) {
        ReportCore.sending = true;
        if (post(extra, payload)) {
            ReportCore.sending = false;
            return;
        }
        PendingEvent event = new PendingEvent();
        event.eventId = eventId;
        event.eventName = eventName;
        event.label = label;
        event.extra = extra;
        event.payload = payload;
        event.data = data;
        event.sync = sync;
        event.retryCount = retryCount + 1;
        if (retryCount < MAX_RETRIES) {
            handler.obtainMessage(0, event).sendToTarget();
        } else {
            ReportCore.sending = false;
            ReportCore.handler.obtainMessage(103, event).sendToTarget();
        }
    }

    private static boolean post(String url, byte[] payload) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", AppConfig.USER_AGENT);
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(payload);
                } finally {
                    out.close();
                }
                boolean sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                return sent;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
