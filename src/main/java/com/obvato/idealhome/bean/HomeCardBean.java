/*
 * Carries a list of KaquanBean nested one level down, first data and then list, beside whatever
 * BaseBean holds; both levels stay null until their setters are called.
 */
package com.obvato.idealhome.bean;

import java.util.List;

public class HomeCardBean extends BaseBean {

    private HomeCardData data;

    public HomeCardData getData() {
        return data;
    }

    public void setData(HomeCardData data) {
        this.data = data;
    }

    public static class HomeCardData {
        private List<KaquanBean> list;

        public List<KaquanBean> getList() {
            return list;
        }

        public void setList(List<KaquanBean> list) {
            this.list = list;
        }
    }
}
