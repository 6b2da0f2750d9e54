/*
 * Holds a login reply: code and msg, plus one info object with the user's uuid, roleName, mobile
 * and logo.
 */
package com.syvania.zhhp.net.response;

public class LoginResponse {

    private String code;
    private String msg;
    /**
     * info is a single object, not a list, and stays null if the reply never filled it in.
     */
    private InfoBean info;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String uuid;
        private String roleName;
        private String mobile;
        private String logo;

        public String getUuid() {
            return uuid;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLogo() {
            return logo;
        }
    }
}
