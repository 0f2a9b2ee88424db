package com.obvato.idealhome.bean;

import java.io.Serializable;

/**
 * A community of a city (address/community). Its name is what a spinner of communities shows.
 */
public class CommunityBean implements Serializable {

    private String id;
    private String communityName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    @Override
    public String toString() {
        return communityName;
    }
}
