/*
 * Bundles the vCode, vKey and house id strings into one object; the constructor sets all three,
 * and the accessor names keep the fields' lowercase v prefix.
 */
package com.obvato.idealhome.event;

public class OpenDoorEvent {
    private String vCode;
    private String vKey;
    private String houseId;

    public String getvCode() {
        return vCode;
    }

    public OpenDoorEvent(String vCode, String vKey, String houseId) {
        this.vCode = vCode;
        this.vKey = vKey;
        this.houseId = houseId;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getvKey() {
        return vKey;
    }

    public void setvKey(String vKey) {
        this.vKey = vKey;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
