/*
 * Carries the mobile number and password for a login request, stored as given.
 */
package com.syvania.zhhp.net.request;

public class LoginRequest {

    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
