package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 6 级节点（楼栋），districtBeen7 为下级节点
 */
public class GainCtiy6Bean implements Serializable {

    private List<GainCtiy7Bean> districtBeen7;
    private String nodeName;
    private String nodeid;

    public void setDistrictBeen7(List<GainCtiy7Bean> districtBeen7) {
        this.districtBeen7 = districtBeen7;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }
}
