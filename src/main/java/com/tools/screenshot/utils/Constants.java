/*
 * Shared intent extra keys; each key's string equals its constant name.
 */
package com.tools.screenshot.utils;

public class Constants {

    public static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
    public static final String EXTRA_IMAGES_DELETED = "EXTRA_IMAGES_DELETED";
    public static final String EXTRA_IMAGES_ADDED = "EXTRA_IMAGES_ADDED";
}
