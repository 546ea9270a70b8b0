/*
 * Turns any object into text for logging, with null shown as the word null.
 */
package com.tools.screenshot.utils;

public class ObjectUtils {
    private ObjectUtils() {}

    public static String getString(Object obj) {
        return obj != null ? obj.toString() : "null";
    }
}
