/*
 * Wraps a list of RoomMegeBean that starts empty, so a fresh instance returns an empty list,
 * though setList can replace it with null.
 */
package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//房屋信息历史记录s
public class RoomMegeBeanList implements Serializable {

    private List<RoomMegeBean> list = new ArrayList<>();   //房屋信息列表

    public List<RoomMegeBean> getList() {
        return list;
    }

    public void setList(List<RoomMegeBean> list) {
        this.list = list;
    }
}
