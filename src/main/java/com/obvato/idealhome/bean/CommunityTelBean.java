package com.obvato.idealhome.bean;

/**
 * 社区电话（community/contacts）：type "0" 物业管理，"1" 社区服务，"2" 紧急电话
 */
public class CommunityTelBean {

    private String id;
    private String name;
    private String phone;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
