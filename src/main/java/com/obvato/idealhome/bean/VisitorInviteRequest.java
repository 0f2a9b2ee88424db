package com.obvato.idealhome.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An invitation sent to visitor/visitorInvite: the house, the dates and the visitors.
 */
public class VisitorInviteRequest {

    private String houseId;
    private String startDateTime;
    private String endDateTime;
    private List<VisitorBean> visitorList = new ArrayList<>();

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public List<VisitorBean> getVisitorList() {
        return visitorList;
    }

    public void setVisitorList(List<VisitorBean> visitorList) {
        this.visitorList = visitorList;
    }
}
