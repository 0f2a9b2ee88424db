/*
 * Carries either a full address selection or only a relation string, depending on the constructor
 * used. The six-argument constructor fills address name, area, city, community, ids and the int
 * event, leaving relation null. The one-argument constructor sets relation only, so every address
 * field stays null and event stays 0. Receivers therefore need to check which set is filled before
 * reading it.
 */
package com.obvato.idealhome.event;

public class SelectRoodEvent {
    /**
     * Public and also exposed through getEvent and setEvent, so it can be changed either way.
     */
    public int event;
    private String addressName;
    private String areaName;
    private String city;
    private String community;
    private String ids;
    private String relation;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public SelectRoodEvent(String addressName, String areaName, String city, String community, String ids, int event) {
        this.addressName = addressName;
        this.areaName = areaName;
        this.city = city;
        this.community = community;
        this.ids = ids;
        this.event = event;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public SelectRoodEvent(String relation) {
        this.relation = relation;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
