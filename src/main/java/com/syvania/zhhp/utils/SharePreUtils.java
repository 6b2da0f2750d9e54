/*
 * Static helpers that read and write string and boolean values in one private preferences file,
 * which is fetched by name on every call.
 */
package com.syvania.zhhp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，全部保存在同一个文件中
 */
public class SharePreUtils {
    private static final String NAME = "zhhp_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later get sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
