package com.obvato.idealhome.bean;

/**
 * A server reply read only for its result code and message.
 */
public class BaseResponse {

    private String event;
    private String message;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
