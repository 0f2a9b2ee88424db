package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 语音键
 */
public class VoiceKeyBean implements Serializable {

    private String code;
    private String key;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
