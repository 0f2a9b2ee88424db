package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 城市/小区节点，list 为下级节点
 */
public class CityBean {

    private String nodeid;
    private String displayName;
    private List<CityBean> list;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<CityBean> getList() {
        return list;
    }

    public void setList(List<CityBean> list) {
        this.list = list;
    }
}
