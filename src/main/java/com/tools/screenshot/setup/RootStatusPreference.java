/*
 * Boolean preference over the given shared preferences, named "root_status_pref", with false
 * passed as its default.
 */
package com.tools.screenshot.setup;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class RootStatusPreference extends BoolPreference {

  public RootStatusPreference(final SharedPreferences preferences) {
    super(preferences, "root_status_pref", false);
  }

}
