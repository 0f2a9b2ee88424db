package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 喇叭奖励
 */
public class LabaBean implements Serializable {

    private String type;
    private String score;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
