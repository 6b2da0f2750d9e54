/*
 * Application subclass exposing process-wide statics: a debug flag fixed at true and the logged-in
 * user's info, which is null until assigned.
 */
package com.syvania.zhhp.base;

import android.app.Application;

import com.syvania.zhhp.net.response.LoginResponse;

public class ThisApp extends Application {

    public static final boolean isDebug = true;

    public static LoginResponse.InfoBean userInfo=null;

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
