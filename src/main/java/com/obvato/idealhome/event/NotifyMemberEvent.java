package com.obvato.idealhome.event;

/**
 * 已通知的成员名单
 */
public class NotifyMemberEvent {

    private String members;

    public NotifyMemberEvent(String members) {
        this.members = members;
    }

    public String getMembers() {
        return members;
    }
}
