package com.obvato.analytics;

import java.util.UUID;

/**
 * Sessions: a new one starts (and is recorded) unless the app was active within
 * AppConfig.SESSION_TIMEOUT.
 */
final class Session {
    private Session() {
    }

    static void start() {
        long now = System.currentTimeMillis();
        if (PrefsStore.getSessionKey() == null || now - PrefsStore.getEndTime() > AppConfig.SESSION_TIMEOUT) {
            String key = UUID.randomUUID().toString();
            PrefsStore.saveSessionKey(key);
            PrefsStore.saveStartTime(now);
            ReportCore.record("session", key, null, null);
        }
        PrefsStore.saveEndTime(now);
    }
}
