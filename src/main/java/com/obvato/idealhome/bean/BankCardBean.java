/*
 * Holds bank card details as five string fields, each read and written only through its paired
 * getter and setter; no value is validated or derived, so whatever a caller sets comes back
 * unchanged.
 */
package com.obvato.idealhome.bean;

public class BankCardBean {
    /**
     * Like every other field here, this starts null until its setter is called.
     */
    private String bankNo;
    private String bankBriefCode;
    private String bardName;
    private String bankName;
    private String bardType;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankBriefCode() {
        return bankBriefCode;
    }

    public void setBankBriefCode(String bankBriefCode) {
        this.bankBriefCode = bankBriefCode;
    }

    public String getBardName() {
        return bardName;
    }

    public void setBardName(String bardName) {
        this.bardName = bardName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBardType() {
        return bardType;
    }

    public void setBardType(String bardType) {
        this.bardType = bardType;
    }
}
