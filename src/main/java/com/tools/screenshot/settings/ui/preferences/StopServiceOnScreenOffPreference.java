/*
 * A settings switch that tells the service whether to stop when the screen turns off. It is stored
 * under one key and is off by default. The static stop() reads the switch, and the constructors
 * set the same key and default.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

public class StopServiceOnScreenOffPreference extends SwitchPreference {

    public static final String KEY = "stop_service_on_phone_lock";

    /**
     * True only after the user has turned the switch on; false when nothing is stored.
     */
    public static boolean stop(@NonNull SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(KEY, false);
    }

    public StopServiceOnScreenOffPreference(Context context) {
        super(context);
        initPreference();
    }

    public StopServiceOnScreenOffPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public StopServiceOnScreenOffPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    private void initPreference() {
        setKey(KEY);
        setDefaultValue(false);
    }

}
