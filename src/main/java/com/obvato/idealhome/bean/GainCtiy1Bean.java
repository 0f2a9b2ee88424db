package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第 1 级节点（省/直辖市），districtBeen2 为下级节点
 */
public class GainCtiy1Bean implements Serializable {

    private List<GainCtiy2Bean> districtBeen2;
    private String nodeName;
    private String nodeid;

    public List<GainCtiy2Bean> getDistrictBeen2() {
        return districtBeen2;
    }

    public void setDistrictBeen2(List<GainCtiy2Bean> districtBeen2) {
        this.districtBeen2 = districtBeen2;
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
