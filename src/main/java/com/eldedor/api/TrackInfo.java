package com.eldedor.api;

/**
 * One door key (key v2) to play: company code, device key, seed (the key's audio password), the
 * validity (category = start, expireTime = end), tail (the key's code) and note (the device id).
 */
public class TrackInfo {
    public String code;
    private String key;
    private String seed;
    private String category;
    private String expireTime;
    private String tail;
    private String note;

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

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setTail(String tail) {
        this.tail = tail;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
