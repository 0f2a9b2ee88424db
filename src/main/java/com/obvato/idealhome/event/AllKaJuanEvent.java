package com.obvato.idealhome.event;

/**
 * 卡券列表需刷新
 */
public class AllKaJuanEvent {

    private String type;

    public AllKaJuanEvent(String type) {
        this.type = type;
    }
}
