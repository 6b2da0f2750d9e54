/*
 * Lazily created singleton that supplies the Retrofit settings: the base URL, a timeout value of
 * 10000, a JSON media type and cookie persistence turned off.
 */
package com.syvania.zhhp.net;

import com.syvania.mvp.retrofit.RetrofitConfig;

import okhttp3.MediaType;

import org.jetbrains.annotations.NotNull;

public class NetConfig implements RetrofitConfig {

    /**
     * These URLs are public mutable statics. baseUrl() reads the field at call time, so a change
     * only affects configuration read afterwards.
     */
    public static String webUrl = "https://api-host.example/ZHHP/";
    public static String baseUrl = "https://api-host.example/ZHHP/";
    public static String photoUrl="https://api-host.example/ZHHP";
    private static NetConfig config;

    public static NetConfig getInstance() {
        if (config == null) {
            config = new NetConfig();
        }
        return config;
    }

    @NotNull
    @Override
    public String baseUrl() {
        return baseUrl;
    }

    @Override
    public long timeout() {
        return 10000;
    }

    @NotNull
    @Override
    public MediaType mediaType() {
        return MediaType.parse("application/json");
    }

    @Override
    public boolean isCookiePersistence() {
        return false;
    }
}
