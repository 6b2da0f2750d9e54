package com.syvania.zhhp.utils;

public class MyUtil {

    /**
     * 去掉 List.toString() 的方括号和逗号后的空格："[a.jpg, b.jpg]" -> "a.jpg,b.jpg"
     */
    public static String DelSquareBracket(String str) {
        return str.replaceAll("[\\[\\]]", "").replace(", ", ",");
    }
}
