package com.obvato.idealhome.config;

/**
 * EventBus 事件：事件码 + 可选数据
 */
public class EventCode<T> {

    private int code;
    private T data;

    public EventCode(int code) {
        this.code = code;
    }

    public EventCode(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
