/*
 * A Runnable that calls the static EventFlusher.flush on whatever thread runs it.
 */
package com.obvato.analytics;

@SuppressWarnings({"ResultOfMethodCallIgnored", "JavaDoc"})
class FlushTask implements Runnable {

    final ReportAgent owner;

    FlushTask(ReportAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EventFlusher.flush();
    }
}
