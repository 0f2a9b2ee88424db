package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 首页切换小区：user/communityist 返回的小区列表
 */
public class CommunityBeans extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CommunityBean> list;

        public List<CommunityBean> getList() {
            return list;
        }

        public void setList(List<CommunityBean> list) {
            this.list = list;
        }

        public static class CommunityBean {
            private String community;
            private String communityId;

            public String getCommunity() {
                return community;
            }

            public void setCommunity(String community) {
                this.community = community;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }
        }
    }
}
