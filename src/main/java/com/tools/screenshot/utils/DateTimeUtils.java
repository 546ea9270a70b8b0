/*
 * Formats epoch milliseconds as date and time in the default locale's default style.
 */
package com.tools.screenshot.utils;

import java.text.DateFormat;
import java.util.Date;

public class DateTimeUtils {

    public static String getDateTime(long timeMillis) {
        return DateFormat.getDateTimeInstance().format(new Date(timeMillis));
    }
}
