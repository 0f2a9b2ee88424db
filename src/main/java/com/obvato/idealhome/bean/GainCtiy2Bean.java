package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 2 级节点（市），districtBeen3 为下级节点
 */
public class GainCtiy2Bean implements Serializable {

    private List<GainCtiy3Bean> districtBeen3;
    private String nodeName;
    private String nodeid;

    public List<GainCtiy3Bean> getDistrictBeen3() {
        return districtBeen3;
    }

    public void setDistrictBeen3(List<GainCtiy3Bean> districtBeen3) {
        this.districtBeen3 = districtBeen3;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }
}
