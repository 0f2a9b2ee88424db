/*
 * Holds four server addresses nested under data, beside whatever BaseBean carries. They are stored
 * exactly as given: there are no URL checks and no trailing-slash handling, and any field left
 * unset stays null. HttpBean holds the same four names flat at the top level, so moving values
 * between the two means copying each one.
 */
package com.obvato.idealhome.bean;

public class ServiceUrlBean extends BaseBean {

    private ServiceUrlData data;

    public ServiceUrlData getData() {
        return data;
    }

    public void setData(ServiceUrlData data) {
        this.data = data;
    }

    public static class ServiceUrlData {

        private String doorServer;//idealhome-server
        private String carServer;//owner-everything
        private String staticServer;//静态托管
        private String proServer;//provider监管平台

        public String getDoorServer() {
            return doorServer;
        }

        public void setDoorServer(String doorServer) {
            this.doorServer = doorServer;
        }

        public String getCarServer() {
            return carServer;
        }

        public void setCarServer(String carServer) {
            this.carServer = carServer;
        }

        public String getStaticServer() {
            return staticServer;
        }

        public void setStaticServer(String staticServer) {
            this.staticServer = staticServer;
        }

        public String getProServer() {
            return proServer;
        }

        public void setProServer(String proServer) {
            this.proServer = proServer;
        }
    }
}
