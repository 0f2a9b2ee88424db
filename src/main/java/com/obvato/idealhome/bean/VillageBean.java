package com.obvato.idealhome.bean;

/**
 * 房屋所在社区（newspaperReport/getVillageIdByHouseId）
 */
public class VillageBean {

    private String villageId;

    public String getVillageId() {
        return villageId;
    }

    public void setVillageId(String villageId) {
        this.villageId = villageId;
    }
}
