package com.obvato.idealhome.bean;

/**
 * 一条积分记录：createTime "yyyy-MM-dd HH:mm"，integralMsg 以 +/- 开头
 */
public class IntegralRecord {

    private String createTime;
    private String integralMsg;
    private String text;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntegralMsg() {
        return integralMsg;
    }

    public void setIntegralMsg(String integralMsg) {
        this.integralMsg = integralMsg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
