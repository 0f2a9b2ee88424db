package com.obvato.idealhome.bean;

/**
 * 取消、评价工单的结果：data.result 为 "1" 表示成功
 */
public class ReportTroubleConfirmBean {

    private String event;
    private ConfirmData data;

    public String getEvent() {
        return event;
    }

    public ConfirmData getData() {
        return data;
    }

    public static class ConfirmData {

        private String result;
        private String message;
        private String msg;

        public String getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getMsg() {
            return msg;
        }
    }
}
