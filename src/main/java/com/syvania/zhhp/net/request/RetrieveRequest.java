/*
 * Carries a mobile number with newPwd and textPwd for a password reset, and, unlike the change
 * request, it has no old password and no uuid.
 */
package com.syvania.zhhp.net.request;

public class RetrieveRequest {

    private String mobile;
    private String newPwd;
    private String textPwd;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setTextPwd(String textPwd) {
        this.textPwd = textPwd;
    }
}
