/*
 * Holds a list of VipChoiceNessBean inside data, with signcode set beside data at the top level;
 * both are null until set. VipRightsEntry is a nested class that declares no members.
 */
package com.obvato.idealhome.bean;

import java.util.List;

public class VipRightsBean extends BaseBean {

    private VipRightsData data;
    private String signcode;

    public VipRightsData getData() {
        return data;
    }

    public void setData(VipRightsData data) {
        this.data = data;
    }

    public String getSigncode() {
        return signcode;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    public static class VipRightsData {
        private List<VipChoiceNessBean> list;

        public List<VipChoiceNessBean> getList() {
            return list;
        }

        public void setList(List<VipChoiceNessBean> list) {
            this.list = list;
        }

        public static class VipRightsEntry {
        }
    }
}
