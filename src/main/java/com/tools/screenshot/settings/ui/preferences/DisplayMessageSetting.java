/*
 * A settings switch that controls whether a message is shown after a capture. It is stored under
 * one fixed key, and the constructors and the static getter share a single default constant.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class DisplayMessageSetting extends SwitchPreference {

    public static final String KEY = "display_msg_after_capture";
    /**
     * Used both as the fallback in get and as the preference default, so what the screen shows and
     * what callers read stay in step.
     */
    public static final boolean DEFAULT_VALUE = false;

    public static boolean get(SharedPreferences sharedPreferences) {
        // Returns DEFAULT_VALUE (false) until the user flips the switch.
        return sharedPreferences.getBoolean(KEY, DEFAULT_VALUE);
    }

    public DisplayMessageSetting(Context context) {
        super(context);
        initPreference();
    }

    public DisplayMessageSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public DisplayMessageSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    private void initPreference() {
        setKey(KEY);
        setDefaultValue(DEFAULT_VALUE);
    }

}
