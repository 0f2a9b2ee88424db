/*
 * Holds the state of a province-to-room address selection: region, community and building-part
 * lists, plus one int position per level. The constructor creates every list empty, and all
 * positions start at 0, the Java default for int fields. clear() empties every list in place and
 * resets every position to 0, returning the object to its constructed state unless a setter
 * replaced a list. The class is Serializable, so the whole selection can be written out and read
 * back as one object.
 */
package com.obvato.idealhome.bean.state;

import com.obvato.idealhome.bean.CommunityBean;
import com.obvato.idealhome.bean.CommunityDetailBean;
import com.obvato.idealhome.bean.RegionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegisterHouseInfoState implements Serializable {
    private List<RegionBean> dictList; //所有省
    private List<RegionBean> dictCityList; // 所在省的所有市
    private List<CommunityBean> communityCityList; // 所在市的所有小区
    private List<CommunityDetailBean> floorList; // 所有栋
    private List<CommunityDetailBean> unityList; // 所有单元
    private List<CommunityDetailBean> roomList; // 所有室

    /**
     * tUnityList and tRoomList are kept apart from unityList and roomList, and nothing in this
     * class copies between them; each list changes only through its own setter or through callers
     * mutating a returned list.
     */
    private List<CommunityDetailBean> tUnityList; // 所有单元
    private List<CommunityDetailBean> tRoomList; // 所有室

    /**
     * Positions are plain ints with no bounds check against any list. After clear() every position
     * is 0 while every list is empty, so using a position as an index at that point would be out
     * of range.
     */
    private int provincePos; // 省
    private int cityPos; // 市
    private int communityPos; // 小区
    private int buildPos; // 栋
    private int unityPos; // 单元
    private int roomPos; // 室

    public List<RegionBean> getDictList() {
        return dictList;
    }

    public void setDictList(List<RegionBean> dictList) {
        this.dictList = dictList;
    }

    public List<RegionBean> getDictCityList() {
        return dictCityList;
    }

    public void setDictCityList(List<RegionBean> dictCityList) {
        this.dictCityList = dictCityList;
    }

    public List<CommunityBean> getCommunityCityList() {
        return communityCityList;
    }

    public void setCommunityCityList(List<CommunityBean> communityCityList) {
        this.communityCityList = communityCityList;
    }

    public List<CommunityDetailBean> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<CommunityDetailBean> floorList) {
        this.floorList = floorList;
    }

    public List<CommunityDetailBean> getUnityList() {
        return unityList;
    }

    public void setUnityList(List<CommunityDetailBean> unityList) {
        this.unityList = unityList;
    }

    public List<CommunityDetailBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<CommunityDetailBean> roomList) {
        this.roomList = roomList;
    }

    public int getProvincePos() {
        return provincePos;
    }

    public void setProvincePos(int provincePos) {
        this.provincePos = provincePos;
    }

    public int getCityPos() {
        return cityPos;
    }

    public void setCityPos(int cityPos) {
        this.cityPos = cityPos;
    }

    public int getCommunityPos() {
        return communityPos;
    }

    public void setCommunityPos(int communityPos) {
        this.communityPos = communityPos;
    }

    public int getBuildPos() {
        return buildPos;
    }

    public void setBuildPos(int buildPos) {
        this.buildPos = buildPos;
    }

    public int getUnityPos() {
        return unityPos;
    }

    public void setUnityPos(int unityPos) {
        this.unityPos = unityPos;
    }

    public int getRoomPos() {
        return roomPos;
    }

    public void setRoomPos(int roomPos) {
        this.roomPos = roomPos;
    }

    /**
     * Only the lists are created here; the positions keep Java's default value of 0.
     */
    public RegisterHouseInfoState() {
        dictList = new ArrayList<>();
        dictCityList = new ArrayList<>();
        communityCityList = new ArrayList<>();
        floorList = new ArrayList<>();
        unityList = new ArrayList<>();
        roomList = new ArrayList<>();

        tUnityList = new ArrayList<>();
        tRoomList = new ArrayList<>();
    }

    public List<CommunityDetailBean> gettUnityList() {
        return tUnityList;
    }

    public void settUnityList(List<CommunityDetailBean> tUnityList) {
        this.tUnityList = tUnityList;
    }

    public List<CommunityDetailBean> gettRoomList() {
        return tRoomList;
    }

    public void settRoomList(List<CommunityDetailBean> tRoomList) {
        this.tRoomList = tRoomList;
    }

    /**
     * Clears lists in place, so lists handed out earlier by getters become empty too. A null
     * stored through a setter makes this throw NullPointerException before the later lists and all
     * positions are reset. For example, if tRoomList is null, the other seven lists are emptied
     * but every position keeps its old value.
     */
    public void clear() {
        dictList.clear();
        dictCityList.clear();
        communityCityList.clear();
        floorList.clear();
        unityList.clear();
        roomList.clear();
        tUnityList.clear();
        tRoomList.clear();

        provincePos = 0;
        cityPos = 0;
        communityPos = 0;
        buildPos = 0;
        unityPos = 0;
        roomPos = 0;
    }
}
