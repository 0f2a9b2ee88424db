package com.obvato.idealhome.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一项会员权益（旧版权益页）：actionType "0" 领券，"1" 打开网页，"2" 展开说明；status "1" 可领取
 */
public class MemberEqBean implements Parcelable {

    private String equityid;
    private String status;
    private String name;
    private String title;
    private String effectTime;
    private String expireTime;
    private String img;
    private String rank;
    private String actionType;
    private String actionUrl;
    private String desc;
    private String type;

    public MemberEqBean() {
    }

    protected MemberEqBean(Parcel in) {
        equityid = in.readString();
        status = in.readString();
        name = in.readString();
        title = in.readString();
        effectTime = in.readString();
        expireTime = in.readString();
        img = in.readString();
        rank = in.readString();
        actionType = in.readString();
        actionUrl = in.readString();
        desc = in.readString();
        type = in.readString();
    }

    public static final Creator<MemberEqBean> CREATOR = new Creator<MemberEqBean>() {
        @Override
        public MemberEqBean createFromParcel(Parcel in) {
            return new MemberEqBean(in);
        }

        @Override
        public MemberEqBean[] newArray(int size) {
            return new MemberEqBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(equityid);
        dest.writeString(status);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(effectTime);
        dest.writeString(expireTime);
        dest.writeString(img);
        dest.writeString(rank);
        dest.writeString(actionType);
        dest.writeString(actionUrl);
        dest.writeString(desc);
        dest.writeString(type);
    }

    public String getEquityid() {
        return equityid;
    }

    public void setEquityid(String equityid) {
        this.equityid = equityid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
