/*
 * Holds only the code and msg of a registration reply, with no user data.
 */
package com.syvania.zhhp.net.response;

public class RegisterResponse {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
