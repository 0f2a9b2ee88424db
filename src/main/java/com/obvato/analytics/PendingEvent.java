/*
 * Mutable event record with string ids and labels, an optional payload and data object, a sync
 * flag and a retry count. EventHandler accepts this type under message code 103.
 */
package com.obvato.analytics;

@SuppressWarnings("JavaDoc")
final class PendingEvent {

    String eventId = null;
    String eventName = null;
    String label = null;
    String category = null;
    String extra = null;
    byte[] payload = null;
    Object data = null;
    boolean sync = false;
    int retryCount = 0;

    PendingEvent() {
    }
}
