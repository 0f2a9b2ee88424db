package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * 地址树第 7 级节点（单元）
 */
public class GainCtiy7Bean implements Serializable {

    private String nodeName;
    private String nodeid;

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }
}
