/*
 * Holds a patch description inside data: an id, a code, a hash and a download address, all strings
 * taken as given. Nothing here downloads the file or checks it against the hash; the values are
 * only carried to whatever reads them. Both data and its fields are null until set.
 */
package com.obvato.idealhome.bean;

public class PatchBean extends BaseBean {

    private PatchData data;

    public PatchData getData() {
        return data;
    }

    public void setData(PatchData data) {
        this.data = data;
    }

    public static class PatchData {

        private String tinkerId;
        private String tinkerCode;
        private String hash;
        private String downloadUrl;

        public String getTinkerId() {
            return tinkerId;
        }

        public void setTinkerId(String tinkerId) {
            this.tinkerId = tinkerId;
        }

        public String getTinkerCode() {
            return tinkerCode;
        }

        public void setTinkerCode(String tinkerCode) {
            this.tinkerCode = tinkerCode;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
