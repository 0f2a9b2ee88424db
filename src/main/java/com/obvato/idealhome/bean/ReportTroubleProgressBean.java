package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 工单详情与处理进度（rest/crmFeedBackInfoJoin/feedBackOrderDetail），scheduleStr 最新的在前
 */
public class ReportTroubleProgressBean {

    private String event;
    private ReportData data;

    public String getEvent() {
        return event;
    }

    public ReportData getData() {
        return data;
    }

    public static class ReportData {

        private String orderNum;
        private String remarks;
        private List<String> imagePathList;
        private List<ScheduleItem> scheduleStr;

        public String getOrderNum() {
            return orderNum;
        }

        public String getRemarks() {
            return remarks;
        }

        public List<String> getImagePathList() {
            return imagePathList;
        }

        public List<ScheduleItem> getScheduleStr() {
            return scheduleStr;
        }

        public static class ScheduleItem {

            private String operateName;
            private String operateDate;

            public String getOperateName() {
                return operateName;
            }

            public String getOperateDate() {
                return operateDate;
            }
        }
    }
}
