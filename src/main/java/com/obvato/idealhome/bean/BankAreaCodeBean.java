package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行卡开户地区节点，list 为下级地区
 */
public class BankAreaCodeBean implements Serializable {

    private String nodeid;
    private String nodeName;
    private String displayName;
    private List<BankAreaCodeBean> list;

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<BankAreaCodeBean> getList() {
        return list;
    }

    public void setList(List<BankAreaCodeBean> list) {
        this.list = list;
    }
}
