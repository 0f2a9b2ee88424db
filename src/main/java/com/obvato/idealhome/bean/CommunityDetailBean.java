package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * A building, unit or room of a community (address/communityDetail, address/communityHouseDetail). Its name is what
 * a spinner of them shows.
 */
public class CommunityDetailBean implements Serializable {

    private String id;
    private String areaName;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
