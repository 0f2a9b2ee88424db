package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 3 级节点（区），districtBeen4 为下级节点
 */
public class GainCtiy3Bean implements Serializable {

    private List<GainCtiy4Bean> districtBeen4;
    private String nodeName;
    private String nodeid;

    public List<GainCtiy4Bean> getDistrictBeen4() {
        return districtBeen4;
    }

    public void setDistrictBeen4(List<GainCtiy4Bean> districtBeen4) {
        this.districtBeen4 = districtBeen4;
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
