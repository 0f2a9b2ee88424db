package com.obvato.idealhome.bean;

/**
 * The wallet balance (purse/balanceInfo).
 */
public class BalanceInfo {

    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
