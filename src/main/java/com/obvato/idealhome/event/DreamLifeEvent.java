/*
 * Carries a message, an int code and up to two payloads in public fields that callers may read or
 * overwrite directly.
 */
package com.obvato.idealhome.event;

public class DreamLifeEvent {
    public String eventMsg;
    public int event;
    public Object eventData;
    public String reason;
    public Object eventData2;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DreamLifeEvent(String eventMsg, int event, Object eventData,String reason) {
        this.eventMsg = eventMsg;
        this.event = event;
        this.eventData = eventData;
        this.reason = reason;
    }

    /**
     * If the fourth argument is a String or null, Java picks the reason constructor instead,
     * because String is more specific than Object; cast the argument to Object to reach this one.
     */
    public DreamLifeEvent(String eventMsg, int event, Object eventData, Object eventData2) {
        this.eventMsg = eventMsg;
        this.event = event;
        this.eventData = eventData;
        this.eventData2 = eventData2;
    }

    public DreamLifeEvent() {

    }
}
