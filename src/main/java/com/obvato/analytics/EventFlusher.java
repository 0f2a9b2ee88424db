package com.obvato.analytics;

/**
 * Asks TaskDispatcher, on the SDK's work thread, to send the stored events.
 */
final class EventFlusher {
    private EventFlusher() {
    }

    static void flush() {
        AppConfig.lastSendTime = System.currentTimeMillis();
        // a PendingEvent with no payload is a flush request (EventHandler2)
        TaskDispatcher.getInstance().handler.obtainMessage(0, new PendingEvent()).sendToTarget();
    }
}
