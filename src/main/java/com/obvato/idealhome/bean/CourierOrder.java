package com.obvato.idealhome.bean;

/**
 * 查件列表的一项（courier/getCourierOrders）：快递公司、单号与最新物流状态
 */
public class CourierOrder {

    private String orderId;
    private String logisticCode;
    private String shipperCode;
    private String logisticName;
    private String logisticImage;
    private String status;
    private String selectTime;
    private String acceptStation;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        this.logisticCode = logisticCode;
    }

    public String getShipperCode() {
        return shipperCode;
    }

    public void setShipperCode(String shipperCode) {
        this.shipperCode = shipperCode;
    }

    public String getLogisticName() {
        return logisticName;
    }

    public void setLogisticName(String logisticName) {
        this.logisticName = logisticName;
    }

    public String getLogisticImage() {
        return logisticImage;
    }

    public void setLogisticImage(String logisticImage) {
        this.logisticImage = logisticImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(String selectTime) {
        this.selectTime = selectTime;
    }

    public String getAcceptStation() {
        return acceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }
}
