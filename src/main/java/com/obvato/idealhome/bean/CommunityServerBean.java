/*
 * Holds a community id and a server IP as plain strings; neither is checked for format, so an
 * empty or malformed address passes through unchanged.
 */
package com.obvato.idealhome.bean;

public class CommunityServerBean {

    private String communityId;
    private String serverIp;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
