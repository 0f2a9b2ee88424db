package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 快递单号查询结果：物流轨迹
 */
public class SearchDeliveryResultBean implements Serializable {

    private List<SearchCompanyItem> acceptList;

    public List<SearchCompanyItem> getAcceptList() {
        return acceptList;
    }

    public void setAcceptList(List<SearchCompanyItem> acceptList) {
        this.acceptList = acceptList;
    }
}
