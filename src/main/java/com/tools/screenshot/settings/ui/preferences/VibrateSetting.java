/*
 * Switch preference for whether to vibrate after a capture, stored as a boolean under KEY with
 * true as the default; the static get reads it without needing an instance.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class VibrateSetting extends SwitchPreference {

  public static final String KEY = "vibrate_after_capture";
  public static final boolean DEFAULT_VALUE = true;

  public VibrateSetting(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPreference();
  }

  public VibrateSetting(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initPreference();
  }

  public VibrateSetting(final Context context) {
    super(context);
    initPreference();
  }

  /**
   * Falls back to DEFAULT_VALUE when the key was never written, which matches the default set on
   * the switch.
   */
  public static boolean get(final SharedPreferences preferences){
    return preferences.getBoolean(KEY, DEFAULT_VALUE);
  }

  private void initPreference(){
    setKey(KEY);
    setDefaultValue(DEFAULT_VALUE);
  }
}
