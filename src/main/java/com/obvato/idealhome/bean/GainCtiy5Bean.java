package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 5 级节点（小区），districtBeen6 为下级节点
 */
public class GainCtiy5Bean implements Serializable {

    private List<GainCtiy6Bean> districtBeen6;
    private String nodeName;
    private String nodeid;

    public List<GainCtiy6Bean> getDistrictBeen6() {
        return districtBeen6;
    }

    public void setDistrictBeen6(List<GainCtiy6Bean> districtBeen6) {
        this.districtBeen6 = districtBeen6;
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
