/*
 * A settings switch for playing a sound after a capture. It is stored under one key with a shared
 * default of off, which both the getter and the constructors use.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class PlaySoundSetting extends SwitchPreference {

    public static final String KEY = "play_sound_after_capture";
    /**
     * One constant for both the getter's fallback and the preference default, so the two stay
     * equal.
     */
    public static final boolean DEFAULT_VALUE = false;

    public static boolean get(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(KEY, DEFAULT_VALUE);
    }

    public PlaySoundSetting(Context context) {
        super(context);
        initPreference();
    }

    public PlaySoundSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public PlaySoundSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    private void initPreference() {
        setKey(KEY);
        setDefaultValue(DEFAULT_VALUE);
    }

}
