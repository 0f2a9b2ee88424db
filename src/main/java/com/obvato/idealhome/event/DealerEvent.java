/*
 * Wraps a single CityBean so it can travel as one event object; the bean is stored as given, and
 * the setter replaces it.
 */
package com.obvato.idealhome.event;

import com.obvato.idealhome.bean.CityBean;

public class DealerEvent {
    private CityBean dealerCommunity;

    public DealerEvent(CityBean dealerCommunity) {
        this.dealerCommunity = dealerCommunity;
    }

    public CityBean getDealerCommunity() {
        return dealerCommunity;
    }

    public void setDealerCommunity(CityBean dealerCommunity) {
        this.dealerCommunity = dealerCommunity;
    }
}
