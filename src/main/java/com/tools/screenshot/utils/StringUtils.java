/*
 * Null-tolerant emptiness check: null and "" are empty, whitespace is not.
 */
package com.tools.screenshot.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
