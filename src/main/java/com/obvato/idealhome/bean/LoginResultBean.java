/*
 * Holds a login reply: data carries the token together with the user details as a
 * UserInformationBean.DataBean, while signcode sits beside data at the top level rather than
 * inside it. Both nested values are null until set.
 */
package com.obvato.idealhome.bean;

public class LoginResultBean extends BaseBean {

    private LoginResultData data;
    private String signcode;

    public LoginResultData getData() {
        return data;
    }

    public void setData(LoginResultData data) {
        this.data = data;
    }

    public String getSigncode() {
        return signcode;
    }

    public void setSigncode(String signcode) {
        this.signcode = signcode;
    }

    public static class LoginResultData {

        private String token;
        private UserInformationBean.DataBean userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInformationBean.DataBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInformationBean.DataBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
