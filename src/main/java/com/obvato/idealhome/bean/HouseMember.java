package com.obvato.idealhome.bean;

/**
 * 房屋成员（车禁通知人选择）；isNotice "1" 为通知
 */
public class HouseMember {

    private String memberId;
    private String memberName;
    private String memberType;
    private String isNotice;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }
}
