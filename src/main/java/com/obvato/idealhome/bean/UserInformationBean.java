package com.obvato.idealhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息（user/cacheInfo.do 返回），也作为 EventBus 事件发出
 */
public class UserInformationBean implements Serializable {

    private String event;
    private String message;
    private DataBean data;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String dataMd5Code;
        private UserInfoBean userInfo;
        private List<HouseinfolistBean> houseinfolist;

        public String getDataMd5Code() {
            return dataMd5Code;
        }

        public void setDataMd5Code(String dataMd5Code) {
            this.dataMd5Code = dataMd5Code;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public List<HouseinfolistBean> getHouseinfolist() {
            return houseinfolist;
        }

        public void setHouseinfolist(List<HouseinfolistBean> houseinfolist) {
            this.houseinfolist = houseinfolist;
        }

        /**
         * 用户信息：字段同 bean.UserInfoBean，另有 communityId、ap0006
         */
        public static class UserInfoBean extends com.obvato.idealhome.bean.UserInfoBean {

            private String communityId;
            private String ap0006;

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getAp0006() {
                return ap0006;
            }

            public void setAp0006(String ap0006) {
                this.ap0006 = ap0006;
            }
        }

        public static class HouseinfolistBean implements Serializable {

            private String houseid;
            private String houseAddressName;
            private String houseStatus;
            private String houseValidity;
            private String communityId;
            private String userRole;
            private String status;
            private String keyVersion;
            private String sipUser;
            private String sipPassWord;
            private String sipSwitch;
            private VoiceKeyBean voiceKey;
            private List<BlueKeyBean> blueKeys;
            private List<NewVoiceKeyBean> newVoiceKey;

            public String getHouseid() {
                return houseid;
            }

            public void setHouseid(String houseid) {
                this.houseid = houseid;
            }

            public String getHouseAddressName() {
                return houseAddressName;
            }

            public void setHouseAddressName(String houseAddressName) {
                this.houseAddressName = houseAddressName;
            }

            public String getHouseStatus() {
                return houseStatus;
            }

            public void setHouseStatus(String houseStatus) {
                this.houseStatus = houseStatus;
            }

            public String getHouseValidity() {
                return houseValidity;
            }

            public void setHouseValidity(String houseValidity) {
                this.houseValidity = houseValidity;
            }

            public String getCommunityId() {
                return communityId;
            }

            public void setCommunityId(String communityId) {
                this.communityId = communityId;
            }

            public String getUserRole() {
                return userRole;
            }

            public void setUserRole(String userRole) {
                this.userRole = userRole;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getKeyVersion() {
                return keyVersion;
            }

            public void setKeyVersion(String keyVersion) {
                this.keyVersion = keyVersion;
            }

            public String getSipUser() {
                return sipUser;
            }

            public void setSipUser(String sipUser) {
                this.sipUser = sipUser;
            }

            public String getSipPassWord() {
                return sipPassWord;
            }

            public void setSipPassWord(String sipPassWord) {
                this.sipPassWord = sipPassWord;
            }

            public String getSipSwitch() {
                return sipSwitch;
            }

            public void setSipSwitch(String sipSwitch) {
                this.sipSwitch = sipSwitch;
            }

            public VoiceKeyBean getVoiceKey() {
                return voiceKey;
            }

            public void setVoiceKey(VoiceKeyBean voiceKey) {
                this.voiceKey = voiceKey;
            }

            public List<BlueKeyBean> getBlueKeys() {
                return blueKeys;
            }

            public void setBlueKeys(List<BlueKeyBean> blueKeys) {
                this.blueKeys = blueKeys;
            }

            public List<NewVoiceKeyBean> getNewVoiceKey() {
                return newVoiceKey;
            }

            public void setNewVoiceKey(List<NewVoiceKeyBean> newVoiceKey) {
                this.newVoiceKey = newVoiceKey;
            }

            public static class NewVoiceKeyBean implements Serializable {

                private String companyCode;
                private String deviceCode;
                private String audioPwd;
                private String startTime;
                private String endTime;
                private String code;
                private String deviceId;
                private String desc;

                public String getCompanyCode() {
                    return companyCode;
                }

                public void setCompanyCode(String companyCode) {
                    this.companyCode = companyCode;
                }

                public String getDeviceCode() {
                    return deviceCode;
                }

                public void setDeviceCode(String deviceCode) {
                    this.deviceCode = deviceCode;
                }

                public String getAudioPwd() {
                    return audioPwd;
                }

                public void setAudioPwd(String audioPwd) {
                    this.audioPwd = audioPwd;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }
    }
}
