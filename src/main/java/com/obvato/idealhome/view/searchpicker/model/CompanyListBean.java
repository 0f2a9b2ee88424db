package com.obvato.idealhome.view.searchpicker.model;

import java.util.List;

/**
 * The courier company list: all companies (or the search hits) and the recommended ones.
 */
public class CompanyListBean {

    private List<LogisticCompanyBean> resultList;
    private List<LogisticCompanyBean> recommendtList;

    public List<LogisticCompanyBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<LogisticCompanyBean> resultList) {
        this.resultList = resultList;
    }

    public List<LogisticCompanyBean> getRecommendtList() {
        return recommendtList;
    }

    public void setRecommendtList(List<LogisticCompanyBean> recommendtList) {
        this.recommendtList = recommendtList;
    }
}
