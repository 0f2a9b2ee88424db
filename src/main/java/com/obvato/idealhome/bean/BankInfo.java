package com.obvato.idealhome.bean;

/**
 * 可绑定的银行（purse/getBanks）；下拉框按 toString 显示银行名
 */
public class BankInfo {

    private String bankNo;
    private String bankName;

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public String toString() {
        return bankName;
    }
}
