package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 4 级节点（街道），districtBeen5 为下级节点
 */
public class GainCtiy4Bean implements Serializable {

    private List<GainCtiy5Bean> districtBeen5;
    private String nodeName;
    private String nodeid;

    public List<GainCtiy5Bean> getDistrictBeen5() {
        return districtBeen5;
    }

    public void setDistrictBeen5(List<GainCtiy5Bean> districtBeen5) {
        this.districtBeen5 = districtBeen5;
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
