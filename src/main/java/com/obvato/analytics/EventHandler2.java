/*
 * Runs on the given Looper and acts only on messages whose obj is a PendingEvent. It stores the
 * event in TaskDispatcher.pending, then either flushes when the payload is null, or clears
 * ReportCore.sending and dispatches the event's fields again with its retry count. Any Throwable
 * is swallowed.
 */
package com.obvato.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class EventHandler2 extends Handler {
    EventHandler2(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        try {
            if (message.obj != null && (message.obj instanceof PendingEvent)) {
                TaskDispatcher.pending = (PendingEvent) message.obj;
                int retryAttempts = TaskDispatcher.pending.retryCount;
                if (TaskDispatcher.pending.payload == null) {
                    TaskDispatcher.getInstance().flush();
                    return;
                }
                ReportCore.sending = false;
                TaskDispatcher.getInstance().dispatch(TaskDispatcher.pending.eventId, TaskDispatcher.pending.eventName, TaskDispatcher.pending.label, TaskDispatcher.pending.extra, TaskDispatcher.pending.payload, TaskDispatcher.pending.data, retryAttempts, TaskDispatcher.pending.sync);
            }
        } catch (Throwable th) {
        }
    }
}
