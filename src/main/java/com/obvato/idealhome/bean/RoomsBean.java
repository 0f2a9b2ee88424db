/*
 * Holds a room id with a relation value and a description, all strings. Nothing ties relationDesc
 * to relation, so changing one leaves the other as it was, and keeping them matched is up to the
 * caller.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;

public class RoomsBean implements Serializable {

    private String relationDesc;
    private String roomid;
    private String relation;

    public String getRelationDesc() {
        return relationDesc;
    }

    public void setRelationDesc(String relationDesc) {
        this.relationDesc = relationDesc;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
