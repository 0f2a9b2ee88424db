/*
 * Has the same two-level shape as the card holder, but for AdBean items: the list sits inside
 * data, so while data is null there is no list to read.
 */
package com.obvato.idealhome.bean;

import java.util.List;

public class HomeRightADBean extends BaseBean {

    private HomeRightADData data;

    public HomeRightADData getData() {
        return data;
    }

    public void setData(HomeRightADData data) {
        this.data = data;
    }

    public static class HomeRightADData {
        private List<AdBean> list;

        public List<AdBean> getList() {
            return list;
        }

        public void setList(List<AdBean> list) {
            this.list = list;
        }
    }
}
