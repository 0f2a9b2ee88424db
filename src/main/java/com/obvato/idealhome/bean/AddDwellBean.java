package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The people living in a room, as sent to user/submitPeopleInfo.
 */
public class AddDwellBean implements Serializable {

    private String roomId;
    private List<UpDwellHouseBean> upDwellHouseList;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<UpDwellHouseBean> getUpDwellHouseList() {
        return upDwellHouseList;
    }

    public void setUpDwellHouseList(List<UpDwellHouseBean> upDwellHouseList) {
        this.upDwellHouseList = upDwellHouseList;
    }
}
