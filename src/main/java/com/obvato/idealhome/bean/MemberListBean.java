/*
 * Stores one person attached to a house, all eight values as strings. The bean can be moved either
 * by Java serialization or as an Android Parcel. The member type is stored as a code and turned
 * into a display label only when read through getMemberTyp, so the raw code is what gets
 * serialized and parcelled. writeToParcel and CREATOR must handle the fields in the same order,
 * because a Parcel records values without names.
 */
package com.obvato.idealhome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 功能: 房屋成员列表
 */

public class MemberListBean implements Serializable, Parcelable {

    private String memberId;            //房屋成员id
    private String memberName;          //房屋成员姓名
    private String memberPhone;         //房屋成员电话号
    private String memberTyp;           //房屋成员类型
    private String memberStatus;        //房屋成员状态
    private String memberAuthorization; //房屋成员权限
    private String memberIdCard;        //成员身份证号码
    private String memberDesc;          //成员描述


    public String getMemberDesc() {
        return memberDesc;
    }

    public void setMemberDesc(String memberDesc) {
        this.memberDesc = memberDesc;
    }

    public String getMemberIdCard() {
        return memberIdCard;
    }

    public void setMemberIdCard(String memberIdCard) {
        this.memberIdCard = memberIdCard;
    }

    public String getMemberAuthorization() {
        return memberAuthorization;
    }

    public void setMemberAuthorization(String memberAuthorization) {
        this.memberAuthorization = memberAuthorization;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns the display label for the stored code; the field itself keeps the code. Codes
     * other than 0 to 5 pass through as stored.
     */
    public String getMemberTyp() {
        // 将类型代码替换为显示文字
        if ("0".equals(memberTyp)) return "业主";
        else if ("1".equals(memberTyp)) return "住户";
        else if ("2".equals(memberTyp)) return "租客";
        else if ("3".equals(memberTyp)) return "其他";
        else if ("4".equals(memberTyp)) return "前业主";
        else if ("5".equals(memberTyp)) return "示例集团员工";
        // A null code matches none of the tests and is returned as null; a label passed to the
        // setter, such as 业主, also comes back unchanged.
        return memberTyp;
    }

    public void setMemberTyp(String memberTyp) {
        this.memberTyp = memberTyp;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhone() {
        return memberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
    }

    /** A member list is handed to AccreditLiveKeyActivity as a parcelable list ("list"). */
    public static final Creator<MemberListBean> CREATOR = new Creator<MemberListBean>() {
        // Rebuilds a member by reading the eight strings in exactly the order writeToParcel wrote
        // them; reading one out of place would put, for example, the phone number into the name.
        @Override
        public MemberListBean createFromParcel(Parcel in) {
            MemberListBean bean = new MemberListBean();
            bean.memberId = in.readString();
            bean.memberName = in.readString();
            bean.memberPhone = in.readString();
            bean.memberTyp = in.readString();
            bean.memberStatus = in.readString();
            bean.memberAuthorization = in.readString();
            bean.memberIdCard = in.readString();
            bean.memberDesc = in.readString();
            return bean;
        }

        @Override
        public MemberListBean[] newArray(int size) {
            return new MemberListBean[size];
        }
    };

    /**
     * Returning 0 tells Android that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields directly, not through getMemberTyp, so the type code "2" is parcelled as
     * "2" rather than as its label 租客, and reading it back gives the same code.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(memberId);
        out.writeString(memberName);
        out.writeString(memberPhone);
        out.writeString(memberTyp);
        out.writeString(memberStatus);
        out.writeString(memberAuthorization);
        out.writeString(memberIdCard);
        out.writeString(memberDesc);
    }
}
