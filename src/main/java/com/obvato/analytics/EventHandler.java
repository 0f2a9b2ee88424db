/*
 * Runs on the Looper passed to the constructor and hands queued items to the EventWriter
 * singleton. Message code 102 carries a ReportCore.Record and 103 carries a PendingEvent; any
 * other code, or a payload of the wrong type, is dropped. Write errors are swallowed, so one
 * failed write does not stop later messages.
 */
package com.obvato.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions", "StatementWithEmptyBody"})
final class EventHandler extends Handler {

    EventHandler(Looper looper) {
        super(looper);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:  {
                if (msg.obj != null && msg.obj instanceof ReportCore.Record) {
                    ReportCore.Record record = (ReportCore.Record)msg.obj;
                    // Guard 1 brackets each record write. exit comes after the catch, so it
                    // follows enter even when the write throws.
                    ReportCore.Guards.get(1).enter();
                    try {
                        EventWriter.getInstance().write(record);
                    } catch (Throwable ignored) {
                    }
                    ReportCore.Guards.get(1).exit();
                }
                break;
            }
            case 103:  {
                // Pending events are written without taking a guard, unlike records.
                if (msg.obj != null && msg.obj instanceof PendingEvent) {
                    PendingEvent event = (PendingEvent)msg.obj;
                    try {
                        EventWriter.getInstance().write(event);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
        }
    }
}
