package com.obvato.idealhome.bean;

/**
 * 用户的车辆（car/getCarGrantListByHouseId 列表项）
 */
public class CarBean {

    private String carId;
    private String carNumber;
    private String carName;
    private String carState;
    private String carAddress;
    private String carValidity;
    private String startTime;
    private String endTime;
    private String isOpen;
    private String notifyMembers;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getCarValidity() {
        return carValidity;
    }

    public void setCarValidity(String carValidity) {
        this.carValidity = carValidity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getNotifyMembers() {
        return notifyMembers;
    }

    public void setNotifyMembers(String notifyMembers) {
        this.notifyMembers = notifyMembers;
    }
}
