/*
 * Validates mobile numbers: null is false, and the anchored pattern needs exactly eleven digits
 * beginning with 1.
 */
package com.syvania.zhhp.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegExUtils {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean verifyMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
