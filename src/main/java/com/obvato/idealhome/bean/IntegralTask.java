package com.obvato.idealhome.bean;

/**
 * 赚积分页的一条任务/活动：标题与说明
 */
public class IntegralTask {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
