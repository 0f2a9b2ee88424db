package com.obvato.idealhome.bean;

import java.util.List;

/**
 * rights/all2 的 data：卡券数与权益分类
 */
public class EquityTypeData {

    private int count;
    private List<EquityType> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EquityType> getList() {
        return list;
    }

    public void setList(List<EquityType> list) {
        this.list = list;
    }
}
