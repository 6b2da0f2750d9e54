/*
 * Request bean holding a mobile number and two password fields. Static helpers build one object,
 * or a list of them, from a JSON string through Gson.
 */
package com.syvania.zhhp.net.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RegisterRequest {

    private String mobile;
    private String user_pwd;
    private String text_pwd;

    public static List<RegisterRequest> arrayRegisterRequestFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds RegisterRequest items rather than maps.
        Type listType = new TypeToken<ArrayList<RegisterRequest>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException; each call creates a new Gson instance.
     */
    public static RegisterRequest objectFromData(String str) {

        return new Gson().fromJson(str, RegisterRequest.class);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getText_pwd() {
        return text_pwd;
    }

    public void setText_pwd(String text_pwd) {
        this.text_pwd = text_pwd;
    }
}
