/*
 * Holds four server base addresses at the top level, beside whatever BaseBean carries. The fields
 * are public, so a direct field read and the matching getter return the same value. ServiceUrlBean
 * holds the same four names nested under data instead.
 */
package com.obvato.idealhome.bean;

public class HttpBean extends BaseBean {

    public String proServer;
    public String staticServer;
    public String carServer;
    public String doorServer;

    public String getProServer() {
        return proServer;
    }

    public void setProServer(String proServer) {
        this.proServer = proServer;
    }

    public String getStaticServer() {
        return staticServer;
    }

    public void setStaticServer(String staticServer) {
        this.staticServer = staticServer;
    }

    public String getCarServer() {
        return carServer;
    }

    public void setCarServer(String carServer) {
        this.carServer = carServer;
    }

    public String getDoorServer() {
        return doorServer;
    }

    public void setDoorServer(String doorServer) {
        this.doorServer = doorServer;
    }
}
