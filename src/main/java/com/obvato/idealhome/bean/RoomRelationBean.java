/*
 * Links a room id to a relation string and the fwdz value, all stored as plain strings with no
 * checks.
 */
package com.obvato.idealhome.bean;

public class RoomRelationBean {
    private String fwdz;
    private String relation;
    private String roomId;

    public String getFwdz() {
        return fwdz;
    }

    public void setFwdz(String fwdz) {
        this.fwdz = fwdz;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
