/*
 * Bundles oldPwd, newPwd, textPwd and the user's uuid for a password change request; each setter
 * stores its value as given, without any check.
 */
package com.syvania.zhhp.net.request;

public class ChangePwdRequest {

    private String oldPwd;
    private String newPwd;
    private String textPwd;
    private String uuid;

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setTextPwd(String textPwd) {
        this.textPwd = textPwd;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
