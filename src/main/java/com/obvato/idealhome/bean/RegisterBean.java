package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A room and the residents applied for on it, as sent to user/submitUserInfo.
 */
public class RegisterBean implements Serializable {

    private String roomId;
    private List<Residents> residents = new ArrayList<>();

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<Residents> getResidents() {
        return residents;
    }
}
