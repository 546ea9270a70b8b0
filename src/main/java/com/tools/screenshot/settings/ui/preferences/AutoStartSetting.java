/*
 * A settings switch that turns automatic start of the service on or off. It is stored under one
 * fixed key and is off by default. Each constructor sets that key and default, so the switch on
 * the settings screen and the static getter always read the same value.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class AutoStartSetting extends SwitchPreference {

    public static final String KEY = "auto_start_service";

    /**
     * Reads the switch without building a preference; returns false when nothing has been saved
     * yet.
     */
    public static boolean get(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(KEY, false);
    }

    public AutoStartSetting(Context context) {
        super(context);
        initPreference();
    }

    public AutoStartSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public AutoStartSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    private void initPreference() {
        setKey(KEY);
        setDefaultValue(false);
    }

}
