package com.obvato.idealhome.bean;

import java.util.List;

/**
 * 邀请统计：邀请人数、所得积分与邀请记录
 */
public class InviteStats {

    private String people;
    private String credit;
    private List<InviteBean> list;

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public List<InviteBean> getList() {
        return list;
    }

    public void setList(List<InviteBean> list) {
        this.list = list;
    }
}
