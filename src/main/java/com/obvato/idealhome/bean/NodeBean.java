package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车位节点（车场/区域/车位），data 为下一级节点
 */
public class NodeBean implements Serializable {

    private String nodeid;
    private String nodename;
    private List<NodeBean> data;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public List<NodeBean> getData() {
        return data;
    }

    public void setData(List<NodeBean> data) {
        this.data = data;
    }
}
