/*
 * Pairs a dealer status with a merchant name, both stored unchecked as strings; the constructor
 * sets both, and the setters can change either afterwards.
 */
package com.obvato.idealhome.event;

public class InformationEvent {
    private String dealerStatus ;
    private String merchantName ;

    public InformationEvent (String dealerStatus, String merchantName){
        this.dealerStatus = dealerStatus;
        this.merchantName = merchantName;
    }

    public String getDealerStatus() {
        return dealerStatus;
    }

    public void setDealerStatus(String dealerStatus) {
        this.dealerStatus = dealerStatus;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
