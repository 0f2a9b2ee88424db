package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 报事报修工单列表（rest/crmFeedBackInfoJoin/feedBackOrderList）
 */
public class ReportTroubleListBean {

    private String event;
    private ReportTroubleListData data;

    public String getEvent() {
        return event;
    }

    public ReportTroubleListData getData() {
        return data;
    }

    public static class ReportTroubleListData {

        private List<ReportTroubleItem> result;

        public List<ReportTroubleItem> getResult() {
            return result;
        }

        /**
         * stateId: 1、2 未完成，3、5 已完成，4 已评价，6 已取消
         */
        public static class ReportTroubleItem {

            private String orderId;
            private String orderNum;
            private String serviceName;
            private String stateId;
            private String address;
            private String createDate;

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getServiceName() {
                return serviceName;
            }

            public String getStateId() {
                return stateId;
            }

            public String getAddress() {
                return address;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
