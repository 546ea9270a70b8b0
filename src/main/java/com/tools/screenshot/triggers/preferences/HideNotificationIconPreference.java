/*
 * Wraps the boolean entry under KEY in the given SharedPreferences through BoolPreference, which
 * is constructed with false here.
 */
package com.tools.screenshot.triggers.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class HideNotificationIconPreference extends BoolPreference {
    public static final String KEY = "hide_notification_icon_preference";

    public HideNotificationIconPreference(SharedPreferences preferences) {
        super(preferences, KEY, false);
    }
}
